package com.lansadex.remote.prc.procedural.xp;

/**
 * enumeration of this object's properties
 */
public class XPCommunityPageProperty extends XPObjectProperty {

    /**
     * There is one slot for the single constant PageID. Another constant needs a larger array, or
     * its constructor throws during class initialization.
     */
    private static XPCommunityPageProperty[] properties = new XPCommunityPageProperty[1];
    private static int classCount = 0;

    private XPCommunityPageProperty (String name, int code) {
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
     * 0x1000000 matches LansadexIDLPropertyIDs.PAGES_PAGEID.
     */
    public static XPCommunityPageProperty PageID = new XPCommunityPageProperty ("PageID", 0x1000000);

}
