package com.lansadex.openfoundation.security;

import static org.junit.Assert.*;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;

import org.junit.Test;

public class XPRC2CryptoTest
{
	/** The self-test main, run as its users run it: encrypt and decrypt 129 strings. */
	@Test
	public void mainRuns()
	{
		XPRC2Crypto.main(new String[0]);
	}

	/** SSO cookie values go through XPCrypto.GetInstance(RC2_40) and come back unchanged. */
	@Test
	public void roundTripThroughTheFactory()
	{
		IXPCrypto crypto = XPCrypto.GetInstance(XPCryptoType.RC2_40);
		String clear = "user=42;n\u00e4me=J\u00fcrgen";
		String first = crypto.Encrypt(clear, "seed key");
		String second = crypto.Encrypt(clear, "seed key");

		assertEquals('P', first.charAt(0));
		assertFalse(first.contains("J\u00fcrgen"));
		// two random salt characters after the marker make each encryption different
		assertNotEquals(first, second);
		assertEquals(clear, crypto.Decrypt(first, "seed key"));
		assertEquals(clear, XPCrypto.GetInstance(XPCryptoType.RC2_40).Decrypt(second, "seed key"));
		assertNotEquals(clear, decryptOrNull(crypto, first, "other key"));
	}

	@Test(expected = XPIllegalArgumentException.class)
	public void decryptRejectsTextWithoutMarker()
	{
		new XPRC2Crypto().Decrypt("not encrypted", "seed key");
	}

	private static String decryptOrNull(IXPCrypto crypto, String text, String key)
	{
		try
		{
			return crypto.Decrypt(text, key);
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}
}
