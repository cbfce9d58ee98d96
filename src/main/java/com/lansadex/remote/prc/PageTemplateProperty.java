/*
 * Declares the fixed set of page template properties, each wrapping the matching xp-layer property
 * constant and recording itself in a private registry array.
 */
package com.lansadex.remote.prc;

public class PageTemplateProperty extends ObjectProperty
{
    /**
     * Must stay declared above the constants, because each constant's constructor writes into it
     * during class initialization; its length matches the three constants.
     */
    static private PageTemplateProperty[] properties = new PageTemplateProperty[3];
    static private int classCount = 0;

    private PageTemplateProperty(com.lansadex.remote.prc.procedural.xp.XPPageTemplateProperty prop)
    {
        super(prop);
        properties[classCount++] = this;
    }

    public static final PageTemplateProperty DefaultPageName = new PageTemplateProperty(com.lansadex.remote.prc.procedural.xp.XPPageTemplateProperty.DefaultPageName);
    public static final PageTemplateProperty JobType = new PageTemplateProperty(com.lansadex.remote.prc.procedural.xp.XPPageTemplateProperty.JobType);
    public static final PageTemplateProperty Type = new PageTemplateProperty(com.lansadex.remote.prc.procedural.xp.XPPageTemplateProperty.Type);
}
