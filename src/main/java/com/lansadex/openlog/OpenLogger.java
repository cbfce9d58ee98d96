package com.lansadex.openlog;

import com.lansadex.openkernel.log.IOKLogLevel;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.openkernel.log.OKLogLevels;
import com.lansadex.openlog.impl.SenderApplication;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The logger of one component and location of a log service.
 */
public class OpenLogger implements IOKLogger
{
	private final SenderApplication m_service;
	private final String m_strComponent;
	private final String m_strLocation;

	public OpenLogger(SenderApplication service, String strComponent, String strLocation)
	{
		m_service = service;
		m_strComponent = strComponent;
		m_strLocation = strLocation;
	}

	public boolean IsDebugEnabled()			{return m_service.IsEnabled(m_strComponent, OKLogLevels.DEBUG);}
	public boolean IsInfoEnabled()			{return m_service.IsEnabled(m_strComponent, OKLogLevels.INFO);}
	public boolean IsWarnEnabled()			{return m_service.IsEnabled(m_strComponent, OKLogLevels.WARN);}
	public boolean IsErrorEnabled()			{return m_service.IsEnabled(m_strComponent, OKLogLevels.ERROR);}
	public boolean IsFatalEnabled()			{return m_service.IsEnabled(m_strComponent, OKLogLevels.FATAL);}
	public boolean IsActionEnabled()		{return m_service.IsEnabled(m_strComponent, OKLogLevels.ACTION);}
	public boolean IsFunctionEnabled()		{return m_service.IsEnabled(m_strComponent, OKLogLevels.FUNCTION);}
	public boolean IsPerformanceEnabled()	{return m_service.IsEnabled(m_strComponent, OKLogLevels.PERFORMANCE);}

	public void Debug(String strMessage)								{Log(OKLogLevels.DEBUG, null, strMessage, null);}
	public void Debug(String strFormat, Object... args)				{Log(OKLogLevels.DEBUG, null, strFormat, args);}
	public void Debug(Throwable t, String strMessage)					{Log(OKLogLevels.DEBUG, t, strMessage, null);}
	public void Debug(Throwable t, String strFormat, Object... args)	{Log(OKLogLevels.DEBUG, t, strFormat, args);}

	public void Info(String strMessage)									{Log(OKLogLevels.INFO, null, strMessage, null);}
	public void Info(String strFormat, Object... args)					{Log(OKLogLevels.INFO, null, strFormat, args);}
	public void Info(Throwable t, String strMessage)					{Log(OKLogLevels.INFO, t, strMessage, null);}
	public void Info(Throwable t, String strFormat, Object... args)		{Log(OKLogLevels.INFO, t, strFormat, args);}

	public void Warn(String strMessage)									{Log(OKLogLevels.WARN, null, strMessage, null);}
	public void Warn(String strFormat, Object... args)					{Log(OKLogLevels.WARN, null, strFormat, args);}
	public void Warn(Throwable t, String strMessage)					{Log(OKLogLevels.WARN, t, strMessage, null);}
	public void Warn(Throwable t, String strFormat, Object... args)		{Log(OKLogLevels.WARN, t, strFormat, args);}

	public void Error(String strMessage)								{Log(OKLogLevels.ERROR, null, strMessage, null);}
	public void Error(String strFormat, Object... args)					{Log(OKLogLevels.ERROR, null, strFormat, args);}
	public void Error(Throwable t, String strMessage)					{Log(OKLogLevels.ERROR, t, strMessage, null);}
	public void Error(Throwable t, String strFormat, Object... args)	{Log(OKLogLevels.ERROR, t, strFormat, args);}

	public void Fatal(String strMessage)								{Log(OKLogLevels.FATAL, null, strMessage, null);}
	public void Fatal(String strFormat, Object... args)					{Log(OKLogLevels.FATAL, null, strFormat, args);}
	public void Fatal(Throwable t, String strMessage)					{Log(OKLogLevels.FATAL, t, strMessage, null);}
	public void Fatal(Throwable t, String strFormat, Object... args)	{Log(OKLogLevels.FATAL, t, strFormat, args);}

	public void Action(String strMessage)								{Log(OKLogLevels.ACTION, null, strMessage, null);}

	public void FunctionBegin(String strFunction)						{Log(OKLogLevels.FUNCTION, null, "Entering Function " + strFunction, null);}
	public void FunctionEnd(String strFunction)							{Log(OKLogLevels.FUNCTION, null, "Leaving Function " + strFunction, null);}

	public long PerformanceBegin()
	{
		return System.currentTimeMillis();
	}

	public void PerformanceEnd(String strOperation, long nStartTime)
	{
		if (IsPerformanceEnabled())
			Log(OKLogLevels.PERFORMANCE, null, strOperation + ": " + (System.currentTimeMillis() - nStartTime) + " ms", null);
	}

	private void Log(IOKLogLevel level, Throwable t, String strFormat, Object[] args)
	{
		if (!m_service.IsEnabled(m_strComponent, level))
			return;
		String text = Format(strFormat, args);
		if (null != t)
		{
			StringWriter trace = new StringWriter();
			t.printStackTrace(new PrintWriter(trace));
			text = text + System.getProperty("line.separator") + trace;
		}
		m_service.Log(m_strComponent, m_strLocation, level, text);
	}

	/**
	 * Replaces each {n} with the text of args[n]; other braces stay as they are.
	 */
	static String Format(String strFormat, Object[] args)
	{
		String format = String.valueOf(strFormat);
		if (null == args || 0 == args.length)
			return format;
		StringBuffer result = new StringBuffer(format.length() + 32);
		int i = 0;
		while (i < format.length())
		{
			char c = format.charAt(i);
			int close = ('{' == c) ? format.indexOf('}', i) : -1;
			if (close > i + 1)
			{
				try
				{
					int index = Integer.parseInt(format.substring(i + 1, close));
					if (index >= 0 && index < args.length)
					{
						result.append(args[index]);
						i = close + 1;
						continue;
					}
				}
				catch (NumberFormatException e)
				{
				}
			}
			result.append(c);
			i++;
		}
		return result.toString();
	}
}
