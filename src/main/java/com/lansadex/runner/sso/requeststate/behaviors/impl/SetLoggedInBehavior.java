/*
 * Moves a request's SSO state to logged in. It first binds the user session into the SSO HTTP
 * session and clears the interactive-attempt session. When asked, it then builds the session and
 * persisted SSO cookies and queues them on the intermodule data. It then reports the login to the
 * login tracking service and writes a debug line. Cookie creation stores the cookie value on the
 * user session before tracking runs. All collaborators are fetched from LoginLifecycle once per
 * instance.
 */
package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.ILoginTrackingService;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.IProxyUserSessionManager;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.LoginState;
import com.lansadex.runner.sso.RequestedResourceManager;
import com.lansadex.runner.sso.SSOHttpSession;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.behaviors.ISetLoggedInBehavior;

import javax.servlet.http.Cookie;

/**
 * Encapsulate all behaviors required to set the state to LoggedIn
 */
public class SetLoggedInBehavior implements ISetLoggedInBehavior {

	private RequestedResourceManager requestedResourceManager = LoginLifecycle.getInstance().getRequestedResourceManager();
	private IOKLogger logger = LoginLifecycle.getInstance().getSsoConfig().getLogger( this);
	private ISSOConfig ssoConfig = LoginLifecycle.getInstance().getSsoConfig();
	private IProxyUserSessionManager userSessionManager = LoginLifecycle.getInstance().getProxyUserSessionManager();
	
	/**
	 * When addCookie is false, no cookies are created or queued; only the log prefix differs, and
	 * the session state and tracking steps still run.
	 */
	public void setLoggedIn(ISSORequestResponseParameter ssoParameter, IProxyUserSession userSession, boolean addCookie) {

		this.loginSetSSOHttpSessionState(ssoParameter, userSession); //set into the HttpSession to establish login state 
		
		String logMessagePrefix = "Logged in a user. An existing SSO cookie was used.";
		if(addCookie) {
			//defer adding the cookie to the user session request response object
			logMessagePrefix = "Logged in a user. Add pending for SSO cookie.";	
			this.loginAddSSOCookie(ssoParameter, userSession);
		}
		
		//notify the login tracking service of the successful login
		this.loginTrackLogin(ssoParameter, userSession);
		
		logger.Debug(logMessagePrefix + " Set SSO state to: " + LoginState.LOGGED_IN + " for user: " + 
				userSession.getUsername() +"  "+
				ssoConfig.getLogMessageForHttpSessionID(ssoParameter));
	}

	/**
	 * nonSessionLinkedCookieEnabled is true only when the configured persistent cookie duration is
	 * above zero; for example 0 or -1 gives false and 1800 gives true.
	 */
	private void loginTrackLogin(ISSORequestResponseParameter ssoParameter, IProxyUserSession userSession) {

		ssoConfig.
		getPersistentCookieDurationBeforeTimeoutInSeconds();
		
		ILoginTrackingService loginTracker = ssoConfig.getApplication().
			getLoginTrackingService();
		
		// The resource saved earlier for this request is passed to the tracker along with the user
		// session.
		IRunnerResource originalRequestedResource = requestedResourceManager.
			getOriginalRequestedResource(ssoParameter); 
		
		boolean nonSessionLinkedCookieEnabled = false;
		//checking specific timeout option configured in SSO config.
		if(LoginLifecycle.getInstance().getSsoConfig().
				getPersistentCookieDurationBeforeTimeoutInSeconds() > 0) {
			//if the timeout is greater than zero, non-session cookies are enabled
			//for tracking.
			nonSessionLinkedCookieEnabled = true;
		}

		loginTracker.setLoggedIn(userSession, 
				originalRequestedResource,
				nonSessionLinkedCookieEnabled);
	}
	
	/**
	 * Both cookies are created and asserted non-null before any state is written, so a failed
	 * assertion leaves the user session and intermodule data unchanged.
	 */
	private void loginAddSSOCookie(ISSORequestResponseParameter ssoParameter, 
			IProxyUserSession userSession) {
		
		Cookie ssoCookie = userSessionManager.
		createSSOCookie(ssoParameter.getRequest(), userSession);
		Cookie persistedSSOCookie = userSessionManager.
		createPersistedSSOCookie(ssoParameter.getRequest(), userSession);
		RunnerAssert.
			assertNotNullObject("SSO Cookie from CreateSSOCookie", ssoCookie);
		RunnerAssert.
			assertNotNullObject("PERSISTED SSO Cookie from createPersistedSSOCookie", persistedSSOCookie);
		// Only the session cookie's value is kept on the user session; the persisted cookie is
		// just queued.
		userSession.setSSOCookieValue(ssoCookie.getValue());
		IIntermoduleData intermoduleData = ssoParameter.getIntermoduleData();
		//cookie is added when the response is returned to the HttpServletResponse
		intermoduleData.setSSOCookie(ssoCookie);
		intermoduleData.setPersistedSSOCookie(persistedSSOCookie);
	}
	
	
	private void loginSetSSOHttpSessionState(ISSORequestResponseParameter ssoParameter, 
			IProxyUserSession userSession) {
		
		// The cast requires the concrete SSOHttpSession; any other ISSOHttpSession implementation
		// throws ClassCastException here.
		SSOHttpSession ssoHttpSession = (SSOHttpSession) ssoParameter.
			getSSOHttpSession();
		ssoHttpSession.setLoginState(LoginState.LOGGED_IN);
		ssoHttpSession.setUserSession(userSession);
		// Clears the session held while an interactive login was pending, now that the user is
		// logged in.
		ssoHttpSession.setUserSessionWhileAttemptingInteractive(null,ssoParameter);
	}

}
