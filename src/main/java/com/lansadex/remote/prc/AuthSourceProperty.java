/*
 * Defines the fixed set of authentication-source properties as public constants, each wrapping the
 * matching underlying property through ObjectProperty. The private constructor records each
 * instance in a static array as it is built.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPAuthSourceProperty;

public class AuthSourceProperty extends ObjectProperty {
	private AuthSourceProperty(XPAuthSourceProperty prop)
	{
		super(prop);
		properties[classCount] = this;
		classCount++;
	}

	/**
	 * The capacity must equal the number of constants below; adding a constant without raising it
	 * makes class initialization fail with ArrayIndexOutOfBoundsException.
	 */
	private static AuthSourceProperty[] properties = new AuthSourceProperty[11];
	/**
	 * Both static fields must stay above the constants, because static initializers run in textual
	 * order and the constructor writes to these fields.
	 */
	private static int classCount = 0;

	public static final AuthSourceProperty ImageUUID = new AuthSourceProperty(XPAuthSourceProperty.ImageUUID);
	public static final AuthSourceProperty ProviderClassID = new AuthSourceProperty(XPAuthSourceProperty.ProviderClassID);
	public static final AuthSourceProperty ServerAddress = new AuthSourceProperty(XPAuthSourceProperty.ServerAddress);
	public static final AuthSourceProperty ConfigInfo = new AuthSourceProperty(XPAuthSourceProperty.ConfigInfo);
	public static final AuthSourceProperty AuthType = new AuthSourceProperty(XPAuthSourceProperty.AuthType);
	public static final AuthSourceProperty SyncType = new AuthSourceProperty(XPAuthSourceProperty.SyncType);
	public static final AuthSourceProperty PrefixString = new AuthSourceProperty(XPAuthSourceProperty.PrefixString);
	public static final AuthSourceProperty EveryoneGroup = new AuthSourceProperty(XPAuthSourceProperty.EveryoneGroup);
	public static final AuthSourceProperty AuthPartner = new AuthSourceProperty(XPAuthSourceProperty.AuthPartner);
	public static final AuthSourceProperty SupportsSync = new AuthSourceProperty(XPAuthSourceProperty.SupportsSync);
	public static final AuthSourceProperty WebServiceID = new AuthSourceProperty(XPAuthSourceProperty.WebServiceID);
}
