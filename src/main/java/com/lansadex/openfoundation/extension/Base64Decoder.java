package com.lansadex.openfoundation.extension;

import com.lansadex.openfoundation.io.XPIOException;

import java.io.IOException;

import sun.misc.BASE64Decoder;

public class Base64Decoder 
{
	BASE64Decoder decoder = new BASE64Decoder();
	
	public byte[] decode(String input) 
	{
		try 
		{
			// The IOException is rethrown as XPIOException, so decode declares no checked
			// exception.
			return decoder.decodeBuffer(input);
		} 
		catch (IOException e)
		{
			throw new XPIOException(e);
		}
	}
}
