package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.ISSOHttpSession;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.RequestLoginStates;
import com.lansadex.runner.sso.requeststate.behaviors.ICheckIsFromCrossDomainBehavior;

public class CheckIsFromCrossDomainBehavior
implements ICheckIsFromCrossDomainBehavior
{
	
    /**
     * The state changes only when login domain redirect is enabled and the session carries an
     * original URL from a login redirect. In every other case nothing is set.
     */
    public void checkIsFromCrossDomain(ISSORequestResponseParameter ssoParameter, IRequestLoginStateMachine _request)
    {
        // If the login domain redirect is enabled on this web site
        if (ssoConfig.isLoginDomainRedirectEnabled())
        {
        	ISSOHttpSession ssoHttpSession = ssoParameter.getSSOHttpSession();
            
            // Get the original URL or null if there was no such redirect 
        	IOKUrl redirectURL = ssoHttpSession.getOriginalRequestedURLFromLoginRedirect();
            
            // If we do have the original cross domain requested resource 
            if (redirectURL != null)
            {
            	// Indicate that we are viewing from a cross domain. 
            	_request.setCrossDomainOrigReqRedirectURL(redirectURL);
            	// The URL is recorded on the state machine before the state change, so it is
            	// already present once the state is HAS_CROSS_DOMAIN_ORIG_URL.
            	_request.changeState(RequestLoginStates.HAS_CROSS_DOMAIN_ORIG_URL);
            }
        }
    }
	
	
    
    /** Logger for this class. */
    protected IOKLogger logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);
    
    protected ISSOConfig ssoConfig = LoginLifecycle.getInstance().getSsoConfig();
}
