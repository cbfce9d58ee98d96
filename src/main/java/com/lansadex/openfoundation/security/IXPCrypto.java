package com.lansadex.openfoundation.security;

/**
 * Encrypts text to text and back with a key. XPCrypto.GetInstance gives one per XPCryptoType.
 */
public interface IXPCrypto
{
	public String Encrypt(String toEncrypt, String key);

	public String Decrypt(String toDecrypt, String key);
}
