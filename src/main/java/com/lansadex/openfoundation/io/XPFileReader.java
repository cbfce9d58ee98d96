package com.lansadex.openfoundation.io;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads text from a file; made by XPFile.OpenText.
 */
public class XPFileReader
{
	final Reader m_reader;

	XPFileReader(Reader reader)
	{
		m_reader = reader;
	}

	public void Close()
	{
		try
		{
			m_reader.close();
		}
		catch (IOException e)
		{
			throw new XPIOException(e);
		}
	}
}
