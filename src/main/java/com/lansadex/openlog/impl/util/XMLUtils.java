package com.lansadex.openlog.impl.util;

import com.lansadex.openfoundation.xml.dom.XPElement;

/**
 * Helpers for the OpenLog settings files.
 */
public class XMLUtils
{
	private XMLUtils()
	{
	}

	/**
	 * The attribute as a boolean: "true" or "yes" (any case) is true, any other value false, and a
	 * missing or empty attribute gives bDefault.
	 */
	public static boolean getBooleanAtrribute(XPElement element, String strName, boolean bDefault)
	{
		String value = element.GetAttribute(strName);
		if (null == value || 0 == value.trim().length())
			return bDefault;
		value = value.trim();
		return "true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value);
	}
}
