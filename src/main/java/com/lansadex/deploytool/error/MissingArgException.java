/*
 * Signals that a required extended argument was absent, keeping its name and adding it to the
 * message DeployException builds.
 */
package com.lansadex.deploytool.error;

/**
 An exception override to describe missing extended arguments.
 */
public class MissingArgException extends DeployException{
	String m_strMissingArg = null;

	public MissingArgException(String strMissingArg){
		super(EErrorCode.ERROR_MISSING_ARG);
		m_strMissingArg = strMissingArg;
	}

	public MissingArgException(String strMissingArg, Throwable tCause){
		super(EErrorCode.ERROR_MISSING_ARG, tCause);
		m_strMissingArg = strMissingArg;
	}
	public String getMessage(){
		// With the name "port" and no cause, the message ends with: The missing argument is
		// "port".
		return super.getMessage() + " The missing argument is \"" + m_strMissingArg + "\"";
	}

	public String getMissingArg(){
		return m_strMissingArg;
	}
}
