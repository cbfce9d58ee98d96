/*
 * Per-HTTP-session holder for the proxy user session and the session preferences. Preferences
 * start as a fresh SessionPrefs. When read, they are replaced by the application-wide preferences
 * that the login tracking service keeps for a named, non-anonymous user.
 */
package com.lansadex.runner.impl.sso;

import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.sso.IProxyHttpSessionData;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISessionPrefs;

public class ProxyHttpSessionData implements IProxyHttpSessionData 
{
	protected IProxyUserSession proxyUserSession = null;
	protected ISessionPrefs sessionPrefs = null;
	public ProxyHttpSessionData(IRunnerApplication application) 
	{
		sessionPrefs = new SessionPrefs();
	}
	/**
	 * Default Constructor.
	 */
	public ProxyHttpSessionData() 
	{
		sessionPrefs = new SessionPrefs();
	}
	/**
	 * @return proxyUserSession
	 */
	public IProxyUserSession getProxyUserSession() {
		return proxyUserSession;
	}
	/**
	 * @param proxyUserSession
	 */
	public void setProxyUserSession(IProxyUserSession proxyUserSession) {
		this.proxyUserSession = proxyUserSession;
	}
	/**
	 * @return sessionPrefs
	 */
	public ISessionPrefs getSessionPrefs() {
		
		String username = null;
		if(null != proxyUserSession){
		  username = proxyUserSession.getUsername();
		}
		// A null or "anonymous" username keeps the local preferences. Otherwise, a non-null result
		// from the tracking service overwrites the field, so later reads return it even if a
		// subsequent lookup finds nothing.
		if(null != username && !"anonymous".equals(username)){
			ISessionPrefs applicationSessionPrefs = ApplicationService.getInstance().getLoginTrackingService().getApplicationSessionPrefsOfGivenUser(username);
			if(null != applicationSessionPrefs){
				this.sessionPrefs = applicationSessionPrefs;
			}
		}
		return sessionPrefs;
	}
	
	

}
