package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.openfoundation.util.XPHashtable;

/** An enumeration of possible Discussion filter types.*/

public class XPDiscussionMessageStatusFilterType {
	    
    /**
     * The size must equal the number of constants below, which is three. The array and counter
     * must stay declared above them, because the constructor fills the array as each constant is
     * created.
     */
    private static XPDiscussionMessageStatusFilterType properties[] = new XPDiscussionMessageStatusFilterType[3];
    private static int classCount = 0;    

    private static XPHashtable xp2nativeMap;
    static {
    	xp2nativeMap = new XPHashtable();        
    }

    
    /**
     * Maps <I>XPDiscussionMessageStatusFilterType</I> to a <I>Native syntax Object!</I>
    <I><B>call on package startup only</B></I>
    */
    public static void mapXPToNative(XPDiscussionMessageStatusFilterType xpEnum, Object nativeEnum){
    	xp2nativeMap.PutElement(xpEnum, nativeEnum);
    }
   
   /* Returns the equivalent <I>Native syntax Object</I> for this <I>XPDiscussionMessageStatusFilterType</I> type. */
   public Object getNativeObject(){
	return xp2nativeMap.GetElement(this);
   }


	/** Returns the XPDiscussionMessageStatusFilterType corresponding to the given integer.*/
	
	public static XPDiscussionMessageStatusFilterType parse(int propID) {
		// ALL is 0x03, not 0x00. So parse(0) gives UNAPPROVED, and parse(2) gives null.
		for (int i = 0; i < properties.length; i++) {
			if (properties[i].code == propID) {
				return properties[i];
			}
		}
		return null;
	}
	
	private String name;
	private int code;

	private XPDiscussionMessageStatusFilterType(String name, int code) {
		this.name = name;
		this.code = code;
		properties[classCount++] = this;
	}

	/**Returns the name of this discussion status filter type.*/
	
	public String toString() {
		return name;
	}

	/**Returns the internal integer value of this discussion status filter type.*/
	
	public int intValue() {
		return code;
	}
	
	
	/**Discussion Message Query status type that indicates "Approved and Unapproved discussion messages".*/
	
	public static XPDiscussionMessageStatusFilterType ALL = new XPDiscussionMessageStatusFilterType("ALL", 0x03);

	/**Discussion Message Query status type that indicates "Approved discussion messages".*/
	
	public static XPDiscussionMessageStatusFilterType APPROVED = new XPDiscussionMessageStatusFilterType("APPROVED", 0x01);

	/**Discussion Message Query status type that indicates "Unapproved discussion messages".*/
	
	public static XPDiscussionMessageStatusFilterType UNAPPROVED = new XPDiscussionMessageStatusFilterType("UNAPPROVED", 0x00);

	
}
