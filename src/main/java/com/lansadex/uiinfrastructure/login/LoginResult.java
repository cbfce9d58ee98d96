/*
 * Holds the outcome of one login attempt: the session object, an optional redirect, success and
 * guest flags, and an error string. Each constructor sets m_bSuccess itself.
 */
package com.lansadex.uiinfrastructure.login;

import com.lansadex.uiinfrastructure.activityspace.Redirect;

public class LoginResult
{
	public LoginResult(Object userSession, Redirect redirect, boolean bIsGuestUser)
	{
		m_UserSession = userSession;
		m_Redirect = redirect;
		m_bSuccess = true;
		m_bIsGuest = bIsGuestUser;
		m_strError = null;
	}

	public LoginResult(Object userSession, Redirect redirect, String strError, boolean bIsGuestUser)
	{
		m_UserSession = userSession;
		m_Redirect = redirect;
		m_bSuccess = false;
		m_bIsGuest = bIsGuestUser;
		m_strError = strError;
	}

	/**
	 * A result for a redirect issued before login: it has no session but still counts as success
	 * and as a guest.
	 */
	public LoginResult(Redirect redirect) {

		m_UserSession = null;
		m_Redirect = redirect;
		m_bRedirectedBeforeLogin = true;
		m_bSuccess = true;
		m_bIsGuest = true;
		m_strError = null;
	}

	public Object	m_UserSession;
	public Redirect m_Redirect;
    public boolean  m_bSuccess = false;
    public boolean  m_bRedirectedBeforeLogin = false;
    public boolean  m_bIsGuest = false;
	public String	m_strError;
}
