package com.lansadex.uiinfrastructure.web;

/**
 * An application of the UI host, made and kept by ApplicationManager under its name.
 */
public class Application implements IApplication
{
	private final CachingManager m_cachingManager = new CachingManager();

	Application()
	{
	}

	public CachingManager GetCachingManager()
	{
		return m_cachingManager;
	}
}
