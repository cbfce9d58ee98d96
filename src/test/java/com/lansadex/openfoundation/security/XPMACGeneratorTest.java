package com.lansadex.openfoundation.security;

import static org.junit.Assert.*;

import org.junit.Test;

public class XPMACGeneratorTest
{
	/**
	 * A login token is "userId|expiry|" followed by the Base64 MAC of that base; the checker
	 * regenerates the MAC with the shared seed and compares.
	 */
	@Test
	public void tokenMacChecksOnlyWithTheSameSeedAndBase()
	{
		String base = "42|1000|";
		String token = base + mac("shared seed", base);

		assertEquals(28, token.length() - base.length()); // HMAC-SHA1: 20 bytes as Base64
		assertEquals(token.substring(base.length()), mac("shared seed", base));
		assertNotEquals(token.substring(base.length()), mac("other seed", base));
		assertNotEquals(token.substring(base.length()), mac("shared seed", "43|1000|"));
	}

	/** One generator serves many tokens: each MAC leaves it ready for the next. */
	@Test
	public void generatorIsReusable()
	{
		XPMACGenerator generator = new XPMACGenerator();
		generator.InitializeMACGenerator("shared seed");
		String first = generator.GenerateMACBase64("42|1000|");
		generator.GenerateMACBase64("7|2000|");
		assertEquals(first, generator.GenerateMACBase64("42|1000|"));
	}

	private static String mac(String seed, String base)
	{
		XPMACGenerator generator = new XPMACGenerator();
		generator.InitializeMACGenerator(seed);
		return generator.GenerateMACBase64(base);
	}
}
