/*
 * Signals a missing environment variable and keeps its name. It is built on the ERROR_MISSING_ARG
 * code, so getErrorCode() returns the same code as for MissingArgException.
 */
package com.lansadex.deploytool.error;

/**
 An exception override to describe missing environment variables.
 */
public class MissingEnvException extends DeployException{
	String m_strMissingEnv = null;

	public MissingEnvException(String strMissingArg){
		super(EErrorCode.ERROR_MISSING_ARG);
		m_strMissingEnv = strMissingArg;
	}

	public MissingEnvException(String strMissingArg, Throwable tCause){
		super(EErrorCode.ERROR_MISSING_ARG, tCause);
		m_strMissingEnv = strMissingArg;
	}
	public String getMessage(){
		// The variable name is quoted after the base message and any cause text.
		return super.getMessage() + " The missing environment variable is \"" + m_strMissingEnv + "\"";
	}

	public String getMissingArg(){
		return m_strMissingEnv;
	}
}
