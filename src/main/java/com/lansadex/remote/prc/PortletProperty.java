/*
 * Declares the fixed set of portlet properties, each wrapping the xp-layer property constant of
 * the same name and passing it to ObjectProperty.
 */
package com.lansadex.remote.prc;

public class PortletProperty extends ObjectProperty
{
    /**
     * The constructor fills this array in declaration order, so it must be declared above the
     * constants. Its length of 8 equals the number of constants, and adding a constant without
     * growing it would overflow during class initialization.
     */
    static private PortletProperty[] properties = new PortletProperty[8];
    static private int classCount = 0;

    /**
     * Private, so the eight constants below are the only instances.
     */
    private PortletProperty(com.lansadex.remote.prc.procedural.xp.XPPortletProperty prop)
    {
        super(prop);
        properties[classCount++] = this;
    }

    public static final PortletProperty ImageUUID = new PortletProperty(com.lansadex.remote.prc.procedural.xp.XPPortletProperty.ImageUUID);
    public static final PortletProperty ProviderClassID = new PortletProperty(com.lansadex.remote.prc.procedural.xp.XPPortletProperty.ProviderClassID);
    public static final PortletProperty Alignment = new PortletProperty(com.lansadex.remote.prc.procedural.xp.XPPortletProperty.Alignment);
    public static final PortletProperty PortletType = new PortletProperty(com.lansadex.remote.prc.procedural.xp.XPPortletProperty.PortletType);
    public static final PortletProperty Flags = new PortletProperty(com.lansadex.remote.prc.procedural.xp.XPPortletProperty.Flags);
    public static final PortletProperty MandatoryPortletOrder = new PortletProperty(com.lansadex.remote.prc.procedural.xp.XPPortletProperty.MandatoryPortletOrder);
    public static final PortletProperty TemplateID = new PortletProperty(com.lansadex.remote.prc.procedural.xp.XPPortletProperty.TemplateID);
    public static final PortletProperty WebServiceID = new PortletProperty(com.lansadex.remote.prc.procedural.xp.XPPortletProperty.WebServiceID);
}
