package com.lansadex.runner.sso.user;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.sso.ILoginTrackingService;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.ISSOHttpSession;

/**
 * This class logs out an existing user session
 */
public class ProxyUserLogoutManager {

	protected ISSOConfig ssoConfig = null;
	protected IOKLogger logger = null;

	
	/**
	 * Creates an instance of ProxyUserLogoutManager 
	 * @param ssoConfigParam SSO config
	 */
	public ProxyUserLogoutManager(ISSOConfig ssoConfigParam)
	{
		this.ssoConfig = ssoConfigParam;
		logger = ssoConfig.getLogger(this);		
	}
	
	
	/**
	 * Sets a user session logged out. Resets all SSO state on the HttpSession and notifies the login tracking service.
	 * @param ssoHttpSession HttpSession
	 * @param userSessionToLogout the current existing user session
	 */
	public void setLoggedOut(ISSOHttpSession ssoHttpSession, IProxyUserSession userSessionToLogout)
	{
		// The username is only looked up when debug logging is enabled.
		if(logger.IsDebugEnabled())
		{
			//get some info on the user for the log message
			String userInfoMessage = null;
			
			// With no session to log out, userInfoMessage stays null and the debug message prints
			// "null".
			if(userSessionToLogout != null)
			{
				userInfoMessage = " Username: " + userSessionToLogout.getUsername();
			}
			
			logger.Debug("Resetting SSO and setting user to logged out for: " + userInfoMessage + "  " + ssoHttpSession.getHttpSessionIDLogMessage());
		}

		//reset all SSO state
		ssoHttpSession.resetEntireSSOState();
		
		//set the user logged out on the loginTrackingService
		ILoginTrackingService loginTracker = ssoConfig.getApplication().getLoginTrackingService();
		// SSO state is reset before the tracker is notified. The tracker receives the session
		// exactly as passed in, even when it is null.
		loginTracker.setLoggedOut(userSessionToLogout);
		
	}
	
	
}
