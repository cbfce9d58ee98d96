package com.lansadex.openfoundation.util;

/**
 * The process environment.
 */
public class XPEnvironment
{
	private XPEnvironment()
	{
	}

	/**
	 * @return the variable's value, or null when it is not set
	 */
	public static String GetEnvironmentVariable(String name)
	{
		return System.getenv(name);
	}
}
