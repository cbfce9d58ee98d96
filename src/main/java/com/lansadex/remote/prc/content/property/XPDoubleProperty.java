/*
 * Double-typed property; all name and description handling comes from the base class.
 */
package com.lansadex.remote.prc.content.property;

public class XPDoubleProperty extends XPBaseProperty implements IXPDoubleProperty {

    public XPDoubleProperty(String name, String description) {
        super(name, description);
    }

}
