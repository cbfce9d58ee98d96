package com.lansadex.openlog.receiver;

import com.lansadex.openkernel.log.IOKLogLevel;
import com.lansadex.openkernel.log.OKLogLevels;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A component of a message sender, with the levels this receiver wants of it. Level names are
 * matched ignoring case.
 */
public class OpenLogServerComponent
{
	private final String m_strName;
	private final HashSet m_enabledLevels = new HashSet();

	OpenLogServerComponent(String strName, Set enabledLevels)
	{
		m_strName = strName;
		m_enabledLevels.addAll(enabledLevels);
	}

	public String GetName()
	{
		return m_strName;
	}

	public synchronized boolean IsEnabled(String strLevel)
	{
		return null != strLevel && m_enabledLevels.contains(strLevel.toLowerCase());
	}

	public synchronized void Enable(String strLevel, boolean bEnable)
	{
		if (null == strLevel)
			return;
		if (bEnable)
			m_enabledLevels.add(strLevel.toLowerCase());
		else
			m_enabledLevels.remove(strLevel.toLowerCase());
	}

	public synchronized void EnableAllLevels(boolean bEnable)
	{
		IOKLogLevel[] levels = OKLogLevels.GetLevels();
		for (int i = 0; i < levels.length; i++)
			Enable(levels[i].GetName(), bEnable);
	}

	/**
	 * The enabled levels as the FILTER datagram carries them: lowercase, comma-separated.
	 */
	synchronized String GetLevelList()
	{
		return Join(m_enabledLevels);
	}

	static String Join(Set levels)
	{
		StringBuffer buffer = new StringBuffer(64);
		for (Iterator it = levels.iterator(); it.hasNext();)
		{
			if (buffer.length() > 0)
				buffer.append(',');
			buffer.append(it.next());
		}
		return buffer.toString();
	}
}
