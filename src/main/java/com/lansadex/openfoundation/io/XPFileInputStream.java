package com.lansadex.openfoundation.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * The bytes of a file, opened by its path.
 */
public class XPFileInputStream extends XPInputStream
{
	public XPFileInputStream(String strPath)
	{
		super(Open(strPath));
	}

	private static FileInputStream Open(String strPath)
	{
		if (!new File(strPath).isFile())
		{
			throw new XPFileNotFoundException("File not found: " + strPath);
		}
		try
		{
			return new FileInputStream(strPath);
		}
		catch (FileNotFoundException e)
		{
			// The file exists but cannot be opened, e.g. for lack of permission.
			throw new XPIOException(e);
		}
	}
}
