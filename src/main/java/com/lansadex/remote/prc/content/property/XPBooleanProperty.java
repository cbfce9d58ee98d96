/*
 * Boolean-typed property; all name and description handling comes from the base class.
 */
package com.lansadex.remote.prc.content.property;

public class XPBooleanProperty extends XPBaseProperty implements IXPBooleanProperty {

    public XPBooleanProperty(String name, String description) {
        super(name, description);
    }

}
