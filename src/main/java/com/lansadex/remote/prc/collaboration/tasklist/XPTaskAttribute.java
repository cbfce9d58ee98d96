package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.openfoundation.util.XPHashtable;

//The XFP Task Attribute
public class XPTaskAttribute
{
    /**
     * Sized to the six constants below. The constructor fills the slots in declaration order, and
     * parse reads every slot, so adding a constant means growing this array.
     */
    private static XPTaskAttribute properties[] = new XPTaskAttribute[6];
    private static int classCount = 0;
    
    //Static mappings between the xp enum this enum gets translated to and the procedural enum or a native enum this enum gets translated to
    private static XPHashtable xp2nativeMap = new XPHashtable();
    
    public static void mapXPToNative(XPTaskAttribute xpEnum, Object nativeEnum)
    {
    	XPTaskAttribute.xp2nativeMap.PutElement(xpEnum, nativeEnum);
    }
    
    public Object getNativeObject()
    {
    	return XPTaskAttribute.xp2nativeMap.GetElement(this);
    }
    private String name;
    private int code;

    /*initialize each enum element with its text value*/
    private XPTaskAttribute(String name,int code)
    {
        this.name=name;
        this.code = code;
        XPTaskAttribute.properties[XPTaskAttribute.classCount] = this;
        XPTaskAttribute.classCount += 1;
    }

    /*initialize an element with an int*/
    public static XPTaskAttribute parse(int propID)
    {
        for (int i = 0; i < XPTaskAttribute.properties.length; i++)
        {
            if (XPTaskAttribute.properties[i].code == propID)
            {
                return XPTaskAttribute.properties[i];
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
     * These constants must stay after the static fields above. Static initializers run in text
     * order, and the constructor needs the array already allocated. No constant has code 1, so
     * parse(1) returns null.
     */
    public static XPTaskAttribute ASSIGNED_NAME = new XPTaskAttribute("ASSIGNED_NAME", 5);
    
    public static XPTaskAttribute DUE_DATE = new XPTaskAttribute("DUE_DATE", 4);
    
    public static XPTaskAttribute NAME = new XPTaskAttribute("NAME", 0);
    
    public static XPTaskAttribute ORDER = new XPTaskAttribute("ORDER", 6);
    
    public static XPTaskAttribute START_DATE = new XPTaskAttribute("START_DATE", 3);
    
    public static XPTaskAttribute STATUS = new XPTaskAttribute("STATUS", 2);
}
