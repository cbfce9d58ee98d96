/*
 * Keeps one IProxyHttpSessionData per servlet HttpSession, stored under a single attribute name,
 * and gives access to the proxy user session and session preferences it holds. Until that data is
 * stored, through attemptCreateProxyHttpSessionData or setProxyHttpSessionData, the getters return
 * null and setProxyUserSession does nothing. The request-based overloads resolve the HttpSession
 * with request.getSession() and delegate to the session-based ones.
 */
package com.lansadex.runner.impl.core;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.impl.sso.ProxyHttpSessionData;
import com.lansadex.runner.sso.IProxyHttpSessionData;
import com.lansadex.runner.sso.IProxyHttpSessionDataUtility;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISessionPrefs;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ProxyHttpSessionDataUtility implements IProxyHttpSessionDataUtility{

	/**
	 * Attribute key under which the session data is stored; every read and write in this class
	 * goes through it.
	 */
	public static final String HTTPSESSION_DATA_ATTRIBUTE_NAME = "com.lansadex.runner.impl.core.HTTPSESSION_DATA_ATTRIBUTE_NAME";
	/**
	 * Attempt to create an IProxyHttpSessionData object and add it to the HttpSession. 
	 * If the data already exists do nothing.
	 * @param request
	 */
	public void attemptCreateProxyHttpSessionData(HttpServletRequest request,IRunnerApplication application){
		// request.getSession() creates a session when none exists, so the data lands in either a
		// new or an existing session; an entry already present is never replaced.
		if(getProxyHttpSessionData(request) == null){
			IProxyHttpSessionData proxyHttpSessionData = new ProxyHttpSessionData(application);
			setProxyHttpSessionData(request,proxyHttpSessionData);
		}
	}
	
	protected void setProxyHttpSessionData(HttpServletRequest request,IProxyHttpSessionData sessionData){
		HttpSession session = request.getSession();
		session.setAttribute(HTTPSESSION_DATA_ATTRIBUTE_NAME, sessionData);
	}
	
	/**
	 * A null session is ignored silently here, unlike the session getter, which asserts that one
	 * is present.
	 */
	public void setProxyHttpSessionData(HttpSession session,IProxyHttpSessionData sessionData){
				
		if(session != null){
			session.setAttribute(HTTPSESSION_DATA_ATTRIBUTE_NAME, sessionData);
		}
	}
	
	public IProxyHttpSessionData getProxyHttpSessionData(HttpSession session){
		RunnerAssert.assertNotNull(RunnerErrorCode.NULL_REQUIRED_OBJECT, "Http session required to retrieve ProxyHttpSessionData object.", session);
		IProxyHttpSessionData sessionData = (IProxyHttpSessionData) session.getAttribute(HTTPSESSION_DATA_ATTRIBUTE_NAME);
		return sessionData;
	}
	
	public IProxyHttpSessionData getProxyHttpSessionData(HttpServletRequest request){
		return getProxyHttpSessionData(request.getSession());
	}
	
	public IProxyUserSession getProxyUserSession(HttpServletRequest request){
		return getProxyUserSession(request.getSession());
	}
	
	public IProxyUserSession getProxyUserSession(HttpSession session){
		IProxyUserSession userSession = null;
		IProxyHttpSessionData sessionData = getProxyHttpSessionData(session);
		if(sessionData != null){
			userSession = sessionData.getProxyUserSession();
		}
		
		return userSession;
	}
	
	/**
	 * If no session data is stored yet, the new user session is dropped without notice.
	 */
	public void setProxyUserSession(HttpSession session,IProxyUserSession userSession){
		if(session != null){
			IProxyHttpSessionData sessionData = (IProxyHttpSessionData) session.getAttribute(HTTPSESSION_DATA_ATTRIBUTE_NAME);
			if(sessionData !=null){
				// if there is an old session, make sure to copy over the old Http Session to the new one
				IProxyUserSession oldSession = sessionData.getProxyUserSession();
				// The previous user session's HttpSession is carried over, so the replacement
				// keeps pointing at the same servlet session; passing null as userSession clears
				// the stored user session.
				if(null != oldSession && null != userSession ){
					userSession.setHttpSession(oldSession.getHttpSession());
				}
				
				sessionData.setProxyUserSession(userSession);				
			}		
		}
	}
	
	public void setProxyUserSession(HttpServletRequest request,IProxyUserSession userSession){
		setProxyUserSession(request.getSession(),userSession);				
	}
	
	/**
	 * Returns null when no session data exists for the request's session.
	 */
	public ISessionPrefs getSessionPrefs(HttpServletRequest request){
		HttpSession session = request.getSession();
		ISessionPrefs sessionPrefs = null;
		
		if(session != null){
			IProxyHttpSessionData sessionData = getProxyHttpSessionData(request);
			if(sessionData !=null){
				sessionPrefs =  sessionData.getSessionPrefs();
	
			}
		}
		
		return sessionPrefs;
	}
}
