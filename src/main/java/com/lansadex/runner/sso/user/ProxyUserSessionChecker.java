package com.lansadex.runner.sso.user;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.impl.core.ProxyHttpSessionDataUtility;
import com.lansadex.runner.impl.httputil.CookieUtility;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.ILoginTrackingService;
import com.lansadex.runner.sso.IProxyHttpSessionDataUtility;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.behaviors.IGetUserSessionBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IHasRequiredAuthenticationLevelBehavior;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * This class validates a request against a user session on the session and determines if application
 * specific authentication logic determines if the user is logged in to a level required
 * by this request
 */
public class ProxyUserSessionChecker {
	public static final String USER_NOT_AUTHENTICATED_MESSAGE = " (No user session) ";
	/**
	 * Prefix for every failure message logged by the SSO cookie validation below.
	 */
	public static final String SSO_COOKIE_VALIDATION_ERROR_MESSAGE = "SSO cookie validation failed for existing user session and request. ";

	protected ISSOConfig ssoConfig = null;
	protected IOKLogger logger = null;
	protected SSOHttpUtility ipUtil = null;
	protected CookieUtility cookieUtil = null;
	protected ILoginTrackingService loginTracker = null;

	protected IProxyHttpSessionDataUtility proxyHttpSessionDataUtility = null;
	

	public ProxyUserSessionChecker(ISSOConfig ssoConfigParam)
	{
		this.ssoConfig = ssoConfigParam;
		this.logger = ssoConfig.getLogger(this);

		//create utilities to inspect request values
		this.ipUtil = new SSOHttpUtility();
		this.cookieUtil = new CookieUtility();
		
		this.loginTracker = this.ssoConfig.getApplication().getLoginTrackingService();
		
		this.proxyHttpSessionDataUtility = new ProxyHttpSessionDataUtility();
	}
	
	/**
	 * Checks whether a user session exists for the request, as returned by the configured
	 * get user session behavior.
	 * @param request current request
	 * @return true if a user session was found, false otherwise or if the request is null
	 */
	public boolean hasValidUserSession(HttpServletRequest request)
	{
		// A null request is reported as having no session instead of raising an error.
		if(request == null)
		{
			logger.Warn("Null HttpServletRequest passed to HasValidUserSession");
			return false;
		}	
		
		//get the user session
		IGetUserSessionBehavior getUserSessionBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getGetUserSessionBehavior();
		// The configured get user session behavior decides which session applies. Any non-null
		// result counts as valid, and no cookie or level check happens here.
		IProxyUserSession userSession = getUserSessionBehavior.doGetUserSession(request);
		if(userSession == null)
		{
			return false;
													
		}
		
		return true;
	}
	
	/**
	 * compares an SSO cookie value provided on a request to the cookie value on the users proxy HttpSession. This detects cases where the SSO cookie 
	 * is changed during a proxy user session (session fixation). Anonymous user sessions are always validated.
	 * @param request HttpServletRequest
	 * @param userSession user session
	 * @return boolean flag
	 */
	@Deprecated
	protected boolean validateRequestSSOCookieAgainstUserSession(HttpServletRequest request, IProxyUserSession userSession)
	{		
		//if the user is anonymous return true as we will not validate the ssocookie
		if(userSession.getAuthenticationLevel() == 0)
		{
			// Level 0 is the level anonymous sessions are created with, so they pass even when no
			// SSO cookie is sent.
			return true;
		}	
		
		//start with a false validation, fail if anything
		boolean validUserSessionFlag = false;
		
		//attempt to obtain the cookie value on the session
		String sessionSSOCookieValue = userSession.getSSOCookieValue();
		
		//if this is null it is an internal error - no user session should be created without this value present. Log and fail in this case
		if(sessionSSOCookieValue == null)
		{
			// Every failure branch only logs at info level and leaves the flag false. Nothing here
			// throws for a missing, null or mismatched cookie.
			logger.Info(SSO_COOKIE_VALIDATION_ERROR_MESSAGE +
							" SSO cookie value on the HttpSession was null. This is an internal error. All user sessions must have this data." + 
							 ssoConfig.getApplication().getLogMessageForHttpSessionID(request));
		}else
		{
			
			// The cookie name is the literal "PTSSOCOOKIE". The log messages below repeat the same
			// literal, so both must change together.
			Cookie ssoCookie = this.cookieUtil.getCookie(request, "PTSSOCOOKIE");
			
			//fail if missing
			if(ssoCookie == null)
			{
				logger.Info(SSO_COOKIE_VALIDATION_ERROR_MESSAGE + 
							" A user session exists on the HttpSession but the request did not send the SSO cookie: " + "PTSSOCOOKIE" +
							 ssoConfig.getApplication().getLogMessageForHttpSessionID(request));				
			}else
			{
				String requestSSOCookieValue = ssoCookie.getValue();

				//if the request cookie matches null then we still want to fail
				if(requestSSOCookieValue == null)
				{
					logger.Info(SSO_COOKIE_VALIDATION_ERROR_MESSAGE +
							" A user session exists on the HttpSession and the SSO cookie was sent but the value of the cookie was null: " + "PTSSOCOOKIE" +
							 ssoConfig.getApplication().getLogMessageForHttpSessionID(request));
				}else
				{
					//check that the request cookie value matches the session
					if(!sessionSSOCookieValue.equals(requestSSOCookieValue))
					{
						// The session and request values must be exactly equal, and the comparison
						// is case sensitive.
						logger.Info(SSO_COOKIE_VALIDATION_ERROR_MESSAGE +
									" A user session exists on the HttpSession and but the SSO cookie value from the request did not match: " + "PTSSOCOOKIE" +
									 ssoConfig.getApplication().getLogMessageForHttpSessionID(request));				
					}else
					{
						//this is success
						validUserSessionFlag = true;
					}					
				}				
			}			
		}
		
		return validUserSessionFlag;
	
	}
	
	/**
	 * Check if the authentication level of this user session allows access to the original requested resource.
	 * The check is delegated to the configured has required authentication level behavior.
	 * @param request HttpServletRequest
	 * @param intermoduleData intermodule data holding the original requested resource
	 * @return true if the user session has the required authentication level
	 */
	public boolean hasRequiredAuthenticationLevel(HttpServletRequest request,
												  IIntermoduleData intermoduleData)
	{
		
		//get the requested resource
		IRunnerResource requestedResource = intermoduleData.getOriginalRequestedResource();
		
		// The original requested resource is passed to the behavior as is, even if null. The level
		// check itself lives in the configured behavior.
		IHasRequiredAuthenticationLevelBehavior hasRequiredAuthBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getHasRequiredAuthenticationLevelBehavior();
		
		return hasRequiredAuthBehavior.doHasRequiredAuthenticationLevel(request, 
                												requestedResource,
                												intermoduleData);
	}
	
}
