/*
 * Fixed set of five access roles, each pairing a lowercase name with an integer code from 0 for
 * none to 4 for admin. parse maps either the name or the code back to the shared instance, so
 * roles can be compared by reference. Unrecognised input returns null.
 */
package com.lansadex.remote.prc.xp;

public final class XPRole
{
    private String name  = null;
    private int    code = -1;

    private XPRole(String name, int code)
    {
        this.name = name;
        this.code = code;
    }

    public String toString()
    {
        return name;
    }

    /**
     * Matching is exact and case-sensitive: "edit" gives Edit, but "Edit" gives null. A null
     * argument throws NullPointerException from equals.
     */
    public static XPRole parse(String role)
    {
        if (role.equals("admin"))
            return Admin;
        else if (role.equals("edit"))
            return Edit;
        else if (role.equals("select"))
            return Select;
        else if (role.equals("read"))
            return Read;
        else if (role.equals("none"))
            return None;
        else
            return null;
    }

    /**
     * Inverse of toInteger, for example 2 gives Select. Any value outside 0 to 4 returns null
     * rather than throwing.
     */
    public static XPRole parse(int role)
    {
        switch(role)
        {
            case 0:
                return None;
            case 1:
                return Read;
            case 2:
                return Select;
            case 3:
                return Edit;
            case 4:
                return Admin;
            default:
                return null;
        }
    }

    public int toInteger()
    {
        return code;
    }

    /**
     * The codes rise from None at 0 to Admin at 4, matching the cases of parse(int).
     */
    public static XPRole Admin  = new XPRole("admin",  4);
    public static XPRole Edit   = new XPRole("edit",   3);
    public static XPRole Select = new XPRole("select", 2);
    public static XPRole Read   = new XPRole("read",   1);
    public static XPRole None   = new XPRole("none",   0);
}
