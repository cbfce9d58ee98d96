package com.lansadex.runner.authentication;

/**
 * BASIC_AUTH_PREFIX is lower case and includes the trailing space before the credentials.
 */
public class AuthConstants {
	/**
	 * Authorization header name
	 */
	public static final String AUTHORIZATION_HEADER = "Authorization";
	
	/**
	 * Basic Auth prefix for Authorization header
	 */
	public static final String BASIC_AUTH_PREFIX = "basic ";
	
	/**
	 * Authentication component name for openlog logging
	 */
	public static final String AUTHENTICATION_OPENLOG_COMPONENT = "Authentication";
}
