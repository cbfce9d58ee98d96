package com.lansadex.deploytool.error;

/**
This is the main exception class of the deploy tool.  It has only an EErrorCode but can have an underlying exception that it wraps.
*/
public class DeployException extends Exception{
	//---------------------------------------------------------------------------
	// Class Globals
	//---------------------------------------------------------------------------
	protected EErrorCode m_ErrorCode = null;
	//---------------------------------------------------------------------------
	// Lifecycle
	//---------------------------------------------------------------------------
	/**
	Creates the exception from the error code.
	*/
	public DeployException(EErrorCode ecException){
		// ecException must not be null; every constructor dereferences it immediately.
		super(ecException.getMessage());
		m_ErrorCode = ecException;
	}
	/**
	Creates the exception from the error code and the underlying exception.
	*/
	public DeployException(EErrorCode ecException, Throwable tCause){
		super(ecException.getMessage(), tCause);
		m_ErrorCode = ecException;
	}
	/**
	Creates the exception from the error code and a custom message.
	*/
	public DeployException(EErrorCode ecException, String strMessage){
		// The message becomes "<code message>: <custom text>", e.g. "ERROR_UNSUPPORTED: The
		// current app server does not support this action.: deploy".
		super(ecException.getMessage() + ": " + strMessage);
		m_ErrorCode = ecException;
	}
	/**
	Creates the exception from the error code, a custom message, and the underlying exception.
	*/
	public DeployException(EErrorCode ecException, String strMessage, Throwable tCause){
		super(ecException.getMessage() + ": " + strMessage, tCause);
		m_ErrorCode = ecException;
	}

	//---------------------------------------------------------------------------
	// Accessors
	//---------------------------------------------------------------------------
	public EErrorCode getErrorCode(){
		return m_ErrorCode;
	}

	/**
	Formats the message as [error code]: [description] [: cause description]
	*/
	public String getMessage(){
		Throwable tCause = getCause();
		// Only Exception causes are appended. An Error cause, such as a linkage error, stays
		// reachable through getCause but does not appear in the message.
		if (tCause instanceof Exception){
			Exception eCause = (Exception)tCause;
			return (super.getMessage() + ": " + eCause.getMessage());
		}
		return super.getMessage();
	}
}
