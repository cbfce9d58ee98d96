package com.lansadex.runner.sso.user;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISSOConfig;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Class that manages adding cookies to a response. The class considers data that may be on
 * the intermodule data and attempts to add cookies to a response. 
 */
public class CookieResponseManager {
	/**
	 * Both fields come from the SSO config at construction and this class never reassigns them.
	 */
	protected IOKLogger logger = null;
	protected IRunnerApplication application = null;
	
	/**
	 * Creates an instance of the CookieResponseManager class
	 * @param ssoConfig Configuration parameter for sso
	 */
	public CookieResponseManager(ISSOConfig ssoConfig)
	{		
		this.logger = ssoConfig.getLogger(this);
		this.application = ssoConfig.getApplication();
	}
	

	/**
	 * Attempts to add the SSO cookie to an HTTP response to the client. The SSOCookie object is fetched from the 
	 * intermodule data. No cookie is present, nothing will be added
	 * @param request request object
	 * @param response response object to add the cookie to
	 * @param intermoduleData intermodule data
	 */
	protected void attemptAddSSOCookie(HttpServletRequest request, HttpServletResponse response, IIntermoduleData intermoduleData)
	{
		//get the cookie to add
		if(intermoduleData.getSSOCookie() != null)
		{			
			Cookie ssoCookie = intermoduleData.getSSOCookie();
			
			//log some additional info
			IProxyUserSession userSession = intermoduleData.getProxyUserSession(request);	
			// Placeholder for the info log below when the request has no user session.
			String userInfoMessage = " (no user session) ";
						
			if(userSession != null)
			{
				userInfoMessage = userSession.getUsername();
				
				//warn if we find something unexpected dont worry if the value is null, it is unlikely to happen
				if(ssoCookie.getValue() != null && logger.IsWarnEnabled() && !ssoCookie.getValue().equals(userSession.getSSOCookieValue()))
				{
					// This is only a warning. The intermodule cookie is still added to the
					// response when its value differs from the session's value, and a null cookie
					// value skips the comparison.
					logger.Warn("SSO cookie value on the intermodule data does not match the value on the user session." +
								application.getLogMessageForHttpSessionID(request));					
				}				
			}

			// add the cookie to the response
			response.addCookie(ssoCookie);
			
			//some info logging
			logger.Info("Added SSO cookie to response with name: " + ssoCookie.getName()    + "     " + 
							                         "maxAge: "   + ssoCookie.getMaxAge()  + "    " +
							          "for user: "  + userInfoMessage + "  " +
							application.getLogMessageForHttpSessionID(request));
		}
		
		//add a persisted ssocookie to the response
		if(intermoduleData.getPersistedSSOCookie() != null)
		{
			// The persisted SSO cookie is handled separately from the SSO cookie, so a response
			// may get either one, both or neither.
			Cookie persistedSSOCookie = intermoduleData.getPersistedSSOCookie();

			if(persistedSSOCookie != null)
			{
				// add the cookie to the response
				response.addCookie(persistedSSOCookie);
			}
		}
		
	}
	
	/**
	 * Attempts to add the login redirect cookie to an HTTP response to the client.
	 * @param request request object
	 * @param response response object to add the cookie to
	 * @param intermoduleData intermodule data
	 */
	protected void attemptAddLoginRedirectCookie(HttpServletRequest request, HttpServletResponse response, IIntermoduleData intermoduleData)
	{
		//get the cookie to add
		if(intermoduleData.getLoginRedirectCookie() != null)
		{			
			Cookie loginRedirectCookie = intermoduleData.getLoginRedirectCookie();
			
			
			// add the cookie to the response
			response.addCookie(loginRedirectCookie);

			//some info logging
			logger.Info("Added login redirect cookie to response with name: " + loginRedirectCookie.getName()    + "     " + 
							       	  "value: "    + loginRedirectCookie.getValue()   + "     " +
							                         "maxAge: "   + loginRedirectCookie.getMaxAge()  + "    " +
							          application.getLogMessageForHttpSessionID(request));

		}

	}

	
	/**
	 * Attempts to set any cookies contained in IIntermoduleData on the response. This can include:
	 * <ul>
	 * <li>SSO Cookie</li>
	 * <li>Login redirect cookie</li>
	 * </ul>
	 * 
	 * @param request
	 * @param response
	 * @param intermoduleData
	 */
	public void attemptAddCookiesToResponse(HttpServletRequest request, HttpServletResponse response, IIntermoduleData intermoduleData)
	{
		// SSO cookies are added before the login redirect cookie. Each step does nothing when its
		// cookie is absent from the intermodule data.
		attemptAddSSOCookie(request, response, intermoduleData);
		attemptAddLoginRedirectCookie(request, response, intermoduleData);
		
	}
	
	
}
