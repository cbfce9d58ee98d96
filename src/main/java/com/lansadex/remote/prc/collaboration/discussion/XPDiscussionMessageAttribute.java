package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.openfoundation.util.XPHashtable;

/**This is an Enumeration of the attributes that can be specified in a Discussion Message Query Order.*/

public class XPDiscussionMessageAttribute {
	    
    /**
     * The size must equal the number of constants below. A seventh constant throws
     * ArrayIndexOutOfBoundsException during class initialisation. With fewer constants, parse
     * meets a null slot. This and classCount must stay declared above the constants, or the
     * constructor runs before they are set.
     */
    private static XPDiscussionMessageAttribute properties[] = new XPDiscussionMessageAttribute[6];
    private static int classCount = 0;    

    private static XPHashtable xp2nativeMap;
    static {
    	xp2nativeMap = new XPHashtable();        
    }

    
    /**
     * Maps <I>XPDiscussionMessageAttribute</I> to a <I>Native syntax Object!</I>
    <I><B>call on package startup only</B></I>
    */
    public static void mapXPToNative(XPDiscussionMessageAttribute xpEnum, Object nativeEnum){
    	xp2nativeMap.PutElement(xpEnum, nativeEnum);
    }
   
   /* Returns the equivalent <I>Native syntax Object</I> for this <I>XPDiscussionMessageAttribute</I> type. */
   public Object getNativeObject(){
	return xp2nativeMap.GetElement(this);
   }


	/** Returns the XPDiscussionMessageAttribute corresponding to the given integer.*/
	
	public static XPDiscussionMessageAttribute parse(int propID) {
		// Slots follow declaration order, not code order, so CREATED (0x06) is slot 0. An unknown
		// code, such as 0x01, gives null.
		for (int i = 0; i < properties.length; i++) {
			if (properties[i].code == propID) {
				return properties[i];
			}
		}
		return null;
	}
	
	private String name;
	private int code;

	private XPDiscussionMessageAttribute(String name, int code) {
		this.name = name;
		this.code = code;
		properties[classCount++] = this;
	}

	/**Returns the name of this discussion message attribute.*/
	
	public String toString() {
		return name;
	}

	/**Returns the internal integer value of this discussion message attribute.*/
	
	public int intValue() {
		return code;
	}
	
	
	/**Discussion Message Query attribute that indicates "Created Date"*/
	
	public static XPDiscussionMessageAttribute CREATED = new XPDiscussionMessageAttribute("CREATED", 0x06);

	/**Discussion Message Query attribute that indicates "Last Post".*/
	
	public static XPDiscussionMessageAttribute LAST_POST = new XPDiscussionMessageAttribute("LAST_POST", 0x00);

	/**Discussion Message Query attribute that indicates "Last Modified"*/
	
	public static XPDiscussionMessageAttribute MODIFIED = new XPDiscussionMessageAttribute("MODIFIED", 0x03);

	/**Discussion Message Query attribute that indicates "Project Name".*/
	
	public static XPDiscussionMessageAttribute PROJECT_NAME = new XPDiscussionMessageAttribute("PROJECT_NAME", 0x04);

	/**Discussion Message Query attribute that indicates "Number of Replies".*/
	
	public static XPDiscussionMessageAttribute REPLIES = new XPDiscussionMessageAttribute("REPLIES", 0x02);

	/**Discussion Message Query attribute that indicates "User Name".*/
	
	public static XPDiscussionMessageAttribute USER_NAME = new XPDiscussionMessageAttribute("USER_NAME", 0x05);

	
}
