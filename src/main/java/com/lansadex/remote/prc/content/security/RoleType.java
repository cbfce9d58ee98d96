/*
 * Wraps the seven XPRoleType values as RoleType constants and registers each pair through
 * mapXPToNative as it is built. FolderACLEntryWrapper casts getNativeObject results to RoleType.
 */
package com.lansadex.remote.prc.content.security;

public class RoleType {

	private RoleType(XPRoleType prop) {
		this.prop = prop;
		XPRoleType.mapXPToNative(prop, this);

		properties[classCount] = this;
		classCount++;
	}

	private XPRoleType prop;

	/**
	 * Static fields initialize in textual order, so this array and classCount must precede the
	 * constants. An eighth constant would overflow the array.
	 */
	private static RoleType[] properties = new RoleType[7];
	private static int classCount = 0;

	public String toString() {
		return prop.toString();
	}

	public Object getUnderlyingObject() {
		return prop;
	}

	public static final RoleType NOACCESS = new RoleType(XPRoleType.NOACCESS);

	public static final RoleType SUBMITTER = new RoleType(XPRoleType.SUBMITTER);

	public static final RoleType CONTRIBUTOR = new RoleType(
			XPRoleType.CONTRIBUTOR);

	public static final RoleType EDITOR = new RoleType(XPRoleType.EDITOR);

	public static final RoleType PRODUCER = new RoleType(XPRoleType.PRODUCER);

	public static final RoleType FOLDER_ADMINISTRATOR = new RoleType(
			XPRoleType.FOLDER_ADMINISTRATOR);

	public static final RoleType ADMINISTRATOR = new RoleType(
			XPRoleType.ADMINISTRATOR);
}
