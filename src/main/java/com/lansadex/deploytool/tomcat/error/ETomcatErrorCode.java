package com.lansadex.deploytool.tomcat.error;

import com.lansadex.deploytool.error.EErrorCode;

/**
 * ETomcatErrorCode extends EErrorCode in order to provide error codes for
 * error conditions which are specific to, or common to many action for,
 * Tomcat actions.
 * 
 * @see com.lansadex.deploytool.error.EErrorCode
 */
public class ETomcatErrorCode extends EErrorCode
{
	public static final ETomcatErrorCode ERROR_TOMCAT_HTTP_ERROR =
		new ETomcatErrorCode("ERROR_TOMCAT_HTTP_ERROR", "An error has occurred while sending an HTTP request to the Tomcat server.");
	
	/**
	 * Tomcat41 reads this code as "no application with that name": it is ignored before install
	 * and start, and turned into ERROR_APPLICATION_NOT_FOUND on uninstall.
	 */
	public static final ETomcatErrorCode ERROR_TOMCAT_HTTP_COMMAND_FAILED =
		new ETomcatErrorCode("ERROR_TOMCAT_HTTP_COMMAND_FAILED", "The HTTP command attempted against the Tomcat server failed.");

	public static final ETomcatErrorCode ERROR_TOMCAT_INVALID_URL =
		new ETomcatErrorCode("ERROR_TOMCAT_INVALID_URL", "The specified URL is invalid.");
	
	/**
	 * Private, so these constants are the only Tomcat error codes.
	 */
	private ETomcatErrorCode(String strErrorType, String strErrorString)
	{
		super(strErrorType, strErrorString);
	}
}
