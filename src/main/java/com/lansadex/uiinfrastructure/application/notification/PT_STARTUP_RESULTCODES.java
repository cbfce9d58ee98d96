package com.lansadex.uiinfrastructure.application.notification;

/**
 * The outcome of a startup task or step. The codes are ranked by ID, a higher ID being worse:
 * OK and WARN let startup go on, ERROR ends the task, FATAL ends startup.
 */
public final class PT_STARTUP_RESULTCODES
{
	public static final PT_STARTUP_RESULTCODES OK = new PT_STARTUP_RESULTCODES(0, "OK");
	public static final PT_STARTUP_RESULTCODES WARN = new PT_STARTUP_RESULTCODES(1, "WARN");
	public static final PT_STARTUP_RESULTCODES ERROR = new PT_STARTUP_RESULTCODES(2, "ERROR");
	public static final PT_STARTUP_RESULTCODES FATAL = new PT_STARTUP_RESULTCODES(3, "FATAL");

	private final int m_nID;
	private final String m_strName;

	private PT_STARTUP_RESULTCODES(int _nID, String _strName)
	{
		m_nID = _nID;
		m_strName = _strName;
	}

	public int getID()
	{
		return m_nID;
	}

	public String getName()
	{
		return m_strName;
	}

	public String toString()
	{
		return m_strName;
	}
}
