package com.lansadex.openlog.receiver;

/**
 * A group of a message sender's components, with its sub-groups. A sender's root group holds all
 * its components.
 */
public class OpenLogServerGroup
{
	private final String m_strName;
	private final OpenLogServerComponent[] m_components;
	private final OpenLogServerGroup[] m_groups;

	OpenLogServerGroup(String strName, OpenLogServerComponent[] components, OpenLogServerGroup[] groups)
	{
		m_strName = strName;
		m_components = components;
		m_groups = groups;
	}

	public String GetName()
	{
		return m_strName;
	}

	public OpenLogServerComponent[] GetServerComponents()
	{
		return m_components;
	}

	public OpenLogServerGroup[] GetServerGroups()
	{
		return m_groups;
	}
}
