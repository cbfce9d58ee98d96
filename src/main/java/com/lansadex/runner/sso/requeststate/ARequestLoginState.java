package com.lansadex.runner.sso.requeststate;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;

/**
 *         Base state object for Login lifecycle. The reason this
 *         design pattern is of a State Object Pattern is to allow the module to
 *         act differently with respect to its current state.
 * 
 */
public abstract class ARequestLoginState implements IRequestLoginState
{	
	/**
	 * Each state instance keeps its own logger, fetched once when the instance is built.
	 */
	private IOKLogger logger; 
	/**
	 * ARequestLoginState constructor
	 */
	public ARequestLoginState()
	{
		// The lifecycle's SSO config must be reachable whenever a state is constructed; if
		// getInstance() or getSsoConfig() fails here, the state cannot be created.
		logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this); 
	}
	/**
	 * Returns the name of the state
	 * @return the state name
	 */
	public abstract String getName();
	/**
	 * state action for checking for an existing session
	 * @param _request RequestLoginStateMachine
	 */
	public void checkForExistingSession(IRequestLoginStateMachine _request) 
	{
		
		// This is the default for every action: log at debug and do nothing, so the machine keeps
		// its current state. A state reacts to an action only by overriding it.
		logger.Debug("Executing unimplemented method=checkForExistingSession");
	}
	/**
	 * state action for validating the user session
	 * @param _request RequestLoginStateMachine
	 */
	public void validateUserSession(IRequestLoginStateMachine _request) 	
	{
		logger.Debug("Executing unimplemented method=validateUserSession");
	}
	/**
	 * state action for checking for the required authentication level
	 * @param _request RequestLoginStateMachine
	 */
	public void checkForRequiredAuthenticationLevel(IRequestLoginStateMachine _request) 
	{
		logger.Debug("Executing unimplemented method=checkForRequiredAuthenticationLevel");
	}	
	/**
	 * state action for checking for completed interstitials
	 * @param _request RequestLoginStateMachine
	 */
	public void checkForCompletedInterstitials(IRequestLoginStateMachine _request)
	{
		logger.Debug("Executing unimplemented method=checkForCompletedInterstitials");
	}
	/**
	 * state action testing if a login domain redirect is needed
	 * @param _request RequestLoginStateMachine
	 */
	public void checkForLoginDomainRedirect(IRequestLoginStateMachine _request)
	{
		logger.Debug("Executing unimplemented method=checkForLoginDomainRedirect");
	}
	/**
	 * state action checking for integrated authentication
	 * @param _request RequestLoginStateMachine
	 */
	public void doIntegratedAuthentication(IRequestLoginStateMachine _request) 
	{
		logger.Debug("Executing unimplemented method=doIntegratedAuthentication");
	}
	/**
	 * get the return type from the state
	 * @return PTModuleReturnCode, null by default
	 */
	public PTModuleReturnCode GetReturnCode()
	{
		// States that do not override this yield no module return code, and the machine hands this
		// null straight to its caller.
		return null;
	}
	/**
	 * state Action to create a session from the cookie, or query string
	 * @param ssoRequestParam ISSORequestResponseParameter
	 * @param _request RequestLoginStateMachine
	 */
	public void doCreateUserSessionFromCookieOrQueryString(ISSORequestResponseParameter ssoRequestParam,IRequestLoginStateMachine _request)
	{
		// Unlike the other two-argument actions, this one takes the SSO parameter first and the
		// machine second, and overrides must keep that order.
		logger.Debug("Executing unimplemented method=doCreateUserSessionFromCookieOrQueryString");
	}
	/**
	 * state Action that checks if the request is being made from an orig request domain	
	 * @param _request RequestLoginStateMachine
	 * @param ssoRequestParam ISSORequestResponseParameter
	 */
	public void checkIsCrossDomain(IRequestLoginStateMachine _request,ISSORequestResponseParameter ssoRequestParam)
	{
		// The machine passes its stored SSO parameter to this and the later actions, and that
		// parameter is null until it is set on the machine.
		logger.Debug("Executing unimplemented method=checkIsCrossDomain");
	}
	/**
	 * state action for determining if the user has access to the orginal request
	 * @param _request RequestLoginStateMachine
	 * @param ssoRequestParam ISSORequestResponseParameter
	 */
	public void checkHasAccessToOrigRequest(IRequestLoginStateMachine _request,ISSORequestResponseParameter ssoRequestParam)
	{
		logger.Debug("Executing unimplemented method=checkHasAccessToOrigRequestBehavior");
	}
	/**
	 * state action to redirect to orginal destination
	 * @param _request RequestLoginStateMachine
	 * @param ssoRequestParam ISSORequestResponseParameter
	 */
	public void setRedirectToOrigDestination(IRequestLoginStateMachine _request,ISSORequestResponseParameter ssoRequestParam)
	{
		logger.Debug("Executing unimplemented method=setRedirectToOrigDestination");
	}
	/**
	 * state action to do primary authentication
	 * @param _request RequestLoginStateMachine
	 * @param ssoRequestParam ISSORequestResponseParameter
	 */
	public void doPrimaryAuthentication(IRequestLoginStateMachine _request,ISSORequestResponseParameter ssoRequestParam) 
	{
		logger.Debug("Executing unimplemented method=doPrimaryAuthentication");
		
	}
	/**
	 * state action to do a license tests
	 * @param _request RequestLoginStateMachine
	 * @param ssoRequestParam ISSORequestResponseParameter
	 */
	public void doValidateLicense(IRequestLoginStateMachine _request,ISSORequestResponseParameter ssoRequestParam)
	{
		logger.Debug("Executing unimplemented method=doValidateLicense");
	}
	/**
	 * state action to redirect to an interactive login module
	 * @param _request RequestLoginStateMachine
	 * @param ssoRequestParam ISSORequestResponseParameter
	 */
	public void redirectRequestToInteractiveLogin(IRequestLoginStateMachine _request,ISSORequestResponseParameter ssoRequestParam)
	{
		logger.Debug("Executing unimplemented method=redirectRequestToInteractiveLogin");
	}
}
