package com.lansadex.uiinfrastructure.web;

import java.util.HashMap;

/**
 * Holds the applications of this process by name. The first request for a name makes its
 * application; later requests return the same one.
 */
public class ApplicationManager
{
	private static final ApplicationManager s_instance = new ApplicationManager();

	private final HashMap<String, Application> m_applications = new HashMap<String, Application>();

	private ApplicationManager()
	{
	}

	public static ApplicationManager GetInstance()
	{
		return s_instance;
	}

	public synchronized IApplication GetApplication(String _strName)
	{
		Application application = m_applications.get(_strName);
		if (null == application)
		{
			application = new Application();
			m_applications.put(_strName, application);
		}
		return application;
	}

	/**
	 * The form used when the host starts an application.
	 *
	 * @param _strName the application's name
	 * @param _oHostContext the host's own application object, if it has one (unused here)
	 * @param _strLibHome the folder of the application's libraries (unused here)
	 */
	public IApplication GetApplication(String _strName, Object _oHostContext, String _strLibHome)
	{
		return GetApplication(_strName);
	}
}
