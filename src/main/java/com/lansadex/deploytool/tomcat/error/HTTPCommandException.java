package com.lansadex.deploytool.tomcat.error;

import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;

/**
 * HTTPCommandException specializes DeployException to allow the error code plus a specified
 * server response to be reported (or retrieved).
 */
public class HTTPCommandException extends DeployException
{
	/**
	 * Both constructors overwrite this, so a null response is stored as null.
	 */
	protected String m_strResponse = "";
	
	public HTTPCommandException( EErrorCode ecIn, String strResponse )
	{
		super( ecIn );
		m_strResponse = strResponse;
	}
	
	public HTTPCommandException( EErrorCode ecIn, String strResponse, Throwable tCause )
	{
		super( ecIn, tCause );
		m_strResponse = strResponse;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Throwable#getMessage()
	 */
	@Override
	public String getMessage()
	{
		// The server response is appended after the base message; a null response prints as
		// "null".
		return super.getMessage() + " Response: " + m_strResponse;
	}
}
