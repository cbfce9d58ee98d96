package com.lansadex.openlog.receiver;

import com.lansadex.openkernel.log.IOKLogLevel;
import com.lansadex.openkernel.log.OKLogLevels;
import com.lansadex.openlog.impl.MessageTransport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A message sender (a logging application) as a receiver sees it: its name, whether messages are
 * wanted from it at all, and the levels wanted of each of its components. Components this receiver
 * has not seen yet get the default levels.
 */
public class OpenLogServer
{
	private final String m_strApplicationName;
	private boolean m_bEnabled = true;
	private final HashSet m_defaultLevels = new HashSet();
	private final LinkedHashMap m_components = new LinkedHashMap();

	/**
	 * @param bDefaultsOn whether the defaults start as Fatal, Error, Warning and Action (else none)
	 */
	OpenLogServer(String strApplicationName, boolean bDefaultsOn)
	{
		m_strApplicationName = strApplicationName;
		if (bDefaultsOn)
		{
			IOKLogLevel[] defaults = new IOKLogLevel[] {OKLogLevels.FATAL, OKLogLevels.ERROR, OKLogLevels.WARN, OKLogLevels.ACTION};
			for (int i = 0; i < defaults.length; i++)
				m_defaultLevels.add(defaults[i].GetName().toLowerCase());
		}
	}

	public String GetApplicationName()
	{
		return m_strApplicationName;
	}

	public synchronized boolean IsEnabled()
	{
		return m_bEnabled;
	}

	/**
	 * Whether messages are wanted from this sender; the change reaches it at once.
	 */
	public void Enable(boolean bEnable)
	{
		synchronized (this)
		{
			m_bEnabled = bEnable;
		}
		OpenLogClientService.SendFilter(this);
	}

	public synchronized void SetDefaultEnabled(IOKLogLevel level, boolean bEnable)
	{
		if (bEnable)
			m_defaultLevels.add(level.GetName().toLowerCase());
		else
			m_defaultLevels.remove(level.GetName().toLowerCase());
	}

	public synchronized boolean IsDefaultEnabled(IOKLogLevel level)
	{
		return m_defaultLevels.contains(level.GetName().toLowerCase());
	}

	public synchronized OpenLogServerComponent[] GetComponents()
	{
		return (OpenLogServerComponent[]) m_components.values().toArray(new OpenLogServerComponent[m_components.size()]);
	}

	/**
	 * The component of that name; a component not seen yet is added with the default levels.
	 */
	public synchronized OpenLogServerComponent GetServerComponent(String strName)
	{
		OpenLogServerComponent component = (OpenLogServerComponent) m_components.get(strName);
		if (null == component)
		{
			component = new OpenLogServerComponent(strName, m_defaultLevels);
			m_components.put(strName, component);
		}
		return component;
	}

	public OpenLogServerGroup GetServerRootGroup()
	{
		return new OpenLogServerGroup(m_strApplicationName, GetComponents(), new OpenLogServerGroup[0]);
	}

	/**
	 * The FILTER datagram that asks this sender for the wanted messages.
	 */
	synchronized String[] GetFilterFields()
	{
		ArrayList fields = new ArrayList(3 + 2 * m_components.size());
		fields.add(MessageTransport.CATEGORY_FILTER);
		fields.add(m_strApplicationName);
		fields.add(OpenLogServerComponent.Join(m_defaultLevels));
		for (Iterator it = m_components.values().iterator(); it.hasNext();)
		{
			OpenLogServerComponent component = (OpenLogServerComponent) it.next();
			fields.add(component.GetName());
			fields.add(component.GetLevelList());
		}
		return (String[]) fields.toArray(new String[fields.size()]);
	}
}
