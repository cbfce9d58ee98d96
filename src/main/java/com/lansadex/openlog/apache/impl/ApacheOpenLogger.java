package com.lansadex.openlog.apache.impl;

import com.lansadex.openkernel.log.IOKLogComponent;
import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;

import org.apache.commons.logging.Log;

/**
* Wrap an opaque log service in Apache Log terms, optionally forwarding to a second logger
*/
public class ApacheOpenLogger implements Log
{
	/**
	 * Replaced whenever resetComponentName runs.
	 */
	private IOKLogger m_logger;						// Private OK IOKLogger for this logger
	private IOKLogService m_service;				// Where the Log implementation lives
	private String m_location;						// Location of this logger in the Java Space
	private Log m_secondLogger;

	/**
	* Constructor for the Apache log.  Pass in the previously obtained open foundation log service.
	* @param componentName a String compatible with OpenFoundation log component name formatting
	*/
	public ApacheOpenLogger(IOKLogService service, String componentName, String location, Log secondLogger)
	{
		m_service = service;
		m_location = location;
		// Must run after m_service and m_location are assigned, because it uses both.
		resetComponentName(componentName);
		m_secondLogger = secondLogger;
	}

	/**
	* @return the String this logger uses for wrapping messages in some kind of location format
	*/
	public String getLocation()
	{
		return m_location;
	}

	/**
	* Reset the component name and the bound IOKLogger for the log service based on the
	* new component name and this logger's location
	*/
	public void resetComponentName(String newComponentName)
	{
		IOKLogComponent component = m_service.GetComponent(newComponentName);
		m_logger = m_service.GetLogger(component, m_location);
	}

	/**
	* Remainder of the interface methods below
	*/
	public boolean isDebugEnabled()
	{
		// A level counts as enabled when either target enables it.
		if (m_logger.IsDebugEnabled())
			return true;
		if (null == m_secondLogger)
			return false;
		else
			return m_secondLogger.isDebugEnabled();
	}
	public boolean isErrorEnabled()
	{
		if (m_logger.IsErrorEnabled())
			return true;
		if (null == m_secondLogger)
			return false;
		else
			return m_secondLogger.isErrorEnabled();
	}
	public boolean isFatalEnabled()
	{
		if (m_logger.IsFatalEnabled())
			return true;
		if (null == m_secondLogger)
			return false;
		else
			return m_secondLogger.isFatalEnabled();
	}
	public boolean isInfoEnabled()
	{
		if (m_logger.IsInfoEnabled())
			return true;
		if (null == m_secondLogger)
			return false;
		else
			return m_secondLogger.isInfoEnabled();
	}
	public boolean isTraceEnabled()
	{
		// Trace has no level of its own in the service and maps to Debug, as trace() does below.
		if (m_logger.IsDebugEnabled())
			return true;
		if (null == m_secondLogger)
			return false;
		else
			return m_secondLogger.isTraceEnabled();
	}
	public boolean isWarnEnabled()
	{
		if (m_logger.IsWarnEnabled())
			return true;
		if (null == m_secondLogger)
			return false;
		else
			return m_secondLogger.isWarnEnabled();
	}
	
	public void trace(Object message)
	{
		// A null message is dropped for both targets, including any throwable passed with it.
		if (null == message)
			return;
		// The service gets the message text, while the second logger gets the original object.
		m_logger.Debug(message.toString());
		if (null != m_secondLogger)
			m_secondLogger.trace(message);
	}

	public void trace(Object message, Throwable t)
	{
		if (null == message)
			return;
		m_logger.Debug(t, message.toString());
		if (null != m_secondLogger)
			m_secondLogger.trace(message, t);
	}

	public void debug(Object message)
	{
		if (null == message)
			return;
		m_logger.Debug(message.toString());
		if (null != m_secondLogger)
			m_secondLogger.debug(message);
	}

	public void debug(Object message, Throwable t)
	{
		if (null == message)
			return;
		m_logger.Debug(t, message.toString());
		if (null != m_secondLogger)
			m_secondLogger.debug(message, t);
	}

	public void info(Object message)
	{
		if (null == message)
			return;
		m_logger.Info(message.toString());
		if (null != m_secondLogger)
			m_secondLogger.info(message);
	}

	public void info(Object message, Throwable t)
	{
		if (null == message)
			return;
		m_logger.Info(t, message.toString());
		if (null != m_secondLogger)
			m_secondLogger.info(message, t);
	}

	public void warn(Object message)
	{
		if (null == message)
			return;
		m_logger.Warn(message.toString());
		if (null != m_secondLogger)
			m_secondLogger.warn(message);
	}

	public void warn(Object message, Throwable t)
	{
		if (null == message)
			return;
		m_logger.Warn(t, message.toString());
		if (null != m_secondLogger)
			m_secondLogger.warn(message, t);
	}

	public void error(Object message)
	{
		if (null == message)
			return;
		m_logger.Error(message.toString());
		if (null != m_secondLogger)
			m_secondLogger.error(message);
	}

	public void error(Object message, Throwable t)
	{
		if (null == message)
			return;
		m_logger.Error(t, message.toString());
		if (null != m_secondLogger)
			m_secondLogger.error(message, t);
	}

	public void fatal(Object message)
	{
		if (null == message)
			return;
		m_logger.Fatal(message.toString());
		if (null != m_secondLogger)
			m_secondLogger.fatal(message);
	}

	public void fatal(Object message, Throwable t)
	{
		if (null == message)
			return;
		m_logger.Fatal(t, message.toString());
		if (null != m_secondLogger)
			m_secondLogger.fatal(message, t);
	}

}
