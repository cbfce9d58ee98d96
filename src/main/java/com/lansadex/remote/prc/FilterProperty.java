/*
 * Defines the single filter ObjectProperty constant, Type, which wraps the XP Type property. Its
 * private constructor stores it in slot 0 of a one-slot array.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPFilterProperty;

public class FilterProperty extends ObjectProperty {
    private FilterProperty(
            XPFilterProperty prop
    ) {
        super(prop);
        properties[classCount] = this;
        classCount++;

    }

    private static FilterProperty[] properties = new FilterProperty[1];

    private static int classCount = 0;
    public static final FilterProperty Type =
            new FilterProperty(XPFilterProperty.Type);

}
