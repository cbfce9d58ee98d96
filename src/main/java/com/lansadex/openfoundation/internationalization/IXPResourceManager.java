package com.lansadex.openfoundation.internationalization;

/**
 * Gives localized strings by number, resource file and language.
 */
public interface IXPResourceManager
{
	/**
	 * @param nStringID the number of the string in the file
	 * @param strFileName the resource file's name without extension, e.g. "ptmsgs_infrastructure"
	 * @param strLanguage the language ID, e.g. "en" (a locale such as "en-us" is mapped to it)
	 * @return the string, or null when neither that language nor the default one has it
	 */
	public String GetString(int nStringID, String strFileName, String strLanguage);

	/**
	 * As GetString, with the token {0} of the string replaced by the argument.
	 */
	public String GetString(int nStringID, String strFileName, String strLanguage, Object oArg0);
}
