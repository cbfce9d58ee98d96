package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.impl.transformers.URLRewriter;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.IProxyUserSessionManager;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.LoginDomainRedirectManager;
import com.lansadex.runner.sso.RequestedResourceManager;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.RequestLoginStates;
import com.lansadex.runner.sso.requeststate.behaviors.ICreateUserSessionFromCookieOrQueryStringBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IGetLoginRedirectURLFromQueryStringBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IIsRequestToLoginDomainBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.ISetLoggedInBehavior;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class CreateUserSessionFromCookieOrQueryStringBehavior
implements ICreateUserSessionFromCookieOrQueryStringBehavior
{
    /** Logger for this class. */
    protected IOKLogger logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);
    protected LoginDomainRedirectManager loginRedirectManager = LoginLifecycle.getInstance().getLoginRedirectManager();
    protected IProxyUserSessionManager userSessionManager = LoginLifecycle.getInstance().getProxyUserSessionManager();
    protected RequestedResourceManager requestedResourceManager = LoginLifecycle.getInstance().getRequestedResourceManager();
	
    /**
     * To be called by GET SSO state queries to see if we can recreate a user session from an SSO cookie or SSO query string parameters
     *
     * @param  ssoParameter the request, response and intermodule data of the current request
     * @param  _request     the login state machine of the current request
     * @return a flag indicating if the attempted creation was successful
     */
    public boolean attemptCreateUserSessionFromCookieOrQueryString(ISSORequestResponseParameter ssoParameter, IRequestLoginStateMachine _request) 
    {
    	// Stays false on every path except a completed setLoggedIn, including the skip branch and
    	// the caught-exception branch.
    	boolean successFlag = false;
        // Any exception is logged as a warning and swallowed rather than propagated to the caller.
        try
        {
            IIntermoduleData intermoduleData = ssoParameter.getIntermoduleData();
           	// This skip path returns false even though a session already exists for the request.
           	if (intermoduleData.getSSOCookie() != null)
        	{
        		// User session was already set by cookie so we skip
        		Cookie ssoCookie = intermoduleData.getSSOCookie();
        		logger.Debug("Skipped attempting to recreate SSO user session from cookie or query string because" +
        				     " intermodule data had an SSO cookie already set:  " +
        				     ssoCookie.getName() + "=<hidden>" +
        				     "   maxAge: " +ssoCookie.getMaxAge());
        	}
            else
            {
            	HttpServletRequest request = ssoParameter.getRequest();
            	IProxyUserSession userSession = null;
            	// Do not honor a query string SSO token if the request is to the login domain.
            	IIsRequestToLoginDomainBehavior isRequestToLoginDomainBehavior = 
            		LoginLifecycle.getInstance().ssoBehaviorFactory.getIsRequestToLoginDomainBehavior();
            	if (!isRequestToLoginDomainBehavior.doIsRequestToLoginDomain(request, intermoduleData))
            	{
				   // try to create an SSO session from a token passed in the request using the SSO token. 
	                userSession = userSessionManager.createUserSessionFromQueryString(request);
	                if (userSession != null)
	                {
	                	// the SSO token was processed, so remove the SSO token parm from the intermodule data
	                   	LoginLifecycle.getInstance().getProxyUserLoginManager().removeSSOQueryStringParameterFromIntermoduleData(ssoParameter);
	                }
            	}
                // if no user session could be created from an SSO token passed on the URL, 
                // try to create one from a cookie
	            boolean addNewCookie = true;
                // The cookie is only a fallback. A session from the query-string token gets
                // addNewCookie true, and one rebuilt from the existing cookie gets false because
                // that cookie is already present.
                if (userSession == null) {
                	userSession = userSessionManager.createUserSessionFromCookie(ssoParameter.getRequest());
                	addNewCookie = false;
                }

	                            
                if (userSession != null) 
                {
           		    // calculate the required auth level
           		    int requiredAuthenticationLevel = requestedResourceManager.getRequiredAuthenticationLevel(ssoParameter);   		
           		    // if the post login redirect URL carries a higher authentication level, require that one instead
                    IGetLoginRedirectURLFromQueryStringBehavior redirBehav = new GetLoginRedirectURLFromQueryStringBehavior();
                    // Null when the request has a body or carries neither redirect parameter.
                    String postLoginRedirUrl = redirBehav.doGetLoginRedirectURLFromQueryString(request);
                    URLRewriter m_URLRewriter = new URLRewriter(ApplicationService.getInstance());
                    int RP_RAL_authLevel = m_URLRewriter.ParseAuthenticationLevelURL(postLoginRedirUrl);
                    // The level parsed from the post-login redirect URL can only raise the
                    // requirement, never lower it. Example: resource requires 1 and the redirect
                    // URL parses to 3, so 3 is required.
                    if (RP_RAL_authLevel > requiredAuthenticationLevel)
                    {
                        requiredAuthenticationLevel = RP_RAL_authLevel;
                    }
	            
	                // iff the auth level is sufficient the set the IAM session on this request/thread
	                if (userSession.getAuthenticationLevel() >= requiredAuthenticationLevel) 
	                {
	                    ISetLoggedInBehavior setLoggedInBehavior =
	                        LoginLifecycle.getInstance().ssoBehaviorFactory.getSetLoggedInBehavior();
	                    setLoggedInBehavior.setLoggedIn(ssoParameter, userSession, addNewCookie);
	                    successFlag = true;
	                    // The state change comes only after setLoggedIn returns. If setLoggedIn
	                    // throws, the state is unchanged and false is returned.
	                    _request.changeState(RequestLoginStates.HAS_CREATED_SESSION_FROM_COOKIE_OR_QUERYSTRING);
	                }
	    	        else 
	                {
	                    // With too low a level, no session is set on the request, the state is
	                    // unchanged and false is returned.
	                    logger.Debug(
	                        "Skipped creating user session from cookie or query string due to insufficient authentication level." +
	                        " Required level: " + requiredAuthenticationLevel +
	                        " Cookie/query string level: " + userSession.getAuthenticationLevel());
	                }
	            }
            }
        }
        catch (Exception anyException)
        {
            logger.Warn(anyException, "Failed to create a user session from the SSO cookie or a login redirect.");
        }
        return successFlag;
    }
}
