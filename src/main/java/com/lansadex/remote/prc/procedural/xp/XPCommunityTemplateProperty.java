package com.lansadex.remote.prc.procedural.xp;

/**
 * enumeration of this object's properties
 */
public class XPCommunityTemplateProperty extends XPObjectProperty {

    /**
     * There are two slots, one per constant. This registry is separate from the one in
     * XPCommunityProperty.
     */
    private static XPCommunityTemplateProperty[] properties = new XPCommunityTemplateProperty[2];
    private static int classCount = 0;

    private XPCommunityTemplateProperty (String name, int code) {
        super (name, code);
        properties[classCount++] = this;
    }

    public static XPObjectProperty parse (int propID) {
        // check to see if we have defined this type already
        for (int i = 0; i < properties.length; i++) {
            if (properties[i] != null && properties[i].toInteger() == propID) {
                return properties[i];
            }
        }

        // we don't, so we need to go up the chain of command and see if it
        // belongs elsewhere
        return XPObjectProperty.parse (propID);
    }

    /**
     * These are the same codes as XPCommunityProperty.HeaderID and FooterID. Each class searches
     * only its own array first, so parse here returns this class's instances.
     */
    public static XPCommunityTemplateProperty HeaderID = new XPCommunityTemplateProperty ("HeaderID", 0x200000);
    public static XPCommunityTemplateProperty FooterID = new XPCommunityTemplateProperty ("FooterID", 0x400000);

}
