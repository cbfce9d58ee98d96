/*
 * Converts text to and from Base64 using the standard 64-character alphabet, treating each char as
 * one byte-sized value. Encode takes the input three chars at a time and emits four symbols,
 * padding a short last group with '='. Decode reads four symbols at a time back into up to three
 * chars.
 */
package com.lansadex.deploytool.util;

public class Base64 {
	
	private static final String 	alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	
	/**
	 * Any character outside the alphabet, '=' among them, counts as 0, so padding decodes as zero
	 * bits.
	 */
	private static final int b64val(char f_value) {
		int out = alphabet.indexOf(f_value);
		if ( out == -1 ) out = 0;
		return out;
	}
	
	/**
	 * Indexes outside 0..63 come back as the pad character '='.
	 */
	private static final char b64char(int f_index) {
		return (f_index >= 0 && f_index < alphabet.length()) ? alphabet.charAt(f_index) : '=';
	}
	
	/** 
	 * Encode the provided String in Base64. 
	 * @param 	f_text The text to Base64 encode.
	 * @return 	original text encoded in Base64
	 */
	public static final String Encode(String f_text) {
		
		StringBuffer output = new StringBuffer();
		
		int length = f_text.length();
			
		int index = 0;

		while (index < length) {
		
			int c, b1, b2, b3;

			c = f_text.charAt(index++);
			
			// Top six bits of the first char, e.g. 'M' (77) gives 77 >> 2 = 19, which is 'T'.
			b1 = c >> 2;
			output.append(b64char(b1));

			b2 = (c << 4) & 0x3F;
			
			if (index < length) {
				
				c = f_text.charAt(index++);
				b2 |= c >> 4;
				output.append(b64char(b2));

				b3 = (c << 2) & 0x3F;
				
				if (index < length) {
					c = f_text.charAt(index++);
					b3 |= c >> 6;
					output.append(b64char(b3));

					b1 = c & 0x3F;
					output.append(b64char(b1));
						
				} else {
					output.append(b64char(b3));
					output.append('=');
				}
			} else {
				output.append(b64char(b2));
				// A single char in the last group yields two symbols plus two pads, e.g. "M" gives
				// (77 << 4) & 0x3F = 16 ('Q'), so "TQ==".
				output.append("==");
			}
		}
		
		return output.toString();		
	}

	/** 
	 * Decode a Base64 String into the String it represents.
	 * @param 	f_text The String to decode.
	 * @return 	Base64 decoded String.
	 */	
	public static final String Decode(String f_text) {
		
		StringBuffer output = new StringBuffer();
		
		int i = 0;

		// Only whole groups of four symbols are read, and trailing leftovers are ignored.
		while (i+3 < f_text.length()) {
		
			int c0, c1, c2, c3;

			c0 = b64val(f_text.charAt(i++));
			c1 = b64val(f_text.charAt(i++));
			c2 = b64val(f_text.charAt(i++));
			c3 = b64val(f_text.charAt(i++));
			
			c0 = ((c0 << 2) & 0xFF) | (c1 >> 4);
			c1 = ((c1 << 4) & 0xFF) | (c2 >> 2);
			c2 = ((c2 << 6) & 0xFF) | c3;
			
			output.append((char)c0);
			// Zero values are skipped here, which is how padding drops out, e.g. "TQ==" gives c0 =
			// 77 ('M') and c1 = c2 = 0, so only "M" is appended.
			if ( c1 != 0 ) output.append((char)c1);
			if ( c2 != 0 ) output.append((char)c2);
		}
		
		return output.toString();
		
	}
}
