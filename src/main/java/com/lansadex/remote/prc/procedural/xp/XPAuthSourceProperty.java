/*
 * Registers a fixed set of auth source properties, each a name with an int code, and looks a code
 * up among them. Each private constructor call appends the new instance to the static properties
 * array. Parse searches that array and hands any unmatched code to the base class's parse. The
 * codes equal IMAGEUUID and the AUTHSOURCE_ values in LansadexIDLPropertyIDs.
 */
package com.lansadex.remote.prc.procedural.xp;

/**
 * enumeration of this object's properties
 */
public class XPAuthSourceProperty extends XPObjectProperty {

    /**
     * The array length, 11, must be at least the number of static instances declared below. One
     * more instance without enlarging it would make the constructor throw
     * ArrayIndexOutOfBoundsException during class initialization.
     */
    private static XPAuthSourceProperty[] properties = new XPAuthSourceProperty[11];
    /**
     * This field and the array must stay declared above the instances. Static initializers run in
     * text order, so declaring them below would make the constructors hit a null array, or reset
     * the count to 0 afterwards.
     */
    private static int classCount = 0;

    private XPAuthSourceProperty (String name, int code) {
        super (name, code);
        // The post-increment stores into the current slot and then advances, so the eleven
        // instances fill slots 0 through 10 in declaration order.
        properties[classCount++] = this;
    }

    /**
     * The search runs linearly and returns the first registered entry whose toInteger() equals
     * propID. For example, 0x80000 returns AuthType, while 0x0001 matches nothing here and goes to
     * the base class.
     */
    public static XPObjectProperty parse (int propID) {
        // check to see if we have defined this type already
        for (int i = 0; i < properties.length; i++) {
            // The null check skips slots the constructor has not filled, which matters if the
            // array is longer than the number of instances.
            if (properties[i] != null && properties[i].toInteger() == propID) {
                return properties[i];
            }
        }

        // we don't, so we need to go up the chain of command and see if it
        // belongs elsewhere
        return XPObjectProperty.parse (propID);
    }

    /**
     * The ImageUUID code 0x100 is the unprefixed IMAGEUUID ID, not an AUTHSOURCE_ one. The other
     * codes run from 0x10000 to 0x4000000 and skip 0x800000, as the AUTHSOURCE_ constants do.
     */
    public static XPAuthSourceProperty ImageUUID = new XPAuthSourceProperty ("ImageUUID", 0x100);
    public static XPAuthSourceProperty ProviderClassID = new XPAuthSourceProperty ("ProviderClassID", 0x10000);
    public static XPAuthSourceProperty ServerAddress = new XPAuthSourceProperty ("ServerAddress", 0x20000);
    public static XPAuthSourceProperty ConfigInfo = new XPAuthSourceProperty ("ConfigInfo", 0x40000);
    public static XPAuthSourceProperty AuthType = new XPAuthSourceProperty ("AuthType", 0x80000);
    public static XPAuthSourceProperty SyncType = new XPAuthSourceProperty ("SyncType", 0x100000);
    public static XPAuthSourceProperty PrefixString = new XPAuthSourceProperty ("PrefixString", 0x200000);
    public static XPAuthSourceProperty EveryoneGroup = new XPAuthSourceProperty ("EveryoneGroup", 0x400000);
    public static XPAuthSourceProperty AuthPartner = new XPAuthSourceProperty ("AuthPartner", 0x1000000);
    public static XPAuthSourceProperty SupportsSync = new XPAuthSourceProperty ("SupportsSync", 0x2000000);
    public static XPAuthSourceProperty WebServiceID = new XPAuthSourceProperty ("WebServiceID", 0x4000000);

}
