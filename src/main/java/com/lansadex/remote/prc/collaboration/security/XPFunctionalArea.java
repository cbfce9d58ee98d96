package com.lansadex.remote.prc.collaboration.security;

import com.lansadex.openfoundation.util.XPHashtable;

/**
 * Denotes the ClientAPI.XPFunctionalArea enum class.
 */
public class XPFunctionalArea
{
    /**
     * Sized to the five constants below. Each constructor call fills the next slot, so adding a
     * constant needs a larger array, or class loading fails with an index error.
     */
    private static XPFunctionalArea[] properties = new XPFunctionalArea[5];
    private static int classCount = 0;
    private static XPHashtable xp2nativeMap = new XPHashtable();
    private String name;
    private int code;

    /**
     * Static fields initialize in textual order. The fields above must stay ahead of the
     * constants, or the array is still null when the first constant registers here.
     */
    private XPFunctionalArea(String name, int code)
    {
        this.name = name;
        this.code = code;

        properties[ classCount ] = this;
        classCount++;
    }

    /**
     * Denotes the corresponding Collaboration.XPRole.XPFunctionalArea type according
     * to the specified code.
     * @param propID An integer value representing a XPFunctionalArea.
     * @return The corresponding @link{Collaboration.XPRole.XPFunctionalArea} if the
     * specified value is not valid, then null is returned.
     */
    public static XPFunctionalArea parse(int propID)
    {
        // Scans in declaration order (200, 400, 500, 100, 300) and returns null for any other
        // code. Codes must stay unique, because the first match wins.
        for (int i = 0; i < properties.length; i++) {
            if (properties[i].code == propID)
                return properties[ i ];
        }
        return null;
    }

    /**
     * Map the specified client API XPFunctionalArea enum to the specified native
     * enum.
     * @param xpEnum The specified client API enum.
     * @param nativeEnum The mapped native enum.
     */
    public static void mapXPToNative(XPFunctionalArea xpEnum, Object nativeEnum)
    {
        xp2nativeMap.PutElement(xpEnum, nativeEnum);
    }

    /**
     * Get the mapped native enum object for this client API enum.
     * @return The mapped native enum object for this client API enum.
     */
    public Object getNativeObject()
    {
        return xp2nativeMap.GetElement(this);
    }

    public String toString()
    {
        return name;
    }

    public int intValue()
    {
        return code;
    }

    /**
     * Denotes discussion.
     */
    public static XPFunctionalArea DISCUSSION =
            new XPFunctionalArea("DISCUSSION", 200);

    /**
     * Denotes document.
     */
    public static XPFunctionalArea DOCUMENT =
            new XPFunctionalArea("DOCUMENT", 400);

    /**
     * Denotes document folder.
     */
    public static XPFunctionalArea DOCUMENT_FOLDER =
            new XPFunctionalArea("DOCUMENT_FOLDER", 500);

    /**
     * Denotes project.
     */
    public static XPFunctionalArea PROJECT =
            new XPFunctionalArea("PROJECT", 100);

    /**
     * Denotes task list.
     */
    public static XPFunctionalArea TASK_LIST =
            new XPFunctionalArea("TASK_LIST", 300);
}
