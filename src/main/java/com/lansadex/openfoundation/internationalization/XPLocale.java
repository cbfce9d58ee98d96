package com.lansadex.openfoundation.internationalization;

import java.util.Locale;

/**
 * A language with an optional country, over a java.util.Locale.
 */
public class XPLocale
{
	private final Locale m_locale;

	/**
	 * @param strLocaleID a locale ID such as "en", "en-us" or "en_US"
	 */
	public XPLocale(String strLocaleID)
	{
		String[] aParts = strLocaleID.trim().split("[-_]", 3);
		if (aParts.length == 1)
		{
			m_locale = new Locale(aParts[0]);
		}
		else if (aParts.length == 2)
		{
			m_locale = new Locale(aParts[0], aParts[1]);
		}
		else
		{
			m_locale = new Locale(aParts[0], aParts[1], aParts[2]);
		}
	}

	public XPLocale(String strLanguage, String strCountry)
	{
		m_locale = new Locale(strLanguage, strCountry);
	}

	private XPLocale(Locale locale)
	{
		m_locale = locale;
	}

	/**
	 * @return the locale of this machine
	 */
	public static XPLocale GetDefault()
	{
		return new XPLocale(Locale.getDefault());
	}

	public Locale GetUnderlyingObject()
	{
		return m_locale;
	}

	/**
	 * @return the language code in lower case, e.g. "en"
	 */
	public String GetLanguage()
	{
		return m_locale.getLanguage();
	}

	/**
	 * @return the country code in upper case, e.g. "US", or "" when there is none
	 */
	public String GetCountry()
	{
		return m_locale.getCountry();
	}

	/**
	 * @return e.g. "en_US"
	 */
	public String toString()
	{
		return m_locale.toString();
	}
}
