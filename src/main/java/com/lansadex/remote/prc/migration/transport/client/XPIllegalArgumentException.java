/*
 * Checked message-only exception; translate turns it into openfoundation
 * XPIllegalArgumentException.
 */
package com.lansadex.remote.prc.migration.transport.client;

public class XPIllegalArgumentException extends Exception {

	public XPIllegalArgumentException() 
	{
		
	}

	public XPIllegalArgumentException(String message) 
	{
		super(message);
	}

}
