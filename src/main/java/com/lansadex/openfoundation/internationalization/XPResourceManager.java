package com.lansadex.openfoundation.internationalization;

import com.lansadex.openfoundation.io.XPDirectory;
import com.lansadex.openfoundation.io.XPFileNotFoundException;
import com.lansadex.openfoundation.io.XPFileSystemObject;
import com.lansadex.openfoundation.io.XPIOException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The localized strings of a resource folder. The folder holds one subfolder per supported
 * language, named by its language ID ("en", "de", "zh-cn" ...). Each holds resource files in
 * java.util.Properties form (UTF-8), e.g. en/ptmsgs_infrastructure.properties with lines such as
 * "138=Items {0} to {1}". A file is named in calls by its name without extension, a string by its
 * number.
 */
public class XPResourceManager implements IXPResourceManager
{
	/** The language used when a string is missing in the language asked for. */
	public static final String DEFAULT_LANGUAGE = "en";

	private final String m_strResourceFolder;

	/** language ID -> file name without extension -> strings by number */
	private volatile Map<String, Map<String, Properties>> m_mapLanguages = new TreeMap<String, Map<String, Properties>>();

	private XPResourceManager(String strResourceFolder)
	{
		m_strResourceFolder = strResourceFolder;
	}

	/**
	 * @param strResourceFolder the folder that holds the language folders; nothing is read until
	 * LoadResources
	 */
	public static XPResourceManager CreateResourceManager(String strResourceFolder)
	{
		return new XPResourceManager(strResourceFolder);
	}

	/**
	 * Reads every resource file of every language folder, replacing what was loaded before.
	 * @throws XPFileNotFoundException when the resource folder does not exist
	 * @throws XPIOException when a file cannot be read
	 */
	public void LoadResources()
	{
		XPDirectory dirRoot = new XPDirectory(m_strResourceFolder);
		if (!dirRoot.Exists())
		{
			throw new XPFileNotFoundException("Resource folder not found: " + m_strResourceFolder);
		}
		Map<String, Map<String, Properties>> mapLanguages = new TreeMap<String, Map<String, Properties>>();
		XPFileSystemObject[] aLangDirs = dirRoot.GetChildren();
		for (int i = 0; i < aLangDirs.length; i++)
		{
			if (!aLangDirs[i].IsDirectory())
			{
				continue;
			}
			Map<String, Properties> mapFiles = new HashMap<String, Properties>();
			XPFileSystemObject[] aFiles = ((XPDirectory)aLangDirs[i]).GetChildren();
			for (int j = 0; j < aFiles.length; j++)
			{
				if (aFiles[j].IsDirectory())
				{
					continue;
				}
				String strName = aFiles[j].GetName();
				int nDot = strName.lastIndexOf('.');
				if (nDot > 0)
				{
					strName = strName.substring(0, nDot);
				}
				mapFiles.put(strName, LoadFile(aFiles[j].GetFullPath()));
			}
			mapLanguages.put(NormalizeID(aLangDirs[i].GetName()), mapFiles);
		}
		m_mapLanguages = mapLanguages;
	}

	private static Properties LoadFile(String strPath)
	{
		Properties props = new Properties();
		try (Reader reader = new InputStreamReader(new FileInputStream(strPath), StandardCharsets.UTF_8))
		{
			props.load(reader);
		}
		catch (IOException e)
		{
			throw new XPIOException(e);
		}
		return props;
	}

	/**
	 * @return the IDs of the loaded language folders, sorted
	 */
	public String[] GetSupportedLanguages()
	{
		return m_mapLanguages.keySet().toArray(new String[0]);
	}

	public String GetString(int nStringID, String strFileName, String strLanguage)
	{
		String strKey = String.valueOf(nStringID);
		String strLang = MapLocaleToSupportedUILangID(strLanguage, DEFAULT_LANGUAGE);
		String strResult = Lookup(strLang, strFileName, strKey);
		if (null == strResult && !DEFAULT_LANGUAGE.equals(strLang))
		{
			strResult = Lookup(DEFAULT_LANGUAGE, strFileName, strKey);
		}
		return strResult;
	}

