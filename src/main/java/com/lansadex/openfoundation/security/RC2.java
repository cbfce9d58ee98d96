package com.lansadex.openfoundation.security;

import com.lansadex.openfoundation.util.XPException;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * RC2 block cipher (javax.crypto "RC2/CBC/PKCS5Padding", zero IV) with 40 effective key bits,
 * the 40-bit keys being 5 bytes of key data followed by zeros. Set the key, then encrypt or
 * decrypt whole messages; the padding makes the output of encrypt 1 to 8 bytes longer.
 */
class RC2
{
	private static final int EFFECTIVE_KEY_BITS = 40;
	private static final byte[] ZERO_IV = new byte[8];

	private SecretKeySpec m_key;

	RC2()
	{
	}

	void setKey(byte[] key)
	{
		m_key = new SecretKeySpec(key, "RC2");
	}

	byte[] encrypt(byte[] plain)
	{
		return run(Cipher.ENCRYPT_MODE, plain);
	}

	/**
	 * @throws XPException when the data was not encrypted with this key
	 */
	byte[] decrypt(byte[] encrypted)
	{
		return run(Cipher.DECRYPT_MODE, encrypted);
	}

	private byte[] run(int mode, byte[] input)
	{
		try
		{
			Cipher cipher = Cipher.getInstance("RC2/CBC/PKCS5Padding");
			cipher.init(mode, m_key, new RC2ParameterSpec(EFFECTIVE_KEY_BITS, ZERO_IV));
			return cipher.doFinal(input);
		}
		catch (GeneralSecurityException e)
		{
			throw XPException.GetInstance("RC2 failed: " + e.getMessage(), e);
		}
	}
}
