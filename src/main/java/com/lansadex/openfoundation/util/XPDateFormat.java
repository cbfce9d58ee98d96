package com.lansadex.openfoundation.util;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Formats and parses dates in a locale's style, over java.text.DateFormat. Styles are the
 * DateFormat ones: 0 FULL, 1 LONG, 2 MEDIUM, 3 SHORT.
 */
public class XPDateFormat
{
	private final SimpleDateFormat m_format;

	private XPDateFormat(DateFormat format, XPTimeZone timeZone)
	{
		m_format = (SimpleDateFormat) format;
		if (timeZone != null)
			m_format.setTimeZone(timeZone.GetUnderlyingObject());
	}

	/**
	 * @param timeZone null for the default time zone
	 */
	public static XPDateFormat GetDateInstance(int style, XPLocale locale, XPTimeZone timeZone)
	{
		return new XPDateFormat(DateFormat.getDateInstance(style, locale.GetUnderlyingObject()), timeZone);
	}

	public static XPDateFormat GetTimeInstance(int style, XPLocale locale, XPTimeZone timeZone)
	{
		return new XPDateFormat(DateFormat.getTimeInstance(style, locale.GetUnderlyingObject()), timeZone);
	}

	public static XPDateFormat GetDateTimeInstance(int dateStyle, int timeStyle, XPLocale locale, XPTimeZone timeZone)
	{
		return new XPDateFormat(DateFormat.getDateTimeInstance(dateStyle, timeStyle, locale.GetUnderlyingObject()), timeZone);
	}

	/**
	 * @return the SimpleDateFormat pattern, e.g. "MMM d, y"
	 */
	public String ToPattern()
	{
		return m_format.toPattern();
	}

	/**
	 * @return the locale's texts for AM and PM, in that order
	 */
	public String[] GetAmPmStrings()
	{
		return m_format.getDateFormatSymbols().getAmPmStrings();
	}

	public String Format(XPDateTime dateTime)
	{
		return m_format.format(dateTime.GetUnderlyingObject());
	}

	/**
	 * @throws XPFormatException when the text does not start with a date in this format
	 */
	public XPDateTime Parse(String text)
	{
		try
		{
			return new XPDateTime(m_format.parse(text));
		}
		catch (ParseException e)
		{
			throw new XPFormatException("Not a date in the format " + m_format.toPattern() + ": " + text, e);
		}
	}
}
