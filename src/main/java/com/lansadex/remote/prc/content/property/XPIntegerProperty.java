/*
 * Integer-typed property; all name and description handling comes from the base class.
 */
package com.lansadex.remote.prc.content.property;

public class XPIntegerProperty extends XPBaseProperty implements IXPIntegerProperty {

    public XPIntegerProperty(String name, String description) {
        super(name, description);
    }

}
