/*
 * Base for the directory object factories: each instance takes the shared client configuration
 * when built, and isMatch tests whether an objectClass attribute holds a given class name.
 */
package com.bea.security.client.jndi.objectfactory;

import com.lansadex.security.client.config.util.SecurityClientConfig;

import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.spi.DirObjectFactory;

public abstract class AbstractFactory implements DirObjectFactory {
	
	protected SecurityClientConfig config;
	protected AbstractFactory() {
		config = SecurityClientConfig.getInstance();
	}
	
	/**
	 * Trimmed values are compared case-insensitively; a null attribute or expected name, a
	 * non-string value or any enumeration error gives false.
	 */
	protected boolean isMatch(Attribute serverObjectClass, String expected) {
		try {
			String sTmp = null;
			expected = expected.toLowerCase();
			for (NamingEnumeration ne = serverObjectClass.getAll();ne.hasMoreElements();) {
				sTmp = (String)ne.nextElement();
				if (sTmp != null && sTmp.trim().toLowerCase().equalsIgnoreCase(expected)) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}
}
