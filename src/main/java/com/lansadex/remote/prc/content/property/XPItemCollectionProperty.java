/*
 * Item-collection property; it adds no state and relies on the base class for naming rules.
 */
package com.lansadex.remote.prc.content.property;

public class XPItemCollectionProperty extends XPBaseProperty implements IXPItemCollectionProperty {

    public XPItemCollectionProperty(String name, String description) {
        super(name, description);
    }

}
