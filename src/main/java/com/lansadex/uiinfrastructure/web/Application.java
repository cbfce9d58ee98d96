package com.lansadex.uiinfrastructure.web;

import java.util.HashMap;

/**
 * An application of the UI host, made and kept by ApplicationManager under its name. It has
 * named sub-applications, each with its own caching manager and variable packages.
 */
public class Application implements IApplication
{
	private final CachingManager m_cachingManager = new CachingManager();
	private final VarPackManager m_varPackManager = new VarPackManager();
	private final HashMap<String, Application> m_subApplications = new HashMap<String, Application>();

	Application()
	{
	}

	public CachingManager GetCachingManager()
	{
		return m_cachingManager;
	}

	public VarPackManager GetVarPackManager()
	{
		return m_varPackManager;
	}

	public synchronized IApplication GetSubApplication(String _strName)
	{
		Application application = m_subApplications.get(_strName);
		if (null == application)
		{
			application = new Application();
			m_subApplications.put(_strName, application);
		}
		return application;
	}

	public synchronized boolean ContainsSubApplication(String _strName)
	{
		return m_subApplications.containsKey(_strName);
	}

	public synchronized void RemoveSubApplication(String _strName)
	{
		m_subApplications.remove(_strName);
	}
}
