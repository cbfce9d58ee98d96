/*
 * Declares the fixed set of portlet template properties, each wrapping the xp-layer template
 * property constant of the same name. The names mirror PortletProperty, but this is a separate
 * type backed by separate xp constants.
 */
package com.lansadex.remote.prc;

public class PortletTemplateProperty extends ObjectProperty
{
    /**
     * The constructor writes into this array during class initialization, so it must stay above
     * the constants. Its length of 8 matches the eight constants, and classCount is the next free
     * slot.
     */
    static private PortletTemplateProperty[] properties = new PortletTemplateProperty[8];
    static private int classCount = 0;

    /**
     * Private, so the constants below are the only instances, each recorded in properties.
     */
    private PortletTemplateProperty(com.lansadex.remote.prc.procedural.xp.XPPortletTemplateProperty prop)
    {
        super(prop);
        properties[classCount++] = this;
    }

    public static final PortletTemplateProperty ImageUUID = new PortletTemplateProperty(com.lansadex.remote.prc.procedural.xp.XPPortletTemplateProperty.ImageUUID);
    public static final PortletTemplateProperty ProviderClassID = new PortletTemplateProperty(com.lansadex.remote.prc.procedural.xp.XPPortletTemplateProperty.ProviderClassID);
    public static final PortletTemplateProperty Alignment = new PortletTemplateProperty(com.lansadex.remote.prc.procedural.xp.XPPortletTemplateProperty.Alignment);
    public static final PortletTemplateProperty PortletType = new PortletTemplateProperty(com.lansadex.remote.prc.procedural.xp.XPPortletTemplateProperty.PortletType);
    public static final PortletTemplateProperty Flags = new PortletTemplateProperty(com.lansadex.remote.prc.procedural.xp.XPPortletTemplateProperty.Flags);
    public static final PortletTemplateProperty MandatoryPortletOrder = new PortletTemplateProperty(com.lansadex.remote.prc.procedural.xp.XPPortletTemplateProperty.MandatoryPortletOrder);
    public static final PortletTemplateProperty TemplateID = new PortletTemplateProperty(com.lansadex.remote.prc.procedural.xp.XPPortletTemplateProperty.TemplateID);
    public static final PortletTemplateProperty WebServiceID = new PortletTemplateProperty(com.lansadex.remote.prc.procedural.xp.XPPortletTemplateProperty.WebServiceID);
}
