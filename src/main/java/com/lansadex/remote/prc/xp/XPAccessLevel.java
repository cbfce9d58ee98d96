package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;

/**
 *         This class represents a series of distinctive levels that can be
 *         applied by clients to objects in the portal hierarchy.
 */
public class XPAccessLevel
{

    ///////////////////////////////////////////////////////
    // Constructors - Internal only
    private XPAccessLevel(String name, int level)
    {
        // The constructor is private, so Read, Select, Edit and Admin are the only instances.
        this.type = name;
        this.level = level;
    }

    /////////////////////////////////////////////////////
    // Methods

    public String toString()
    {
        return type;
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // / -- Conversions and comparisons
    //
    ///////////////////////////////////

    public static XPAccessLevel parse(int accessLevel)
    {

        // Maps the portal's integer back to the shared instance. Any value other than 1, 3, 7 or
        // 15 throws.
        switch (accessLevel)
        {
        case 1:
            return Read;
        case 3:
            return Select;
        case 7:
            return Edit;
        case 15:
            return Admin;
        default:
            throw new XPIllegalArgumentException("Unknown Access Level: "
                    + accessLevel);
        }
    }

    public int toInteger()
    {
        return level;
    }

    /**
     * Plain numeric comparison: Edit (7) allows Select (3), but Read (1) does not allow Select. A
     * null argument throws NullPointerException.
     */
    public boolean allows(XPAccessLevel compare)
    {
        return level >= compare.level;
    }

    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof XPAccessLevel))
        {
            return false;
        }

        final XPAccessLevel xpAccessLevel = (XPAccessLevel) o;

        // Only the level is compared; the name is ignored.
        if (level != xpAccessLevel.level)
        {
            return false;
        }

        return true;
    }

    public int hashCode()
    {
        // Consistent with equals, which also uses only the level.
        return level;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Read - Permission to read objects details.

    // Instances
    public static final XPAccessLevel Read = new XPAccessLevel("Read", 1);

    // /////////////////////////////////////////////////////////////
    // Select Access - Permission to see the object in the
    // hierarchy.

    // Instances
    public static final XPAccessLevel Select = new XPAccessLevel("Select", 3);

    // /////////////////////////////////////////////////////////////////////
    // Edit - Permission to read and change details of objects.

    // Instances
    public static final XPAccessLevel Edit = new XPAccessLevel("Edit", 7);

    // /////////////////////////////////////////////////////////////////////
    // Admin - Permitted to perform all operations on objects

    // Instances
    public static final XPAccessLevel Admin = new XPAccessLevel("Admin", 15);

    // ////////////////////////
    // //Data
    private String type;

    private int level;
}
