/*
 * Maps an array of credential properties to their names in the same order; a null array gives
 * null, and every element must be non-null.
 */
package com.bea.security.client.css.util;

import com.bea.security.client.css.data.XPCredentialPropertyCss;

public class CssConverter {

	public static String[] convert(XPCredentialPropertyCss[] credProps) {
		
		if(null == credProps) {
			return null;
		}
		String[] convertedCredProps = new String[credProps.length];
		for (int i = 0; i < convertedCredProps.length; i++) {
			convertedCredProps[i] = credProps[i].getName();
		}
		return convertedCredProps;
		
	}
}
