/*
 * Pairs each XPMemberType value with a MemberType constant through mapXPToNative at construction.
 */
package com.lansadex.remote.prc.content.security;

public class MemberType {

	private MemberType(XPMemberType prop) {
		this.prop = prop;
		XPMemberType.mapXPToNative(prop, this);

		properties[classCount] = this;
		classCount++;
	}

	private XPMemberType prop;

	/**
	 * Must stay above the constants, which fill it during static initialization; its size equals
	 * the constant count.
	 */
	private static MemberType[] properties = new MemberType[2];
	private static int classCount = 0;

	public String toString() {
		return prop.toString();
	}

	public Object getUnderlyingObject() {
		return prop;
	}

	public static final MemberType GROUP = new MemberType(XPMemberType.GROUP);

	public static final MemberType USER = new MemberType(XPMemberType.USER);
}
