package com.lansadex.openlog.receiver;

import com.lansadex.openkernel.log.synchronous.IOKLogSynchMessage;

/**
 * A log message: the sending application (server), date, time, level, component, thread,
 * location and text.
 */
public class OpenLogMessage implements IOKLogSynchMessage
{
	private final String m_strServer;
	private final String m_strDate;
	private final String m_strTime;
	private final String m_strLevel;
	private final String m_strComponent;
	private final String m_strThreadName;
	private final String m_strLocation;
	private final String m_strMessage;

	public OpenLogMessage(String strServer, String strDate, String strTime, String strLevel, String strComponent, String strThreadName,
			String strLocation, String strMessage)
	{
		m_strServer = strServer;
		m_strDate = strDate;
		m_strTime = strTime;
		m_strLevel = strLevel;
		m_strComponent = strComponent;
		m_strThreadName = strThreadName;
		m_strLocation = strLocation;
		m_strMessage = strMessage;
	}

	public String GetServer()		{return m_strServer;}
	public String GetDate()			{return m_strDate;}
	public String GetTime()			{return m_strTime;}
	public String GetLevel()		{return m_strLevel;}
	public String GetComponent()	{return m_strComponent;}
	public String GetThreadName()	{return m_strThreadName;}
	public String GetLocation()		{return m_strLocation;}
	public String GetMessage()		{return m_strMessage;}
}
