package com.lansadex.security.client.logintoken.impl;

import com.bea.security.saml2.util.SAML2Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

/**
 * 
 *	SAML2 Assertion Login Token utilities (compression/decompression)
 * 
 */
public class SAML2AssertionLoginTokenUtilities {

	private static  int BUFFER_SIZE = 1024;
	
	/**
	 * Compress string
	 * @param str String to compress
	 * @return	compressed String
	 */
	public static String compress(String str) {
		
		String _compressed = str;
		
		try{
			
			Deflater _deflater = new Deflater(Deflater.DEFLATED, true);
			ByteArrayOutputStream _bos = new ByteArrayOutputStream();
			DeflaterOutputStream _dos = new DeflaterOutputStream(_bos, _deflater);
			_dos.write(str.getBytes());
			_dos.close();
			_compressed = SAML2Utils.base64Encode(_bos.toByteArray());
			
		}
		catch(IOException e){
			
			// compressing represents an optimization, this should not prevent operation if
			// there is a problem with compressing so proceed with uncompressed string
			
		}
		
		return _compressed;
		
	}
	
	
	/**
	 * De-compress string
	 * @param str	String to decompress
	 * @return	decompressed string
	 */
	public static String decompress(String str) {
		
		String _decompressed = str;
		
		try{
			
			byte[] _byte_str = SAML2Utils.base64Decode(str);
			Inflater _inflater = new Inflater(true);
			_inflater.setInput(_byte_str);
			
			ByteArrayOutputStream _bos = new ByteArrayOutputStream();
			boolean _done = false;
			while(!_done){
				
				byte[] _buf = new byte[BUFFER_SIZE];
				try{
					
					int _count = _inflater.inflate(_buf);
					_bos.write(_buf, 0, _count);
					_done = _count < _buf.length;
					
				}
				catch(DataFormatException e){
					
					_done = true;
				}
				
				
			}
				
			_decompressed = _bos.toString();
			
		}
		catch(Exception e){
			
			// compressing represents an optimization, this should not prevent operation if
			// there is a problem with decompressing so proceed with compressed string
			
			
		}
		
		return _decompressed;
		
	}
	
		
}
