package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.openfoundation.util.XPHashtable;

/**
 * An enumeration of task list permissions. The constructor
 * is private, thus ensuring that the list of permissions
 * is complete.
 */
public class XPTaskListPermission
{
	// length of the permission array
	private static final int INITIAL_CAPACITY = 10;

	// all permissions, in order of creation
	private static XPTaskListPermission[] properties = new XPTaskListPermission[INITIAL_CAPACITY];

	// number of permissions created
	private static int classCount = 0;

	// map from XP permissions to procedural enum objects
	private static XPHashtable xp2nativeMap = new XPHashtable();

	/**
	 * Maps from XP enum object to procedural enum object
	 * @param xpEnum the XP enum
	 * @param nativeEnum the procedural enum
	 */
	public static void mapXPToNative(XPTaskListPermission xpEnum, Object nativeEnum)
	{
		// A later mapping for the same permission replaces the earlier one.
		xp2nativeMap.PutElement(xpEnum, nativeEnum);
	}

	/**
	 * Returns the procedural enum object mapped to this permission
	 * @return procedural enum object
	 */
	public Object getNativeObject()
	{
		return xp2nativeMap.GetElement(this);
	}

	// Instance Properties
	private String name; // procedural name
	/**
	 * The code is the value exchanged by intValue and parse, so each constant needs its own code.
	 */
	private int code; // procedural code

	/**
	 * Runs while the constants at the end of the class are initialized. Static fields initialize
	 * in textual order, so properties and classCount must stay declared above them. Each call
	 * takes the next slot, so INITIAL_CAPACITY must be at least the number of constants.
	 */
	private XPTaskListPermission(String name, int code)
	{
		this.name = name;
		this.code = code;
		properties[classCount] = this;
		classCount ++;
	}

	public static XPTaskListPermission parse(int propID)
	{
		// Scans every slot, so it relies on all ten slots being filled by the ten constants below.
		for (int i = 0; i < properties.length; i++)
		{
			if (properties[i].code == propID)
			{
				return properties[i];
			}
		}
		// An unknown code gives null rather than an exception.
		return null;
	}

	public String toString()
	{
		return name;
	}

	public int intValue()
	{
		return code;
	}

	// Object Table
	/**
	 * This permission grants the ability to assign task list owner.
	 */
	public static XPTaskListPermission ASSIGN_OWNER = new XPTaskListPermission("ASSIGN_OWNER", 309);

	/**
	 * This permission grants the ability to attach links to task lists.
	 */
	public static XPTaskListPermission ATTACH_LINKS = new XPTaskListPermission("ATTACH_LINKS", 302);

	/**
	 * This permission grants the ability to claim tasks.
	 */
	public static XPTaskListPermission CLAIM_TASK = new XPTaskListPermission("CLAIM_TASK", 301);

	/**
	 * This permission grants the ability to copy task lists.
	 */
	public static XPTaskListPermission COPY = new XPTaskListPermission("COPY", 306);

	/**
	 * This permission grants the ability to create task lists.
	 */
	public static XPTaskListPermission CREATE = new XPTaskListPermission("CREATE", 303);

	/**
	 * This permission grants the ability to create tasks.
	 */
	public static XPTaskListPermission CREATE_TASKS = new XPTaskListPermission("CREATE_TASKS", 300);

	/**
	 * This permission grants the ability to delete task lists.
	 */
	public static XPTaskListPermission DELETE = new XPTaskListPermission("DELETE", 304);

	/**
	 * This permission grants the ability to edit task lists.
	 */
	public static XPTaskListPermission EDIT = new XPTaskListPermission("EDIT", 305);

	/**
	 * This permission grants the ability to manage the security of task lists.
	 */
	public static XPTaskListPermission EDIT_SECURITY = new XPTaskListPermission("EDIT_SECURITY", 308);

	/**
	 * This permission grants the ability to update the status of tasks.
	 */
	public static XPTaskListPermission UPDATE_STATUS = new XPTaskListPermission("UPDATE_STATUS", 310);

}
