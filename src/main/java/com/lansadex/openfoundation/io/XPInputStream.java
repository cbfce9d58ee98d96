package com.lansadex.openfoundation.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * A stream of bytes to read, over a java.io.InputStream.
 */
public class XPInputStream
{
	protected InputStream m_stream;

	public XPInputStream(InputStream stream)
	{
		m_stream = stream;
	}

	public InputStream GetUnderlyingObject()
	{
		return m_stream;
	}

	/**
	 * @return the number of bytes that can be read now without blocking
	 */
	public int GetAvailableBytes()
	{
		try
		{
			return m_stream.available();
		}
		catch (IOException e)
		{
			throw new XPIOException(e);
		}
	}

	/**
	 * @return the number of bytes read, or -1 at the end of the stream
	 */
	public int Read(byte[] buffer)
	{
		return Read(buffer, 0, buffer.length);
	}

	/**
	 * Reads until len bytes are in or the stream ends.
	 * @return the number of bytes read, or -1 when the stream had ended before
	 */
	public int Read(byte[] buffer, int offset, int len)
	{
		try
		{
			int nTotal = 0;
			while (nTotal < len)
			{
				int nRead = m_stream.read(buffer, offset + nTotal, len - nTotal);
				if (nRead < 0)
				{
					return (nTotal == 0 && len > 0) ? -1 : nTotal;
				}
				nTotal += nRead;
			}
			return nTotal;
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
