package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.openfoundation.util.XPHashtable;

/** An enumeration of possible Discussion filter types.*/

public class XPDiscussionMessageModeratorFilterType {
	    
    /**
     * The size must equal the number of constants below, which is two. This and classCount must
     * stay declared above the constants, because the constructor fills the array as each constant
     * is created.
     */
    private static XPDiscussionMessageModeratorFilterType properties[] = new XPDiscussionMessageModeratorFilterType[2];
    private static int classCount = 0;    

    private static XPHashtable xp2nativeMap;
    static {
    	xp2nativeMap = new XPHashtable();        
    }

    
    /**
     * Maps <I>XPDiscussionMessageModeratorFilterType</I> to a <I>Native syntax Object!</I>
    <I><B>call on package startup only</B></I>
    */
    public static void mapXPToNative(XPDiscussionMessageModeratorFilterType xpEnum, Object nativeEnum){
    	xp2nativeMap.PutElement(xpEnum, nativeEnum);
    }
   
   /* Returns the equivalent <I>Native syntax Object</I> for this <I>XPDiscussionMessageModeratorFilterType</I> type. */
   public Object getNativeObject(){
	return xp2nativeMap.GetElement(this);
   }


	/** Returns the XPDiscussionMessageModeratorFilterType corresponding to the given integer.*/
	
	public static XPDiscussionMessageModeratorFilterType parse(int propID) {
		// Only codes 0x00 and 0x01 exist. Any other code gives null.
		for (int i = 0; i < properties.length; i++) {
			if (properties[i].code == propID) {
				return properties[i];
			}
		}
		return null;
	}
	
	private String name;
	private int code;

	private XPDiscussionMessageModeratorFilterType(String name, int code) {
		this.name = name;
		this.code = code;
		properties[classCount++] = this;
	}

	/**Returns the name of this discussion moderator filter type.*/
	
	public String toString() {
		return name;
	}

	/**Returns the internal integer value of this discussion moderator filter type.*/
	
	public int intValue() {
		return code;
	}
	
	
	/**Discussion Message Query moderator type that indicates "No criteria based on moderator".*/
	
	public static XPDiscussionMessageModeratorFilterType ALL = new XPDiscussionMessageModeratorFilterType("ALL", 0x00);

	/**Discussion Message Query moderator type that indicates "Only discussion messages where user is Moderator".*/
	
	public static XPDiscussionMessageModeratorFilterType USER_AS_MODERATOR = new XPDiscussionMessageModeratorFilterType("USER_AS_MODERATOR", 0x01);

	
}
