package com.lansadex.runner.authentication;

/**
 * enumerator of known integrated authentication providers
 */
public enum IntegratedAuthenticatorType {
	/**
	 * This is the value returned by IIntegratedAuthenticator.getType. BASIC has no matching FOUND_
	 * code in AuthReturnCode.
	 */
	BASIC,
	NETEGRITY,
	OBLIX,
	SPNEGO
}
