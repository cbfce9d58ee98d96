/*
 * File-typed property; all name and description handling comes from the base class.
 */
package com.lansadex.remote.prc.content.property;

public class XPFileProperty extends XPBaseProperty implements IXPFileProperty {

    public XPFileProperty(String name, String description) {
        super(name, description);
    }

}
