package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.openfoundation.util.XPHashtable;

//Enum used for ordering the results from a Task List query.
public class XPTaskListAttribute
{
    /**
     * One slot per constant below. The constructor fills the slots in declaration order and parse
     * reads them all, so the size must match the number of constants.
     */
    private static XPTaskListAttribute properties[] = new XPTaskListAttribute[4];
    private static int classCount = 0;
    
    //Static mappings between the xp enum this enum gets translated to and the procedural enum or a native enum this enum gets translated to
    private static XPHashtable xp2nativeMap = new XPHashtable();
    
    public static void mapXPToNative(XPTaskListAttribute xpEnum, Object nativeEnum)
    {
    	XPTaskListAttribute.xp2nativeMap.PutElement(xpEnum, nativeEnum);
    }
    
    public Object getNativeObject()
    {
    	return XPTaskListAttribute.xp2nativeMap.GetElement(this);
    }
    private String name;
    private int code;

    /*initialize each enum element with its text value*/
    private XPTaskListAttribute(String name,int code)
    {
        this.name=name;
        this.code = code;
        XPTaskListAttribute.properties[XPTaskListAttribute.classCount] = this;
        XPTaskListAttribute.classCount += 1;
    }

    /*initialize an element with an int*/
    public static XPTaskListAttribute parse(int propID)
    {
        for (int i = 0; i < XPTaskListAttribute.properties.length; i++)
        {
            if (XPTaskListAttribute.properties[i].code == propID)
            {
                return XPTaskListAttribute.properties[i];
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
    
    /**
     * These must follow the static fields above, which are initialized in text order. Codes are 4,
     * 0, 3 and 2, so parse(1) returns null.
     */
    public static XPTaskListAttribute DUE_DATE = new XPTaskListAttribute("DUE_DATE", 4);
    
    public static XPTaskListAttribute NAME = new XPTaskListAttribute("NAME", 0);
    
    public static XPTaskListAttribute START_DATE = new XPTaskListAttribute("START_DATE", 3);
    
    public static XPTaskListAttribute STATUS = new XPTaskListAttribute("STATUS", 2);
}
