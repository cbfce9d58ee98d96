package com.lansadex.remote.util.xp;

/**
 * Byte-array transformation; failures surface as XPCryptoException.
 */
public interface IXPCrypto 
{
	/**
	 * transforms the input bytes
	 * 
	 * @param inputData the bytes to be transformed
	 * @return the transformed input
	 */
	byte[] transform(byte[] inputData) throws XPCryptoException;
}
