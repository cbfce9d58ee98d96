package com.lansadex.openfoundation.extension;

import com.lansadex.openfoundation.io.XPIOException;

import java.io.IOException;
import java.util.Base64;

public class Base64Decoder 
{
	Base64.Decoder decoder = Base64.getMimeDecoder();
	
	public byte[] decode(String input) 
	{
		try 
		{
			// Line breaks and other characters outside the Base64 alphabet are skipped. Text
			// that ends in a broken group is rethrown as XPIOException, so decode declares no
			// checked exception.
			return decoder.decode(input);
		} 
		catch (IllegalArgumentException e)
		{
			throw new XPIOException(new IOException(e.getMessage(), e));
		}
	}
}
