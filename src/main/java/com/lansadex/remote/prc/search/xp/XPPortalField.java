package com.lansadex.remote.prc.search.xp;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;

/**
 * XPPortalField represents the list of core fields for search that do not
 * belong to the group of xp fields with arbitrary IDs and that do not belong
 * to the group of Lansadex-defined fields either.
 */
public class XPPortalField extends XPLansadexField {
    /**
     * This constructor is package-private. Code outside this package obtains fields only from the
     * constants or from forID.
     */
    XPPortalField(String name, boolean isSearchable, boolean isRetrievable) {
        super(name, isSearchable, isRetrievable);
    }

    /**
     * Create a portal field based on the given XP field ID. This method throws
     * an exception for a field ID whose value is equal to or less than 0.
     * 
     * @param id
     *            the ID of a non-core field
     * @returns an XPPortalField object that represents the field having the given
     *          field ID.
     * @throws XPIllegalArgumentException
     *             when fieldID is not a positive value.
     */
    public static XPPortalField forID(int id) throws XPIllegalArgumentException {

        // Zero and negative IDs are rejected. Any positive ID is accepted, including values below
        // MIN_PROPERTY_ID_FOR_NONINTRINSIC_PROPERTIES, which this method does not check.
        if (id <= 0) {
            throw new XPIllegalArgumentException("Property ID out of range.");
        }

        // For example, id 105 gives "ptportal.propertyid.105". Each call returns a new instance
        // that is both searchable and retrievable.
        return new XPPortalField(PORTAL_PROPERTY_PREFIX + id, true, true);
    }

    /**
     * The portal field for object ID. Both search and retrieve are possible.
     */
    public static final XPPortalField OBJECT_ID = new XPPortalField(
            "ptportal.objectid", true, true);

    /**
     * The portal field for class ID. Only retrieve is possible.
     */
    public static final XPPortalField CLASS_ID = new XPPortalField(
            "ptportal.classid", false, true);

    /**
     * The portal field for folder path. Only retrieve is possible.
     */
    public static final XPPortalField FOLDER_PATH = new XPPortalField(
            "ptportal.folderPath", false, true);

    // -------------------------- Package constants ---------------------------------

    static final String PORTAL_PROPERTY_PREFIX = "ptportal.propertyid.";

    static final int MIN_PROPERTY_ID_FOR_NONINTRINSIC_PROPERTIES = 100;

}
