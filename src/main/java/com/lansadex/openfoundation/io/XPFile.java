package com.lansadex.openfoundation.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * A file of the file system.
 */
public class XPFile extends XPFileSystemObject
{
	public XPFile(String strPath)
	{
		super(strPath);
	}

	XPFile(File file)
	{
		super(file);
	}

	/**
	 * @return true when the path names an existing file (a directory of that name gives false)
	 */
	public boolean Exists()
	{
		return m_file.isFile();
	}

	/**
	 * @return the length of the file in bytes, 0 when it does not exist
	 */
	public long GetFileSize()
	{
		return m_file.length();
	}

	public File GetUnderlyingObject()
	{
		return m_file;
	}

	/**
	 * Creates the file, or empties an existing one, for writing UTF-8 text.
	 */
	public XPFileWriter CreateText()
	{
		try
		{
			return new XPFileWriter(new OutputStreamWriter(new FileOutputStream(m_file), StandardCharsets.UTF_8));
		}
		catch (FileNotFoundException e)
		{
			// The file cannot be created: a missing parent directory, or no permission.
			throw new XPIOException(e);
		}
	}

	/**
	 * Opens the file for reading UTF-8 text.
	 */
	public XPFileReader OpenText()
	{
		if (!Exists())
		{
			throw new XPFileNotFoundException("File not found: " + GetFullPath());
		}
		try
		{
			return new XPFileReader(new InputStreamReader(new FileInputStream(m_file), StandardCharsets.UTF_8));
		}
		catch (FileNotFoundException e)
		{
			throw new XPIOException(e);
		}
	}
}
