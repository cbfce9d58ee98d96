/*
 * Names each message set and carries its resource file name, which message lookups pass to the
 * resource manager.
 */
package com.lansadex.runner.i18n;

public enum I18NMessageSets implements II18NMessageSets 
{
	CORE("ptmsgs_core"), LOGIN("ptmsgs_login"), MODULES("ptmsgs_modules"), ADMINUI(
			"ptmsgs_adminui");

	protected String m_strFileName = null;

	I18NMessageSets(String _strFileName) {
		m_strFileName = _strFileName;
	}

	public String getFileName() {
		return m_strFileName;
	}
}
