/*
 * An exception that carries a message and an optional integer status code, which callers read back
 * with GetStatusCode.
 */
package com.lansadex.remote.xp;

import com.lansadex.openfoundation.util.XPException;

public class XPServiceException extends XPException{
	/**
	 * Stays 0 unless the two-argument constructor sets it.
	 */
	private int m_statusCode;
	public XPServiceException(){
		
	}
	public XPServiceException(String message){
		super(message);
	}
	public XPServiceException(String message, int statusCode){
		super(message);
		m_statusCode = statusCode;
	}
	
	public int GetStatusCode(){
		return m_statusCode;
	}
}
