package com.lansadex.openfoundation.io;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Reads a file's text line by line. Closing the XPFileReader it reads from ends it too.
 */
public class XPBufferedReader
{
	private final BufferedReader m_reader;

	public XPBufferedReader(XPFileReader reader)
	{
		m_reader = new BufferedReader(reader.m_reader);
	}

	/**
	 * @return the next line without its line end, or null at the end of the file
	 */
	public String ReadLine()
	{
		try
		{
			return m_reader.readLine();
		}
		catch (IOException e)
		{
			throw new XPIOException(e);
		}
	}
}
