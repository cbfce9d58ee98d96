package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.openfoundation.util.XPHashtable;

public class XPTaskCompletionFilterType
{
    /**
     * One slot per constant below. A fifth constant would overflow the array in the constructor,
     * and an empty slot would fail in parse.
     */
    private static XPTaskCompletionFilterType properties[] = new XPTaskCompletionFilterType[4];
    private static int classCount = 0;
    
    //Static mappings between the xp enum this enum gets translated to and the procedural enum or a native enum this enum gets translated to
    private static XPHashtable xp2nativeMap = new XPHashtable();
    
    /**
     * The keys are the constant instances themselves. As this class does not override equals, a
     * lookup only matches the same constant.
     */
    public static void mapXPToNative(XPTaskCompletionFilterType xpEnum, Object nativeEnum)
    {
    	XPTaskCompletionFilterType.xp2nativeMap.PutElement(xpEnum, nativeEnum);
    }
    
    public Object getNativeObject()
    {
    	return XPTaskCompletionFilterType.xp2nativeMap.GetElement(this);
    }
    private String name;
    private int code;

    /*initialize each enum element with its text value*/
    private XPTaskCompletionFilterType(String name,int code)
    {
        this.name=name;
        this.code = code;
        XPTaskCompletionFilterType.properties[XPTaskCompletionFilterType.classCount] = this;
        XPTaskCompletionFilterType.classCount += 1;
    }

    /*initialize an element with an int*/
    public static XPTaskCompletionFilterType parse(int propID)
    {
        // Linear search by code. Codes here run 0 to 3 in declaration order, so parse(2) gives
        // COMPLETED and any other value, such as -1 or 4, gives null.
        for (int i = 0; i < XPTaskCompletionFilterType.properties.length; i++)
        {
            if (XPTaskCompletionFilterType.properties[i].code == propID)
            {
                return XPTaskCompletionFilterType.properties[i];
            }
        }
        return null;
    }

    /*see the text name of the current value in string format*/
    public String toString()
    {
        return this.name;
    }

    /*return the integer value of the current value*/
    public int intValue()
    {
        return this.code;
    }
    
    public static XPTaskCompletionFilterType ALL = new XPTaskCompletionFilterType("ALL", 0);
    
    public static XPTaskCompletionFilterType PENDING = new XPTaskCompletionFilterType("PENDING", 1);
    
    public static XPTaskCompletionFilterType COMPLETED = new XPTaskCompletionFilterType("COMPLETED", 2);
    
    public static XPTaskCompletionFilterType OVERDUE = new XPTaskCompletionFilterType("OVERDUE", 3);
}
