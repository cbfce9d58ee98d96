/*
 * Holds the header names that pass login data into the login process and report errors back from
 * the protected resource, plus a few fixed header values. The username header and the two
 * interstitial-completion headers are the ones whose presence makes InteractiveLoginStateManager
 * process a login page response.
 */
package com.lansadex.runner.sso.interactive;

public class LoginPageHeader
{
	//Externally provided headers to the login process.
	public static String DOMAIN_NAME = "runner_sso_domain";
	
	public static String LOGIN_HEADER_SSOVENDOR = "runner_ssovendor";
	public static String LOGIN_HEADER_USERNAME = "runner_username";
	public static String LOGIN_HEADER_PASSWORD = "runner_password";
	public static String LOGIN_HEADER_AUTHENTICATION_PROVIDER = "runner_authentication_provider";
	public static String LOGIN_HEADER_PORTAL_AUTHENTICATION_SOURCE = "runner_portal_authentication_source";
	
	public static String PRE_INTERSTITIAL_HEADER_INDICATE_COMPLETE = "runner_pre_interstitial_complete";
	public static String POST_INTERSTITIAL_HEADER_INDICATE_COMPLETE = "runner_post_interstitial_complete";
	
	public static String CREDENTIAL_HEADER_KEY_VALUE_PAIRS = "runner_credential_pairs";
	
	//Headers that can be returned from the protected resource.
	public static String ERROR_HEADER_LAST_ERROR_MESSAGE = "runner_error_last_error_message";
	
	public static String LOGIN_HEADER_VALUE_AUTHENTICATION_PROVIDER_PORTAL = "portal";
	public static String LOGIN_HEADER_VALUE_PORTAL_AUTHENTICATION_SOURCE_DEFAULT = "";
	/**
	 * The Java literal escapes the backslash, so the separator is a single backslash character.
	 */
	public static String PORTAL_AUTHENTICATION_SOURCE_SEPARATOR = "\\";
}
