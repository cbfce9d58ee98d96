package com.lansadex.openfoundation.extension;

import java.util.Base64;

public class Base64Encoder 
{
	/** 57 input bytes make one output line of 76 characters. */
	private static final int BYTES_PER_LINE = 57;

	Base64.Encoder encoder = Base64.getMimeEncoder(76, System.lineSeparator().getBytes());
	
	public String encode(byte[] input) 
	{
		// Lines of 76 characters, each full line ended by the platform line separator; a last
		// line shorter than 76 characters has none.
		String encoded = encoder.encodeToString(input);
		if (input.length > 0 && input.length % BYTES_PER_LINE == 0)
		{
			encoded = encoded + System.lineSeparator();
		}
		return encoded;
	}
}
