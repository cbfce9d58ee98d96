package com.lansadex.remote.prc.content.property;

/**
 * XPTextBlockProperty is an implementation of IXPTextBlockProperty.  It supports the
 * IXPTextBlockProperty methods.
 */
public class XPTextBlockProperty extends XPBaseProperty implements IXPTextBlockProperty
{
    /**
     * Constructor
     *
     * @param name        Name of the property object; must be unique
     * @param description Description of the property object
     * @throws XPNullPointerException
     * @throws XPIllegalArgumentException
     */
    public XPTextBlockProperty(String name, String description)
    {
        // All state and validation live in XPBaseProperty; the class itself only marks the
        // property as a text block.
        super(name, description);
    }
}
