package com.lansadex.openlog.impl;

import com.lansadex.openkernel.log.IOKLogComponent;
import com.lansadex.openkernel.log.IOKLogLevel;
import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.openkernel.log.OKLogBadParameterException;
import com.lansadex.openkernel.log.OKLogInvalidNameException;
import com.lansadex.openkernel.log.OKLogLevels;
import com.lansadex.openkernel.log.synchronous.IOKLogSynchReceiver;
import com.lansadex.openlog.OpenLogComponent;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.openlog.impl.messages.OpenLogMessageImpl;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The log service of a logging application: the sender of its messages. Without a name it is
 * disabled and sends nothing over the network.
 */
public class SenderApplication implements IOKLogService
{
	private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("HH:mm:ss.SSS");

	private volatile String m_strName;
	private volatile boolean m_bRestrictToLocalHost;
	private volatile boolean m_bConsoleLogging = false;
	private volatile MessageTransport m_transport;
	private final CopyOnWriteArrayList m_synchReceivers = new CopyOnWriteArrayList();
	private final LinkedHashMap m_components = new LinkedHashMap();

	public SenderApplication(String strApplicationName, boolean bRestrictToLocalHost)
	{
		m_bRestrictToLocalHost = bRestrictToLocalHost;
		if (null != strApplicationName)
			Reconfigure(strApplicationName, bRestrictToLocalHost);
	}

	public String GetName()
	{
		return m_strName;
	}

	public boolean IsRestrictedToLocalHost()
	{
		return m_bRestrictToLocalHost;
	}

	/**
	 * Every address stays on the loopback interface whatever bRestrictToLocalHost says; the flag
	 * is kept and reported.
	 */
	public synchronized void Reconfigure(String strApplicationName, boolean bRestrictToLocalHost)
	{
		if (null == strApplicationName)
			throw new OKLogBadParameterException("The log application name is null.");
		if (0 == strApplicationName.trim().length() || strApplicationName.indexOf('\n') >= 0 || strApplicationName.indexOf('\r') >= 0)
			throw new OKLogInvalidNameException("Invalid log application name \"" + strApplicationName + "\".");
		m_strName = strApplicationName;
		m_bRestrictToLocalHost = bRestrictToLocalHost;
		if (null == m_transport)
		{
			try
			{
				MessageTransport transport = MessageTransport.GetInstance();
				transport.AddSender(this);
				m_transport = transport;
			}
			catch (OpenLogException e)
			{
				System.err.println("OpenLog: " + strApplicationName + " logs to no receivers: " + e.getMessage() + ": " + e.getCause());
			}
		}
	}

	public IOKLogComponent GetComponent(String strComponentName)
	{
		if (null == strComponentName)
			throw new OKLogBadParameterException("The log component name is null.");
		synchronized (m_components)
		{
			OpenLogComponent component = (OpenLogComponent) m_components.get(strComponentName);
			if (null == component)
			{
				component = new OpenLogComponent(strComponentName);
				m_components.put(strComponentName, component);
			}
			return component;
		}
	}

	/**
	 * The component may come from another service; it is known here by its name.
	 */
	public IOKLogger GetLogger(IOKLogComponent component, String strLocation)
	{
		IOKLogComponent own = GetComponent(component.GetName());
		return new OpenLogger(this, own.GetName(), strLocation);
	}

	public IOKLogger GetLogger(IOKLogComponent component, Class locationClass)
	{
		return GetLogger(component, locationClass.getName());
	}

	public void AddSynchronousReceiver(IOKLogSynchReceiver receiver)
	{
		m_synchReceivers.addIfAbsent(receiver);
	}

	public void EnableConsoleLogging(boolean bEnable)
	{
		m_bConsoleLogging = bEnable;
	}

	public String[] GetComponentNames()
	{
		synchronized (m_components)
		{
			return (String[]) m_components.keySet().toArray(new String[m_components.size()]);
		}
	}

	private static boolean IsConsoleLevel(IOKLogLevel level)
	{
		return OKLogLevels.WARN == level || OKLogLevels.ERROR == level || OKLogLevels.FATAL == level;
	}

	/**
	 * Whether some receiver wants messages of this component and level.
	 */
	public boolean IsEnabled(String strComponent, IOKLogLevel level)
	{
		if (m_bConsoleLogging && IsConsoleLevel(level))
			return true;
		for (Iterator it = m_synchReceivers.iterator(); it.hasNext();)
		{
			if (((IOKLogSynchReceiver) it.next()).IsEnabled(level))
				return true;
		}
		MessageTransport transport = m_transport;
		return null != transport && transport.IsEnabled(m_strName, strComponent, level.GetName().toLowerCase());
	}

	/**
	 * Passes the message to each receiver that wants it.
	 */
	public void Log(String strComponent, String strLocation, IOKLogLevel level, String strMessage)
	{
		LocalDateTime now = LocalDateTime.now();
		OpenLogMessageImpl message = new OpenLogMessageImpl(m_strName, DATE_FORMAT.format(now), TIME_FORMAT.format(now), level.GetName(),
				strComponent, Thread.currentThread().getName(), strLocation, strMessage);
		for (Iterator it = m_synchReceivers.iterator(); it.hasNext();)
		{
			IOKLogSynchReceiver receiver = (IOKLogSynchReceiver) it.next();
			try
			{
				if (receiver.IsEnabled(level))
					receiver.ReceiveMessage(message);
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
		}
		if (m_bConsoleLogging && IsConsoleLevel(level))
		{
			String[] fields = message.ToFields();
			StringBuffer line = new StringBuffer(256);
			for (int i = 1; i < fields.length; i++)
			{
				if (i > 1)
					line.append('\t');
				line.append(fields[i]);
			}
			System.err.println(line);
		}
		MessageTransport transport = m_transport;
		if (null != transport && null != m_strName)
			transport.SendLog(m_strName, strComponent, level.GetName().toLowerCase(), message.ToFields());
	}
}
