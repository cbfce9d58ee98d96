package com.lansadex.openfoundation.io;

import com.lansadex.openfoundation.util.XPException;

import java.io.IOException;

/**
 * An input/output failure, unchecked. Wraps the IOException that caused it.
 */
public class XPIOException extends XPException
{
	public XPIOException(IOException e)
	{
		super(e);
	}
}
