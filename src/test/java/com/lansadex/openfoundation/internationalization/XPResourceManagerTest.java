package com.lansadex.openfoundation.internationalization;

import static org.junit.Assert.*;

import com.lansadex.openfoundation.io.XPFileNotFoundException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XPResourceManagerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private void write(String strLang, String strFile, String strText) throws Exception
	{
		File dir = new File(tmp.getRoot(), strLang);
		dir.mkdirs();
		Files.write(new File(dir, strFile).toPath(), strText.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void loadsLanguagesMapsLocalesAndFallsBack() throws Exception
	{
		write("en", "msgs.properties", "1=Hello {0}\n2=Only English\n");
		write("de", "msgs.properties", "1=Gr\u00fc\u00dfe {0}\n");
		XPResourceManager rm = XPResourceManager.CreateResourceManager(tmp.getRoot().getPath());
		rm.LoadResources();

		assertArrayEquals(new String[] {"de", "en"}, rm.GetSupportedLanguages());
		assertEquals("Gr\u00fc\u00dfe {0}", rm.GetString(1, "msgs", "de"));
		assertEquals("Gr\u00fc\u00dfe Bob", rm.GetString(1, "msgs", "de-AT", "Bob"));
		assertEquals("Only English", rm.GetString(2, "msgs", "de"));
		assertNull(rm.GetString(3, "msgs", "de"));
		assertNull(rm.GetString(1, "nofile", "en"));

		assertEquals("de", rm.MapLocaleToSupportedUILangID("de_DE"));
		assertEquals("en", rm.MapLocaleToSupportedUILangID("fr"));
		assertEquals("", rm.MapLocaleToSupportedUILangID("fr", ""));
		assertEquals("de-de", rm.MapLocaleToUISupportedLocaleID("fr;q=0.9, de-DE;q=0.8, en;q=0.5", "en-us"));
		assertEquals("en-us", rm.MapLocaleToUISupportedLocaleID("fr, *;q=0.1", "en-us"));
	}

	@Test
	public void formatMessageReplacesNumberedTokens()
	{
		assertEquals("21 to 30 of 45", XPResourceManager.FormatMessage("{0} to {1} of {2}", 21, 30, 45));
		assertEquals("a {1}", XPResourceManager.FormatMessage("{0} {1}", "a"));
	}

	@Test(expected = XPFileNotFoundException.class)
	public void missingResourceFolderThrows()
	{
		XPResourceManager.CreateResourceManager(new File(tmp.getRoot(), "none").getPath()).LoadResources();
	}
}
