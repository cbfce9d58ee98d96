package com.lansadex.openfoundation.io;

import com.lansadex.openfoundation.util.XPException;

/**
 * A request that security rules do not allow.
 */
public class XPSecurityException extends XPException
{
	public XPSecurityException(String strMessage)
	{
		super(strMessage);
	}
}
