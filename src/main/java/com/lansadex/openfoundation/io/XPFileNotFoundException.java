package com.lansadex.openfoundation.io;

import com.lansadex.openfoundation.util.XPException;

/**
 * A file or directory that was to be read does not exist.
 */
public class XPFileNotFoundException extends XPException
{
	public XPFileNotFoundException(String strMessage)
	{
		super(strMessage);
	}
}
