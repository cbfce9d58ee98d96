/*
 * Defines a fixed set of error codes as shared constants, each pairing a short type name with a
 * readable description. DeployException reads a code's getMessage() to build its own message and
 * keeps the code so callers can compare it against these constants. Because the constructor is
 * protected, new codes can only be made in this package or in subclasses.
 */
package com.lansadex.deploytool.error;

/**
 * Instances act as an enumeration: each code is a public static final field created once when the
 * class loads, and callers identify a code by comparing it with these fields.
 */
public class EErrorCode{
	//-----------------------------------------------------------------------------------
	// Class Constants
	//-----------------------------------------------------------------------------------
	//-----------------------------------------------------------------------------------
	// Generic Errors
	//-----------------------------------------------------------------------------------
	public static final EErrorCode ERROR_UNKNOWN	= new EErrorCode("ERROR_UNKNOWN", "An unknown error has occurred.");
	public static final EErrorCode ERROR_TEST	= new EErrorCode("ERROR_TEST", "An expected error has occurred. This message should be ignored.");
	public static final EErrorCode ERROR_INVALID_ARG	= new EErrorCode("ERROR_INVALID_ARG", "An invalid argument was passed to this method.");
	public static final EErrorCode ERROR_UNSUPPORTED	= new EErrorCode("ERROR_UNSUPPORTED", "The current app server does not support this action.");

	/**
	 * AppServerManager raises these four codes in this order of checks. The first is for a
	 * classpath element that cannot become a URL, the second for a class that cannot be found or
	 * instantiated, and the last two for a loaded object that lacks the requested interface.
	 */
	public static final EErrorCode ERROR_BAD_PATH	= new EErrorCode("ERROR_BAD_PATH", "The specified path is invalid. It may use separators not valid for this operating system or it may contain a malformed path element.");
	public static final EErrorCode ERROR_CANT_LOAD	= new EErrorCode("ERROR_CANT_LOAD", "Cannot load the specified class. The classname may be incorrect or the classpath is incomplete.");
	public static final EErrorCode ERROR_NOT_IAPPSERVER	= new EErrorCode("ERROR_NOT_IAPPSERVER", "The specified class does not implement the IAppServer interface.");
	public static final EErrorCode ERROR_NOT_IAPPSERVERINFO	= new EErrorCode("ERROR_NOT_IAPPSERVERINFO", "The specified class does not implement the IAppServerInfo interface.");

	public static final EErrorCode ERROR_NOT_CONNECTED	= new EErrorCode("ERROR_NOT_CONNECTED", "You must be connected to the appserver before calling this method.");
	public static final EErrorCode ERROR_APPLICATION_NOT_FOUND	= new EErrorCode("ERROR_APPLICATION_NOT_FOUND", "The specified application was not found.");
	public static final EErrorCode ERROR_APPLICATION_ALREADY_STARTED	= new EErrorCode("ERROR_APPLICATION_ALREADY_STARTED", "The specified application is already running.");
	public static final EErrorCode ERROR_APPLICATION_NOT_STARTED	= new EErrorCode("ERROR_APPLICATION_NOT_STARTED", "The specified application is not running.");
	public static final EErrorCode ERROR_ALREADY_RUNNING	= new EErrorCode("ERROR_ALREADY_RUNNING", "The appserver is already running.");
	public static final EErrorCode ERROR_NOT_RUNNING	= new EErrorCode("ERROR_NOT_RUNNING", "The appserver is not running.");
	
	/**
	 * MissingArgException and MissingEnvException both use this code.
	 */
	public static final EErrorCode ERROR_MISSING_ARG	= new EErrorCode("ERROR_MISSING_ARG", "An extended argument was missing that must be passed in to this method.");
	public static final EErrorCode ERROR_PLATFORM_NOT_SUPPORTED	= new EErrorCode("ERROR_PLATFORM_NOT_SUPPORTED", "This method cannot be run on the current platform.");

	public static final EErrorCode ERROR_SHELL_EXECUTION_FAILED	= new EErrorCode("ERROR_SHELL_EXECUTION_FAILED", "There was an unknown error executing a shell command.");
	public static final EErrorCode ERROR_LOGIN_FAILED	= new EErrorCode("ERROR_LOGIN_FAILED", "Failed when trying to connect");
	public static final EErrorCode ERROR_ENVIRONMENT_NOTSET	= new EErrorCode("ERROR_ENVIRONMENT_NOTSET", "A needed environment variable is not set.");

	public static final EErrorCode ERROR_INVALID_PROPERTIES_FILE	= new EErrorCode("ERROR_INVALID_PROPERTIES_FILE", "The specified properties file was invalid or could not be found.");
	public static final EErrorCode ERROR_SHELL_EXECUTION_BAD_DIR	= new EErrorCode("ERROR_SHELL_EXECUTION_BAD_DIR", "The specified working directory does not exist.");
	//-----------------------------------------------------------------------------------
	// Globals
	//-----------------------------------------------------------------------------------
	protected String m_strErrorType = "";
	/**
	 * Both fields start empty but the constructor always overwrites them.
	 */
	protected String m_strErrorString = "";

	//-----------------------------------------------------------------------------------
	// Lifecycle
	//-----------------------------------------------------------------------------------
	protected EErrorCode(String strErrorType, String strErrorString){
		m_strErrorType = strErrorType;
		m_strErrorString = strErrorString;
	}
	//-----------------------------------------------------------------------------------
	// Accessors
	//-----------------------------------------------------------------------------------
	public String getMessage(){
		// For example, ERROR_NOT_CONNECTED gives "ERROR_NOT_CONNECTED: You must be connected to
		// the appserver before calling this method."; DeployException then adds ": " and any
		// custom message after this text.
		return m_strErrorType + ": " + m_strErrorString;
	}
	public String toString(){
		// Returns only the type name, without the description; equals() compares codes through
		// this value.
		return m_strErrorType;
	}
	public boolean equals(Object obj){
		// The cast throws for an object of another type, and calling toString on null throws; both
		// are caught and give false. Otherwise the type strings are compared with ==, by
		// reference, so the result depends on both holding the same String object.
		try{
			EErrorCode ptsmeIn = (EErrorCode)obj;
			return (ptsmeIn.toString() == m_strErrorType);
		}
		catch (Exception e){
		}
		return false;
	}
}
