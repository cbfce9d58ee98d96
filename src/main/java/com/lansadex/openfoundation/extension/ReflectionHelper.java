package com.lansadex.openfoundation.extension;

import com.lansadex.openfoundation.util.XPClassNotFoundException;
import com.lansadex.openfoundation.util.XPType;

/**
 * Finds types by name.
 */
public class ReflectionHelper
{
	private ReflectionHelper()
	{
	}

	/**
	 * @param className the fully qualified class name
	 * @throws XPClassNotFoundException when no such class can be loaded
	 */
	public static XPType GetType(String className)
	{
		try
		{
			return new XPType(Class.forName(className));
		}
		catch (ClassNotFoundException e)
		{
			XPClassNotFoundException notFound = new XPClassNotFoundException(className);
			notFound.initCause(e);
			throw notFound;
		}
	}
}
