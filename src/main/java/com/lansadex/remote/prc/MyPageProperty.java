/*
 * Defines MyPage ObjectProperty constants wrapping the XP properties of the same name. The private
 * constructor files each one into a static array.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPMyPageProperty;

public class MyPageProperty extends ObjectProperty {
    private MyPageProperty(
            XPMyPageProperty prop
    ) {
        super(prop);
        properties[classCount] = this;
        classCount++;

    }

    /**
     * Has eight slots, and PageID takes slot 0, leaving classCount at 1.
     */
    private static MyPageProperty[] properties = new MyPageProperty[8];

    private static int classCount = 0;
    public static final MyPageProperty PageID =
            new MyPageProperty(XPMyPageProperty.PageID)
    ;

}
