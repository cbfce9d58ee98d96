package com.lansadex.uiinfrastructure.web;

import java.util.HashMap;

import javax.servlet.http.HttpSession;

import com.lansadex.openfoundation.util.IXPEnumerator;

/**
 * Gives the session manager of a servlet session. Its objects and sub-sessions live in the
 * servlet session (under one attribute), so each request of the session finds them again;
 * Abandon invalidates the servlet session.
 */
public class SessionManagerFactory
{
	/** The servlet session attribute that holds the session manager. */
	private static final String SESSION_ATTRIBUTE = SessionManagerFactory.class.getName();

	private SessionManagerFactory()
	{
	}

	public static ISessionManager GetSessionManager(HttpSession _session)
	{
		synchronized (_session)
		{
			SessionManager manager = (SessionManager) _session.getAttribute(SESSION_ATTRIBUTE);
			if (null == manager)
			{
				manager = new SessionManager(_session);
				_session.setAttribute(SESSION_ATTRIBUTE, manager);
			}
			return manager;
		}
	}

	/**
	 * A session or sub-session; all of a tree share the servlet session they end with.
	 */
	private static class SessionManager implements ISessionManager
	{
		private final HttpSession m_httpSession;
		private final ObjectStore m_attributes = new ObjectStore();
		private final HashMap<String, SessionManager> m_subSessions = new HashMap<String, SessionManager>();

		SessionManager(HttpSession _httpSession)
		{
			m_httpSession = _httpSession;
		}

		public Object GetAttribute(String _strName)
		{
			return m_attributes.Get(_strName);
		}

		public void SetAttribute(String _strName, Object _oValue)
		{
			m_attributes.Set(_strName, _oValue);
		}

		public String SetAttribute(Object _oValue)
		{
			return m_attributes.Add(_oValue);
		}

		public void RemoveAttribute(String _strName)
		{
			m_attributes.Remove(_strName);
		}

		public IXPEnumerator GetKeys()
		{
			return m_attributes.GetKeys();
		}

		public long GetTimeStamp(String _strName)
		{
			return m_attributes.GetTimeStamp(_strName);
		}

		public void SetMaxCount(int _nMaxCount)
		{
			m_attributes.SetMaxCount(_nMaxCount);
		}

		public void Clear()
		{
			m_attributes.Clear();
		}

		public synchronized ISessionManager GetSubSession(String _strName)
		{
			SessionManager subSession = m_subSessions.get(_strName);
			if (null == subSession)
			{
				subSession = new SessionManager(m_httpSession);
				m_subSessions.put(_strName, subSession);
			}
			return subSession;
		}

		public synchronized boolean ContainsSubSession(String _strName)
		{
			return m_subSessions.containsKey(_strName);
		}

		public synchronized void RemoveSubSession(String _strName)
		{
			m_subSessions.remove(_strName);
		}

		public void Abandon()
		{
			try
			{
				m_httpSession.invalidate();
			}
			catch (IllegalStateException e)
			{
				// invalidated already
			}
		}
	}
}
