/*
 * Encodes a string for XML element text or, when bForAttribute is true, for an attribute value.
 * Characters outside the XML character ranges are dropped, and markup characters are replaced by
 * entity references.
 */
package com.lansadex.runner.impl.transformers;

import com.lansadex.openfoundation.util.XPStringBuilder;

public class Global
{
	public static String XMLEncode(String strToEncode, boolean bForAttribute)
	{
		String s_strXMLquot = "&quot;";
		String s_strXMLapos = "&apos;";
		String s_strXMLamp = "&amp;";
		String s_strXMLlt = "&lt;";
		String s_strXMLgt = "&gt;";

		// Capacity for the longest entity per char: 6 for attributes ("&quot;"), else 5. A 10-char
		// attribute value reserves 60.
		int nWorstCaseFactor = ( bForAttribute ? s_strXMLquot.length() : s_strXMLamp.length() );
		int nStringLen = strToEncode.length();
		XPStringBuilder sbReturn = new XPStringBuilder(nWorstCaseFactor * nStringLen);

		for ( int nIndex = 0; nIndex < nStringLen; nIndex++ )
		{
			char chItem = strToEncode.charAt(nIndex);

			// Only characters allowed in XML pass this test: tab, LF, CR, 0x20 to 0xD7FF, 0xE000
			// to 0xFFFD, and each surrogate half that is part of a valid pair. Anything else, such
			// as NUL, 0xFFFE or a lone surrogate, falls through and is left out of the result.
			if(('\t' == chItem)							// 0x09
			|| ('\n' == chItem)							// 0x0A
			|| ('\r' == chItem)							// 0x0D
			|| ((' ' <= chItem) && ((char)0xD7FF >= chItem))
			|| ((0xE000 <= chItem) && ((char)0xFFFD >= chItem))
			|| (Character.isHighSurrogate(chItem) && (nIndex + 1 < nStringLen) && Character.isLowSurrogate(strToEncode.charAt(nIndex + 1)))
			|| (Character.isLowSurrogate(chItem) && (nIndex > 0) && Character.isHighSurrogate(strToEncode.charAt(nIndex - 1))))
			{
				String strXMLEntity = null;

				switch( chItem )
				{
				// Quotes stay literal in element text. So "a'b" becomes "a&apos;b" only when
				// bForAttribute is true.
				case '\"':
					if ( bForAttribute )
					{
						strXMLEntity = s_strXMLquot;
					}
					break;
				case '\'':
					if ( bForAttribute )
					{
						strXMLEntity = s_strXMLapos;
					}
					break;
				case '&':
					strXMLEntity = s_strXMLamp;
					break;
				case '<':
					strXMLEntity = s_strXMLlt;
					break;
				case '>':
					strXMLEntity = s_strXMLgt;
					break;
				}

				if ( null == strXMLEntity)
				{
					sbReturn.Append( chItem );
				}
				else
				{
					sbReturn.Append( strXMLEntity );
				}
			}

		}

		String strReturn = sbReturn.ToString();

		return strReturn;
	}

}
