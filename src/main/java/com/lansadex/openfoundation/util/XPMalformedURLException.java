package com.lansadex.openfoundation.util;

import java.net.MalformedURLException;

/**
 * Wraps a java.net.MalformedURLException; GetInnerException() gives it back.
 */
public class XPMalformedURLException extends XPException
{
	public XPMalformedURLException(MalformedURLException e)
	{
		super(e);
	}
}
