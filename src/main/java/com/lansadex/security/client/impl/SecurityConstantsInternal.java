/*
 * Holds internal int constants for the client security API: bit flags for per-user property
 * access, and codes for the kinds of entity method that an access decision manager checks. Method
 * codes are grouped by tens, with 1x for metadata access, 2x for changes to an object's stored
 * state, and 3x for relationship queries and changes.
 */
package com.lansadex.security.client.impl;

/**
 * Class for containing various internal-only constants for the client security API.
 * 
 * 
 */
public class SecurityConstantsInternal {

    // ----------------------------------------------------------------------------------
    // Internal ACL constants

    public final static int USER_PROPERTY_ACL_NONE = 0;
    /**
     * The flags are distinct powers of two, so they can be combined in one int. For example,
     * VIEW_SELF | EDIT_SELF gives 6, and 6 & VIEW_OTHER gives 0, meaning no view-other right.
     */
    public final static int USER_PROPERTY_ACL_VIEW_SELF = 2;
    public final static int USER_PROPERTY_ACL_EDIT_SELF = 4;
    public final static int USER_PROPERTY_ACL_VIEW_OTHER = 8;
    public final static int USER_PROPERTY_ACL_EDIT_OTHER = 16;

    // ----------------------------------------------------------------------------------
    // Internal types of securable entity manipulation methods

    public final static int SECURITY_ENTITY_METHOD_METADATA_ACCESS = 10;
    /**
     * The default decision manager's switch has no case for 11. Passing this code there reaches
     * its default branch, which throws SecurityServiceException.
     */
    public final static int SECURITY_ENTITY_METHOD_SERVERGENERATED_METADATA_ACCESS = 11;
    public final static int SECURITY_ENTITY_METHOD_UPDATE = 20;
    public final static int SECURITY_ENTITY_METHOD_STORE = 21;
    public final static int SECURITY_ENTITY_METHOD_DELETE = 22;
    public final static int SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY = 30;
    public final static int SECURITY_ENTITY_METHOD_RELATIONSHIP_MODIFICATION = 31;
}
