package com.lansadex.uiinfrastructure.statichelpers;

import com.lansadex.openfoundation.util.XPStringBuilder;

/**
 * Escapes text for JavaScript string literals that pages write.
 */
public class JSHelper
{
	private JSHelper()
	{
	}

	/**
	 * Escapes text for a JavaScript string literal in single or double quotes inside a script
	 * block: backslash, both quotes and the line breaks get a backslash escape, and &lt; and &gt;
	 * become \u003c and \u003e so that no tag can close the script. Null gives "".
	 */
	public static String escapeJS(String _strIn)
	{
		return Escape(_strIn, false);
	}

	/**
	 * As escapeJS, for a literal inside an HTML attribute such as onclick: &amp; and the quotes are
	 * written as \u0026, \u0022 and \u0027 so that the attribute stays closed.
	 */
	public static String JSEncodeString(String _strIn)
	{
		return Escape(_strIn, true);
	}

	private static String Escape(String _strIn, boolean _bForAttribute)
	{
		if (null == _strIn)
			return "";
		XPStringBuilder sb = new XPStringBuilder(_strIn.length() + 16);
		for (int i = 0; i < _strIn.length(); i++)
		{
			char c = _strIn.charAt(i);
			switch (c)
			{
				case '\\':
					sb.Append("\\\\");
					break;
				case '\n':
					sb.Append("\\n");
					break;
				case '\r':
					sb.Append("\\r");
					break;
				case '\t':
					sb.Append("\\t");
					break;
				case '\'':
					sb.Append(_bForAttribute ? "\\u0027" : "\\'");
					break;
				case '"':
					sb.Append(_bForAttribute ? "\\u0022" : "\\\"");
					break;
				case '&':
					sb.Append(_bForAttribute ? "\\u0026" : "&");
					break;
				case '<':
					sb.Append("\\u003c");
					break;
				case '>':
					sb.Append("\\u003e");
					break;
				case '\u2028':
					sb.Append("\\u2028");
					break;
				case '\u2029':
					sb.Append("\\u2029");
					break;
				default:
					sb.Append(c);
			}
		}
		return sb.ToString();
	}
}
