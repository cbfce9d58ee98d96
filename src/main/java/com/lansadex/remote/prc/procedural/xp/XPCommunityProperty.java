package com.lansadex.remote.prc.procedural.xp;

/**
 * enumeration of this object's properties
 */
public class XPCommunityProperty extends XPObjectProperty {

    /**
     * There are six slots, one per constant below. The array and classCount are declared ahead of
     * the constants, so both exist, and classCount is 0, when the constructors run.
     */
    private static XPCommunityProperty[] properties = new XPCommunityProperty[6];
    private static int classCount = 0;

    private XPCommunityProperty (String name, int code) {
        super (name, code);
        properties[classCount++] = this;
    }

    public static XPObjectProperty parse (int propID) {
        // check to see if we have defined this type already
        for (int i = 0; i < properties.length; i++) {
            // The null check skips any slot that was never filled, and the first equal code wins.
            if (properties[i] != null && properties[i].toInteger() == propID) {
                return properties[i];
            }
        }

        // we don't, so we need to go up the chain of command and see if it
        // belongs elsewhere
        return XPObjectProperty.parse (propID);
    }

    /**
     * These codes match the COMMUNITY_ IDs in LansadexIDLPropertyIDs. CommunityTemplateID is
     * 0x80000, which leaves 0x40000 unused in this class.
     */
    public static XPCommunityProperty OwnerInfo = new XPCommunityProperty ("OwnerInfo", 0x10000);
    public static XPCommunityProperty MandatoryTabOrder = new XPCommunityProperty ("MandatoryTabOrder", 0x20000);
    public static XPCommunityProperty CommunityTemplateID = new XPCommunityProperty ("CommunityTemplateID", 0x80000);
    public static XPCommunityProperty SiteMapRootID = new XPCommunityProperty ("SiteMapRootID", 0x100000);
    public static XPCommunityProperty HeaderID = new XPCommunityProperty ("HeaderID", 0x200000);
    public static XPCommunityProperty FooterID = new XPCommunityProperty ("FooterID", 0x400000);

}
