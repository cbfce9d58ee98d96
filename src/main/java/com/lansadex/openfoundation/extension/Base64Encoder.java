package com.lansadex.openfoundation.extension;

import sun.misc.BASE64Encoder;

public class Base64Encoder 
{
	BASE64Encoder encoder = new BASE64Encoder();
	
	public String encode(byte[] input) 
	{
		// The output format, including any line breaks, follows sun.misc.BASE64Encoder.
		return encoder.encode(input);
	}
}
