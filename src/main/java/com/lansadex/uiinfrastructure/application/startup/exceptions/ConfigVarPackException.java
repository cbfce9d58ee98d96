/*
 * A named XPException subclass that only passes a message and a cause up to XPException.
 */
package com.lansadex.uiinfrastructure.application.startup.exceptions;

import com.lansadex.openfoundation.util.XPException;

public class ConfigVarPackException extends XPException
{
	public ConfigVarPackException(String strMsg, Exception e) {
		super(strMsg, e);	
	}
}
