/*
 * Date-typed property; all name and description handling comes from the base class.
 */
package com.lansadex.remote.prc.content.property;

public class XPDateProperty extends XPBaseProperty implements IXPDateProperty {

    public XPDateProperty(String name, String description) {
        super(name, description);
    }

}
