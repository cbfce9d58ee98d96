/*
 * Image-typed property; all name and description handling comes from the base class.
 */
package com.lansadex.remote.prc.content.property;

public class XPImageProperty extends XPBaseProperty implements IXPImageProperty {

    public XPImageProperty(String name, String description) {
        super(name, description);
    }

}
