package com.lansadex.uiinfrastructure.web;

import javax.servlet.http.HttpSession;

/**
 * Gives the session manager of a servlet session: its objects are the session's attributes.
 */
public class SessionManagerFactory
{
	private SessionManagerFactory()
	{
	}

	public static ISessionManager GetSessionManager(final HttpSession _session)
	{
		return new ISessionManager()
		{
			public Object GetAttribute(String _strName)
			{
				return _session.getAttribute(_strName);
			}

			public void SetAttribute(String _strName, Object _oValue)
			{
				_session.setAttribute(_strName, _oValue);
			}

			public void RemoveAttribute(String _strName)
			{
				_session.removeAttribute(_strName);
			}
		};
	}
}
