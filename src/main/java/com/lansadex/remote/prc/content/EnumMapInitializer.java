/*
 * Forces the RoleType and MemberType classes to load, caching each Class in a static field so
 * later calls skip Class.forName.
 */
package com.lansadex.remote.prc.content;

class EnumMapInitializer
{
    static Class roleTypeClass;
    static Class memberTypeClass;
    
    
    public static void mapEnumInstances()
    {
        Object warmupReference = null;
        warmupReference = roleTypeClass == null ? (roleTypeClass = loadClass("com.lansadex.remote.prc.content.security.RoleType")) : roleTypeClass;
        warmupReference = memberTypeClass == null ? (memberTypeClass = loadClass("com.lansadex.remote.prc.content.security.MemberType")) : memberTypeClass;
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so callers need no checked catch.
     */
    static Class loadClass(String className) 
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
