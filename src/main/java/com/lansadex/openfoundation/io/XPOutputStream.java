package com.lansadex.openfoundation.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A stream of bytes to write, over a java.io.OutputStream (e.g. a response body).
 */
public class XPOutputStream
{
	private final OutputStream m_stream;

	public XPOutputStream(OutputStream stream)
	{
		m_stream = stream;
	}

	public void Write(byte[] buffer)
	{
		try
		{
			m_stream.write(buffer);
		}
		catch (IOException e)
		{
			throw new XPIOException(e);
		}
	}

	public void Flush()
	{
		try
		{
			m_stream.flush();
		}
		catch (IOException e)
		{
			throw new XPIOException(e);
		}
	}

	public void Close()
	{
		try
		{
			m_stream.close();
		}
		catch (IOException e)
		{
			throw new XPIOException(e);
		}
	}
}
