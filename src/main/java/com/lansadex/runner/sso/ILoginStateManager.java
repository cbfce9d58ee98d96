package com.lansadex.runner.sso;

import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;

/**
 * Drives a request through SSO login. Only the anonymous-attempt method documents that it performs
 * error redirects itself before returning false.
 */
public interface ILoginStateManager
{
    /**
	 * convenience method to move user towards authentication or error.
	 * returns true if login process should continue, false if processing should stop here
	 * because the request cannot continue to be processed (error redirects will be handled in
	 * this function).
	 * @param _param param object for this request
	 * @return true if login process should continue, false if processing should stop here
	 * because the request cannot continue to be processed (error redirects will be handled in
	 * this function).
	 */
    public boolean attemptAnonymousAuthenticationWhenInteractiveAllowed(ISSORequestResponseParameter _param);
    
    public void startSSOLoginSequence(ISSORequestResponseParameter _ssoParam, IRequestLoginStateMachine state);
    
    public boolean isInteractiveLoginAllowed(ISSORequestResponseParameter _ssoParam);
}
