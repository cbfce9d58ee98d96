package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.IProxyUserSessionManager;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.SSOHttpSession;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.behaviors.ISetRedirectToOrigDestinationBehavior;

/**
 * Behaviors requires for redirecting to the original location requested by the user 
 */
public class SetRedirectToOrigDestinationBehavior implements
		ISetRedirectToOrigDestinationBehavior {

	public ISSOConfig ssoConfig = LoginLifecycle.getInstance().
		getSsoConfig();
	private IProxyUserSessionManager userSessionManager = LoginLifecycle.getInstance().getProxyUserSessionManager();
	
	/**
	 * Sends the user back to the original destination with the SSO cookie encoded in the query
	 * string. The destination may be on another domain, where this HttpSession is not visible.
	 */
	public void setRedirectToOriginalDestination(
			ISSORequestResponseParameter ssoParameter, String baseRedirectURL, IRequestLoginStateMachine _request) {
		RunnerAssert.assertNotNullParameter("redirect URL", baseRedirectURL);
		String redirectURLStr = baseRedirectURL;
		
		//remove any trace of the old cookie
		redirectURLStr = userSessionManager.
			removeSSOCookieQueryStringParameter(redirectURLStr);
		//make sure the URL is ready for another query string parameter
		if(redirectURLStr.indexOf("?") <0) {
			// For example, "/p" becomes "/p?", "/p?a=1" becomes "/p?a=1&", and "/p?" is left as it
			// is.
			redirectURLStr+="?";
		}
		else if(!redirectURLStr.endsWith("?")) {
			redirectURLStr+="&";
		}
		
		SSOHttpSession ssoHttpSession = 
			(SSOHttpSession) ssoParameter.getSSOHttpSession();
		//append an encoded user session to the query string
		//to avoid trying to set up session state across domains
		IProxyUserSession userSession = ssoHttpSession.getUserSession();
		String ssoCookieParam = userSessionManager.
			createEncodedSSOCookieQueryStringParam(userSession);
		redirectURLStr+= ssoCookieParam;
		
		// The saved original destination is cleared only after the user session has been read, so
		// it is not reused on a later request.
		ssoHttpSession.resetOriginalRequestedResourceInfo();
		
		IOKUrl redirectURL = ApplicationService.getInstance().createURL(redirectURLStr);
		ssoParameter.getIntermoduleData().setResponseRedirectURL(redirectURL);
	}
}
