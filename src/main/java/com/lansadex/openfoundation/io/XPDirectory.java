package com.lansadex.openfoundation.io;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * A directory of the file system.
 */
public class XPDirectory extends XPFileSystemObject
{
	public XPDirectory(String strPath)
	{
		super(strPath);
	}

	XPDirectory(File file)
	{
		super(file);
	}

	/**
	 * @return true when the path names an existing directory (a file of that name gives false)
	 */
	public boolean Exists()
	{
		return m_file.isDirectory();
	}

	/**
	 * Creates the directory and any missing parents. An existing directory is left as it is.
	 */
	public void Create()
	{
		if (!m_file.isDirectory() && !m_file.mkdirs())
		{
			throw new XPIOException(new IOException("Unable to create directory " + GetFullPath()));
		}
	}

	/**
	 * @return the entries directly inside the directory, sorted by name: subdirectories as
	 * XPDirectory, all others as XPFile
	 */
	public XPFileSystemObject[] GetChildren()
	{
		File[] aFiles = m_file.listFiles();
		if (null == aFiles)
		{
			throw new XPFileNotFoundException("Directory not found: " + GetFullPath());
		}
		Arrays.sort(aFiles);
		XPFileSystemObject[] aChildren = new XPFileSystemObject[aFiles.length];
		for (int i = 0; i < aFiles.length; i++)
		{
			aChildren[i] = Wrap(aFiles[i]);
		}
		return aChildren;
	}
}
