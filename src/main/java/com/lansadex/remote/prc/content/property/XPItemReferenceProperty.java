/*
 * Item-reference property; it adds no state and relies on the base class for naming rules.
 */
package com.lansadex.remote.prc.content.property;

public class XPItemReferenceProperty extends XPBaseProperty implements IXPItemReferenceProperty {

    public XPItemReferenceProperty(String name, String description) {
        super(name, description);
    }

}
