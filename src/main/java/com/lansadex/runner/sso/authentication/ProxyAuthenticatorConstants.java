/*
 * Holds fully qualified class names of integrated authenticators as strings, for comparing with or
 * storing as a proxy authenticator's integrated authenticator class name.
 */
package com.lansadex.runner.sso.authentication;

public class ProxyAuthenticatorConstants 
{
	/**
	 * These are plain strings, not class literals, so a renamed or moved class is not caught at
	 * compile time.
	 */
	public static final String BASIC_AUTH_INTEGRATED_AUTH_CLASS_NAME   = "com.lansadex.runner.authentication.integrated.BasicAuthIntegratedAuthenticator";
	public static final String SPNEGO_AUTH_INTEGRATED_AUTH_CLASS_NAME  = "com.lansadex.runner.authentication.integrated.SpnegoIntegratedAuthenticator";
	public static final String OBLIX_AUTH_INTEGRATED_AUTH_CLASS_NAME 	= "com.lansadex.runner.authentication.integrated.OblixIntegratedAuthenticator";
	public static final String NETEGRITY_AUTH_INTEGRATED_AUTH_CLASS_NAME   = "com.lansadex.runner.authentication.integrated.NetegrityIntegratedAuthenticator";
}
