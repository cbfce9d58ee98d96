/*
 * Defines six ObjectProperty constants for federated portals, each wrapping the XP property of the
 * same name. The private constructor means no other instances exist. Each instance is stored in a
 * static array at the next counter position.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPFederatedPortalProperty;

public class FederatedPortalProperty extends ObjectProperty {
    private FederatedPortalProperty(
            XPFederatedPortalProperty prop
    ) {
        super(prop);
        // The first constant, ImageUUID, lands in slot 0, and the last, WebServiceID, fills slot
        // 5, leaving classCount at 6.
        properties[classCount] = this;
        classCount++;

    }

    /**
     * Sized to the six constants. Adding a constant without enlarging it throws
     * ArrayIndexOutOfBoundsException during class initialization.
     */
    private static FederatedPortalProperty[] properties = new FederatedPortalProperty[6];

    private static int classCount = 0;
    public static final FederatedPortalProperty ImageUUID =
            new FederatedPortalProperty(XPFederatedPortalProperty.ImageUUID)
    ;
    public static final FederatedPortalProperty SearchProviderClassID =
            new FederatedPortalProperty(XPFederatedPortalProperty.SearchProviderClassID)
    ;
    public static final FederatedPortalProperty ThisPortalIdentity =
            new FederatedPortalProperty(XPFederatedPortalProperty.ThisPortalIdentity)
    ;
    public static final FederatedPortalProperty FederatedPortalIdentity =
            new FederatedPortalProperty(XPFederatedPortalProperty.FederatedPortalIdentity)
    ;
    public static final FederatedPortalProperty ExpirationMinutes =
            new FederatedPortalProperty(XPFederatedPortalProperty.ExpirationMinutes)
    ;
    public static final FederatedPortalProperty WebServiceID =
            new FederatedPortalProperty(XPFederatedPortalProperty.WebServiceID);

}
