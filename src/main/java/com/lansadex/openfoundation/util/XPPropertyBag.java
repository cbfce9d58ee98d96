package com.lansadex.openfoundation.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * A set of named string properties, read from a java.util.Properties file in UTF-8.
 */
public class XPPropertyBag
{
	private final Properties m_properties = new Properties();

	/**
	 * Adds the properties of the file; a key already present takes the file's value.
	 * 
	 * @throws XPException when the file is missing or cannot be read as properties
	 */
	public void LoadFromFile(String path)
	{
		try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))
		{
			m_properties.load(reader);
		}
		catch (IOException | IllegalArgumentException e)
		{
			throw XPException.GetInstance("Could not load properties from " + path, e);
		}
	}
}
