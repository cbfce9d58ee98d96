package com.lansadex.openfoundation.io;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes text to a file; made by XPFile.CreateText.
 */
public class XPFileWriter
{
	private final Writer m_writer;

	XPFileWriter(Writer writer)
	{
		m_writer = writer;
	}

	public void Write(String s)
	{
		try
		{
			m_writer.write(s);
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
			m_writer.close();
		}
		catch (IOException e)
		{
			throw new XPIOException(e);
		}
	}
}
