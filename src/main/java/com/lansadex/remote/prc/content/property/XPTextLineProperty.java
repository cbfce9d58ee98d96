package com.lansadex.remote.prc.content.property;

/**
 * XPTextLineProperty is an implementation of IXPTextLineProperty.
 * It supports all of the IXPTextLineProperty operations.
 */
public class XPTextLineProperty extends XPBaseProperty implements IXPTextLineProperty
{
    /**
     * Constructor
     *
     * @param name        Name of the property object; must be unique
     * @param description Description of the property object
     * @throws XPNullPointerException
     * @throws XPIllegalArgumentException
     */
    public XPTextLineProperty(String name, String description)
    {
        // All state and validation live in XPBaseProperty; the class itself only marks the
        // property as a text line.
        super(name, description);
    }
}
