package com.lansadex.openfoundation.security;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;

/**
 * Gives the IXPCrypto of a kind of encryption.
 */
public class XPCrypto
{
	private XPCrypto()
	{
	}

	/**
	 * @return a new XPRC2Crypto for RC2_40, a new XPAESCrypto for AES_128
	 */
	public static IXPCrypto GetInstance(XPCryptoType type)
	{
		if (type == XPCryptoType.RC2_40)
			return new XPRC2Crypto();
		if (type == XPCryptoType.AES_128)
			return new XPAESCrypto(type);
		throw new XPIllegalArgumentException("No encryption for type " + type);
	}
}
