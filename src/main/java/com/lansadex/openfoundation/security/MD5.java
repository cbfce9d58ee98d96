package com.lansadex.openfoundation.security;

import com.lansadex.openfoundation.util.XPException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest (java.security.MessageDigest "MD5"): update with data, then md5final.
 */
class MD5
{
	private final MessageDigest m_digest;

	MD5()
	{
		try
		{
			m_digest = MessageDigest.getInstance("MD5");
		}
		catch (NoSuchAlgorithmException e)
		{
			throw XPException.GetInstance(e);
		}
	}

	/**
	 * Adds the first length bytes of data.
	 */
	void update(byte[] data, int length)
	{
		m_digest.update(data, 0, length);
	}

	/**
	 * Writes the 16-byte digest into the start of out and starts a new digest.
	 */
	void md5final(byte[] out)
	{
		byte[] digest = m_digest.digest();
		System.arraycopy(digest, 0, out, 0, digest.length);
	}
}
