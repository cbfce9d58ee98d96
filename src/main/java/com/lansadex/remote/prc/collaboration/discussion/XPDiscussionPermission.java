package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.openfoundation.util.XPHashtable;

/** This class is an Enumeration of discussion permissions.*/

public class XPDiscussionPermission {
	    
    /**
     * The size must equal the number of constants below, which is six. The array and counter must
     * stay declared above them, because the constructor fills the array as each constant is
     * created.
     */
    private static XPDiscussionPermission properties[] = new XPDiscussionPermission[6];
    private static int classCount = 0;    

    private static XPHashtable xp2nativeMap;
    static {
    	xp2nativeMap = new XPHashtable();        
    }

    
    /**
     * Maps <I>XPDiscussionPermission</I> to a <I>Native syntax Object!</I>
    <I><B>call on package startup only</B></I>
    */
    public static void mapXPToNative(XPDiscussionPermission xpEnum, Object nativeEnum){
    	xp2nativeMap.PutElement(xpEnum, nativeEnum);
    }
   
   /* Returns the equivalent <I>Native syntax Object</I> for this <I>XPDiscussionPermission</I> type. */
   public Object getNativeObject(){
	return xp2nativeMap.GetElement(this);
   }


	/** Returns the XPDiscussionPermission corresponding to the given integer.*/
	
	public static XPDiscussionPermission parse(int propID) {
		// The codes run from 0xC8 to 0xCF but skip 0xCC and 0xCD, so those two, and anything
		// outside the range, give null.
		for (int i = 0; i < properties.length; i++) {
			if (properties[i].code == propID) {
				return properties[i];
			}
		}
		return null;
	}
	
	private String name;
	private int code;

	private XPDiscussionPermission(String name, int code) {
		this.name = name;
		this.code = code;
		properties[classCount++] = this;
	}

	/**Returns the name of this discussion permission.*/
	
	public String toString() {
		return name;
	}

	/**Returns the internal integer value of this discussion permission.*/
	
	public int intValue() {
		return code;
	}
	
	
	/**The permission that allows the user to attach links to discussion messages.*/
	
	public static XPDiscussionPermission ATTACH_LINKS = new XPDiscussionPermission("ATTACH_LINKS", 0xCE);

	/**The permission that allows the user to create a discussion.*/
	
	public static XPDiscussionPermission CREATE = new XPDiscussionPermission("CREATE", 0xC9);

	/**The permission that allows the user to delete a discussion.*/
	
	public static XPDiscussionPermission DELETE = new XPDiscussionPermission("DELETE", 0xCA);

	/**The permission that allows the user to edit discussion messages.*/
	
	public static XPDiscussionPermission EDIT = new XPDiscussionPermission("EDIT", 0xCB);

	/**The permission that allows the user to edit a discussions security settings  . */
	
	public static XPDiscussionPermission EDIT_SECURITY = new XPDiscussionPermission("EDIT_SECURITY", 0xCF);

	/**The permission that allows the user to post a message in a discussion.*/
	
	public static XPDiscussionPermission POST = new XPDiscussionPermission("POST", 0xC8);

	
}
