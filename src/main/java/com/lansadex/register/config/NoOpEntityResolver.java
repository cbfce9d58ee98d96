package com.lansadex.register.config;

import java.io.StringBufferInputStream;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * This EntityResolver tells the DocumentBuilder to really not load the DTD from
 * a file or location pointed to by a public Id and/or system Id. To do this,
 * it returns an InputSource over an empty stream to the caller.
 *
 * This class is used to turn off DTD checking normally done by parsers such as Java's default,
 * Xerces and others.
 */
public class NoOpEntityResolver implements EntityResolver {
	/**
	 * Every external entity, including the DTD, is read as empty. No file or network fetch
	 * happens, and the declarations and defaults are lost.
	 */
	public InputSource resolveEntity(String publicID, String systemID) {
		return new InputSource(new StringBufferInputStream(""));
	}
}
