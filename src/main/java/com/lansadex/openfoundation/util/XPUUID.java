package com.lansadex.openfoundation.util;

import java.util.UUID;

/**
 * Unique identifiers.
 */
public class XPUUID
{
	private XPUUID()
	{
	}

	/**
	 * @return a new random UUID, e.g. "3f2b8c1e-0a4d-4e2f-9b7a-5c6d7e8f9a0b"
	 */
	public static String GenerateUUID()
	{
		return UUID.randomUUID().toString();
	}
}
