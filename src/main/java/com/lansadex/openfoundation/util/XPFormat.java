package com.lansadex.openfoundation.util;

/**
 * Fills "{0}", "{1}" ... placeholders with arguments. Unlike java.text.MessageFormat, quotes
 * are plain text and numbers are not formatted, so the text stays as it is around the
 * placeholders.
 */
public class XPFormat
{
	private XPFormat()
	{
	}

	/**
	 * @return the format with each "{n}" replaced by the text of args[n] ("" for null); other
	 *         braces stay
	 * @throws XPFormatException when a placeholder has no argument
	 */
	public static String Format(String format, Object[] args)
	{
		StringBuilder sb = new StringBuilder(format.length() + 16 * args.length);
		int i = 0;
		while (i < format.length())
		{
			char c = format.charAt(i);
			int end = format.indexOf('}', i + 1);
			if (c == '{' && end > i + 1 && isDigits(format, i + 1, end))
			{
				int n = Integer.parseInt(format.substring(i + 1, end));
				if (n >= args.length)
					throw new XPFormatException("No argument for {" + n + "} in: " + format);
				if (args[n] != null)
					sb.append(args[n]);
				i = end + 1;
			}
			else
			{
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

	private static boolean isDigits(String s, int start, int end)
	{
		for (int i = start; i < end; i++)
		{
			if (s.charAt(i) < '0' || s.charAt(i) > '9')
				return false;
		}
		return true;
	}
}
