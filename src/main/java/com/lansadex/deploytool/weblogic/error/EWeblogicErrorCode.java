package com.lansadex.deploytool.weblogic.error;

import com.lansadex.deploytool.error.EErrorCode;

/**
 * Deploy tool error codes
 *
 */
public class EWeblogicErrorCode extends EErrorCode
{
	// define error codes here
	/**
	 * Error occurred while deploying
	 */
	public static final EWeblogicErrorCode  ERROR_WEBLOGIC_DEPLOY_ERROR = new EWeblogicErrorCode(
					"ERROR_WEBLOGIC_DEPLOY_ERROR",
					"An error has occurred while deploying the application."
			);
	/**
	 * Error Occurred during Internal HTTP Command
	 */
	public static final EWeblogicErrorCode ERROR_WEBLOGIC_HTTP_ERROR = new EWeblogicErrorCode(
		"ERROR_WEBLOGIC_HTTP_ERROR",
		"An error has occurred while sending an HTTP request to the WEBLOGIC server."
	);
	/**
	 * An HTTP command that was issued returned an error code
	 */		
	public static final EWeblogicErrorCode ERROR_WEBLOGIC_HTTP_COMMAND_FAILED = new EWeblogicErrorCode(
		"ERROR_WEBLOGIC_HTTP_COMMAND_FAILED",
		"The HTTP command attempted against the WEBLOGIC server failed."
	);	
	
	/**
	 * The specified URL is invalid
	 */		
	public static final EWeblogicErrorCode ERROR_WEBLOGIC_INVALID_URL = new EWeblogicErrorCode(
		"ERROR_WEBLOGIC_INVALID_URL",
		"The specified URL is invalid."
	);	

	
   /**
	* Constructor
	* 
	* @param strErrorType - String describing error
	* @param strErrorString - detailed error string
	*/
	public EWeblogicErrorCode(String strErrorType, String strErrorString)
	{
		// Each constant is a single shared instance that passes its type name and user-facing
		// message unchanged to EErrorCode.
		super(strErrorType, strErrorString);
	}
}
