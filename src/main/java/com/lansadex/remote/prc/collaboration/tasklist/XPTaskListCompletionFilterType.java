package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.openfoundation.util.XPHashtable;

//Enum used for filtering the tasks in a Task List based on their completion type.
public class XPTaskListCompletionFilterType
{
    /**
     * Four slots for the four constants. Declared before them so the array exists when each
     * constructor stores itself.
     */
    private static XPTaskListCompletionFilterType properties[] = new XPTaskListCompletionFilterType[4];
    private static int classCount = 0;
    
    //Static mappings between the xp enum this enum gets translated to and the procedural enum or a native enum this enum gets translated to
    private static XPHashtable xp2nativeMap = new XPHashtable();
    
    /**
     * Keys are compared as the constant instances, since equals is not overridden. getNativeObject
     * only finds what was mapped for that same constant.
     */
    public static void mapXPToNative(XPTaskListCompletionFilterType xpEnum, Object nativeEnum)
    {
    	XPTaskListCompletionFilterType.xp2nativeMap.PutElement(xpEnum, nativeEnum);
    }
    
    public Object getNativeObject()
    {
    	return XPTaskListCompletionFilterType.xp2nativeMap.GetElement(this);
    }
    private String name;
    private int code;

    /*initialize each enum element with its text value*/
    private XPTaskListCompletionFilterType(String name,int code)
    {
        this.name=name;
        this.code = code;
        XPTaskListCompletionFilterType.properties[XPTaskListCompletionFilterType.classCount] = this;
        XPTaskListCompletionFilterType.classCount += 1;
    }

    /*initialize an element with an int*/
    public static XPTaskListCompletionFilterType parse(int propID)
    {
        // Linear search over all slots. Codes equal the declaration index here, so parse(3) gives
        // OVERDUE and anything outside 0 to 3 gives null.
        for (int i = 0; i < XPTaskListCompletionFilterType.properties.length; i++)
        {
            if (XPTaskListCompletionFilterType.properties[i].code == propID)
            {
                return XPTaskListCompletionFilterType.properties[i];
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
    
    public static XPTaskListCompletionFilterType ALL = new XPTaskListCompletionFilterType("ALL", 0);
    
    public static XPTaskListCompletionFilterType PENDING = new XPTaskListCompletionFilterType("PENDING", 1);
    
    public static XPTaskListCompletionFilterType COMPLETED = new XPTaskListCompletionFilterType("COMPLETED", 2);
    
    public static XPTaskListCompletionFilterType OVERDUE = new XPTaskListCompletionFilterType("OVERDUE", 3);
}