	public String GetString(int nStringID, String strFileName, String strLanguage, Object oArg0)
	{
		return FormatMessage(GetString(nStringID, strFileName, strLanguage), oArg0);
	}

	private String Lookup(String strLanguage, String strFileName, String strKey)
	{
		Map<String, Properties> mapFiles = m_mapLanguages.get(strLanguage);
		if (null == mapFiles)
		{
			return null;
		}
		Properties props = mapFiles.get(strFileName);
		return (null == props) ? null : props.getProperty(strKey);
	}

	/**
	 * Replaces the tokens {0}, {1} ... of a message by the arguments in that order. "Hello {0}"
	 * with "Bob" gives "Hello Bob". A token without an argument stays as it is.
	 * @return the message; null for a null message
	 */
	public static String FormatMessage(String strMessage, Object... aArgs)
	{
		if (null == strMessage)
		{
			return null;
		}
		String strResult = strMessage;
		for (int i = 0; i < aArgs.length; i++)
		{
			strResult = strResult.replace("{" + i + "}", String.valueOf(aArgs[i]));
		}
		return strResult;
	}

	/**
	 * As MapLocaleToSupportedUILangID(String, String), with the default language as fallback.
	 */
	public String MapLocaleToSupportedUILangID(String strLocaleID)
	{
		return MapLocaleToSupportedUILangID(strLocaleID, DEFAULT_LANGUAGE);
	}

	/**
	 * Maps a locale ID to a supported language: the locale itself when it has a folder ("zh-cn"),
	 * else its language ("en-us" gives "en").
	 * @return the supported language, or strDefault when there is none
	 */
	public String MapLocaleToSupportedUILangID(String strLocaleID, String strDefault)
	{
		if (null == strLocaleID)
		{
			return strDefault;
		}
		String strID = NormalizeID(strLocaleID);
		Map<String, Map<String, Properties>> mapLanguages = m_mapLanguages;
		if (mapLanguages.containsKey(strID))
		{
			return strID;
		}
		int nDash = strID.indexOf('-');
		if (nDash > 0 && mapLanguages.containsKey(strID.substring(0, nDash)))
		{
			return strID.substring(0, nDash);
		}
		return strDefault;
	}

	/**
	 * Picks the locale to use from a browser's Accept-Language list, e.g. "de-DE,de;q=0.9,en;q=0.8":
	 * the most preferred entry whose language is supported.
	 * @return that locale ID in lower case ("de-de"), or strDefault when no entry is supported
	 */
	public String MapLocaleToUISupportedLocaleID(String strAcceptLanguage, String strDefault)
	{
		if (null == strAcceptLanguage)
		{
			return strDefault;
		}
		List<Locale.LanguageRange> ranges;
		try
		{
			ranges = Locale.LanguageRange.parse(strAcceptLanguage);
		}
		catch (IllegalArgumentException e)
		{
			return strDefault;
		}
		for (Locale.LanguageRange range : ranges)
		{
			String strRange = range.getRange();
			if (range.getWeight() > 0 && !strRange.startsWith("*")
				&& null != MapLocaleToSupportedUILangID(strRange, null))
			{
				return strRange;
			}
		}
		return strDefault;
	}

	/**
	 * @return the name of a locale in the display language, e.g. "de" in "en" gives "German"
	 */
	public String GetDisplayLocaleFromLocaleID(String strLocaleID, String strDisplayLangID)
	{
		Locale locale = Locale.forLanguageTag(NormalizeID(strLocaleID));
		return locale.getDisplayName(Locale.forLanguageTag(NormalizeID(strDisplayLangID)));
	}

	private static String NormalizeID(String strID)
	{
		return strID.trim().replace('_', '-').toLowerCase(Locale.ENGLISH);
	}
}
