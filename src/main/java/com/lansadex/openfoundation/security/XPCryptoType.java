package com.lansadex.openfoundation.security;

/**
 * The kinds of encryption: RC2 with a 40-bit key (XPRC2Crypto) and AES with a 128-bit key
 * (XPAESCrypto).
 */
public enum XPCryptoType
{
	RC2_40,
	AES_128
}
