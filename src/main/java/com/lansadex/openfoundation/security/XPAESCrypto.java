package com.lansadex.openfoundation.security;

import com.lansadex.openfoundation.util.XPBase64Coder;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNotImplementedException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of text with a 16-byte (128-bit) key: the UTF-8 bytes of the text are
 * encrypted with AES/ECB/PKCS5Padding and given as Base64 text.
 */
public class XPAESCrypto implements IXPCrypto
{
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private static final int KEY_BYTES = 16;

	public XPAESCrypto(XPCryptoType type)
	{
		if (type != XPCryptoType.AES_128)
			throw new XPIllegalArgumentException("XPAESCrypto does " + XPCryptoType.AES_128 + " only, not " + type);
	}

	public String Encrypt(String toEncrypt, byte[] key)
	{
		byte[] encrypted = Run(Cipher.ENCRYPT_MODE, toEncrypt.getBytes(StandardCharsets.UTF_8), key);
		return XPBase64Coder.Encode(encrypted);
	}

	/**
	 * @throws XPException when the text was not encrypted with this key
	 */
	public String Decrypt(String toDecrypt, byte[] key)
	{
		byte[] decrypted = Run(Cipher.DECRYPT_MODE, XPBase64Coder.Decode(toDecrypt), key);
		return new String(decrypted, StandardCharsets.UTF_8);
	}

	public String Encrypt(String toEncrypt, String key)
	{
		throw new XPNotImplementedException("AES string key encryption not implemented: use a byte[] key");
	}

	public String Decrypt(String toDecrypt, String key)
	{
		throw new XPNotImplementedException("AES string key decryption not implemented: use a byte[] key");
	}

	private static byte[] Run(int mode, byte[] input, byte[] key)
	{
		if (key == null || key.length != KEY_BYTES)
			throw new XPIllegalArgumentException("An AES-128 key has " + KEY_BYTES + " bytes");
		try
		{
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(mode, new SecretKeySpec(key, "AES"));
			return cipher.doFinal(input);
		}
		catch (GeneralSecurityException e)
		{
			throw XPException.GetInstance(e);
		}
	}
}
