package com.lansadex.openfoundation.io;

import com.lansadex.openfoundation.util.XPDateTime;

import java.io.File;
import java.io.IOException;

/**
 * An entry of the file system: the common base of XPFile and XPDirectory.
 */
public abstract class XPFileSystemObject
{
	protected File m_file;

	protected XPFileSystemObject(String strPath)
	{
		m_file = new File(strPath);
	}

	protected XPFileSystemObject(File file)
	{
		m_file = file;
	}

	/**
	 * @return the separator between the parts of a path on this platform ("/" or "\")
	 */
	public static String GetPathSeparator()
	{
		return File.separator;
	}

	/**
	 * @return the absolute path of the entry
	 */
	public String GetFullPath()
	{
		return m_file.getAbsolutePath();
	}

	/**
	 * @return the last part of the path
	 */
	public String GetName()
	{
		return m_file.getName();
	}

	public boolean IsDirectory()
	{
		return m_file.isDirectory();
	}

	public XPDateTime GetLastModifiedTime()
	{
		if (!m_file.exists())
		{
			throw new XPFileNotFoundException("File or directory not found: " + GetFullPath());
		}
		return new XPDateTime(m_file.lastModified());
	}

	/**
	 * Deletes the entry. An entry that does not exist is left alone; one that exists and cannot
	 * be deleted (such as a directory that is not empty) throws XPIOException.
	 */
	public void Delete()
	{
		if (m_file.exists() && !m_file.delete())
		{
			throw new XPIOException(new IOException("Unable to delete " + GetFullPath()));
		}
	}

	/**
	 * Wraps a child entry as an XPDirectory or an XPFile.
	 */
	static XPFileSystemObject Wrap(File file)
	{
		if (file.isDirectory())
		{
			return new XPDirectory(file);
		}
		return new XPFile(file);
	}
}
