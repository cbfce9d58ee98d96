package com.lansadex.runner.sso.requeststate;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;

import javax.servlet.http.HttpServletRequest;

/**
 * Request Login state machine
 */
public class RequestLoginStateMachine implements IRequestLoginStateMachine
{
	/**
	 * This is the session attribute key. What is stored under it is the current state constant,
	 * not this machine, so the request, intermodule data, SSO parameter and cross-domain URL are
	 * not kept between requests.
	 */
	public static final String STATE_MACHINE_ON_HTTPSESSION = "STATE_MACHINE_ON_HTTPSESSION";

	private IOKLogger m_logger = null;
	private IRequestLoginStates currentState = null;
	private HttpServletRequest request;
	private IIntermoduleData intermoduledata;
	/**
	 * It stays null until setSsoParameter is called, and the actions that forward it pass it on as
	 * it is.
	 */
	private ISSORequestResponseParameter ssoParameter = null;
	/**
	 * It stays null until a state sets it through setCrossDomainOrigReqRedirectURL.
	 */
	private IOKUrl crossDomainOrigReqRedirectURL = null;

	/**
	 * RequestLoginStateMachine constructor
	 */
	public RequestLoginStateMachine(HttpServletRequest request, IIntermoduleData intermoduledata)
	{
		setRequest(request);
		setIntermoduledata(intermoduledata);
		// Every new machine starts at CHECK_FOR_SESSION, whatever state was saved on the session;
		// restoring that is left to the caller.
		m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);
		// Setup initial state
		setCurrentState(RequestLoginStates.CHECK_FOR_SESSION);
	}

	/**
	 * Checks for existing session (this is the state machine for the module
	 * overall)
	 */
	public void checkForExistingSession()
	{
		// Each action delegates to whatever state is current and passes this machine, so the state
		// can move it on with changeState, and the next action call then goes to the new state.
		getCurrentState().GetUnderlyingState().checkForExistingSession(this);
	}

	/**
	 * validates an existing session
	 */
	public void validateUserSession()
	{
		getCurrentState().GetUnderlyingState().validateUserSession(this);
	}

	/**
	 * check the users access level
	 */
	public void checkForRequiredAuthenticationLevel()
	{
		getCurrentState().GetUnderlyingState().checkForRequiredAuthenticationLevel(this);
	}

	/**
	 * check if the interstitial process has completed
	 */
	public void checkForCompletedInterstitials()
	{
		getCurrentState().GetUnderlyingState().checkForCompletedInterstitials(this);
	}

	/**
	 * check for whether an authentication domain redirects are needed
	 */
	public void checkForLoginDomainRedirect()
	{
		// The state is logged before the call, since the action may change it.
		m_logger.Debug("checking for login domain redirect...Current State=" + currentState.GetUnderlyingState().getName());
		getCurrentState().GetUnderlyingState().checkForLoginDomainRedirect(this);
	}

	/**
	 * return the return code from whatever the current state is
	 *
	 * @return PTModuleReturnCode the return code
	 */
	public PTModuleReturnCode GetReturnCode()
	{
		// The result depends on the state reached so far, so read it only after this request's
		// actions have run.
		return getCurrentState().GetUnderlyingState().GetReturnCode();
	}

	/**
	 * declare the current state.  Break point on this to catch what is
	 * currently happening
	 */
	public void declareState()
	{
		if (m_logger != null)
			m_logger.Debug("Current State is: " + getCurrentState().GetUnderlyingState().getName());
	}

	/**
	 * Create a user session from cookies or the query string
	 *
	 * @param ssoRequestParam ISSORequestResponseParameter
	 */
	public void doCreateUserSessionFromCookieOrQueryString(ISSORequestResponseParameter ssoRequestParam)
	{
		// This is the only action whose SSO parameter comes in as an argument rather than from the
		// stored field.
		getCurrentState().GetUnderlyingState().doCreateUserSessionFromCookieOrQueryString(ssoRequestParam, this);
	}

	/**
	 * checks if the request is from a cross domain redirect
	 */
	public void checkIsFromCrossDomain()
	{
		getCurrentState().GetUnderlyingState().checkIsCrossDomain(this, ssoParameter);
	}

	/**
	 * Tests whether or not we have access to the original request
	 */
	public void checkHasAccessToOrigRequest()
	{
		getCurrentState().GetUnderlyingState().checkHasAccessToOrigRequest(this, ssoParameter);
	}

	/**
	 * set the redirect back to the original request location
	 */
	public void setRedirectToOrigDestination()
	{
		getCurrentState().GetUnderlyingState().setRedirectToOrigDestination(this, ssoParameter);
	}

	/**
	 * do the primary authentication routines.
	 */
	public void doPrimaryAuthentication() throws RunnerException
	{
		getCurrentState().GetUnderlyingState().doPrimaryAuthentication(this, ssoParameter);
	}

	/**
	 * do some tests on the current licence
	 */
	public void doValidateLicense()
	{
		getCurrentState().GetUnderlyingState().doValidateLicense(this, ssoParameter);
	}

	/**
	 * sets this on the httpsession for life span of multi step login
	 */
	public void setStateMachineOnHttpSession()
	{
		// getSession() creates a session if there is none, so calling this always leaves a session
		// behind.
		getRequest().getSession().setAttribute(STATE_MACHINE_ON_HTTPSESSION, getCurrentState());
	}

	/**
	 * Gets the state machine from http session
	 */
	public static IRequestLoginStates getStateMachineFromHttpSession(HttpServletRequest request)
	{
		IRequestLoginStates result = null;
		// This also creates a session when none exists. It returns null when nothing was saved,
		// and the cast throws ClassCastException if another type sits under this key.
		Object temp = request.getSession().getAttribute(STATE_MACHINE_ON_HTTPSESSION);

		result = (IRequestLoginStates) temp;

		return result;
	}

	/**
	 * Clears state machine from the httpsession
	 */
	public static void clearStateMachineFromHttpSession(HttpServletRequest request)
	{
		// Setting null has the same effect as removing the attribute; this too creates a session
		// if none exists.
		request.getSession().setAttribute(STATE_MACHINE_ON_HTTPSESSION, null);
	}

	/**
	 * Test for redirecting to an interactive login module
	 */
	public void redirectRequestToInteractiveLogin()
	{
		getCurrentState().GetUnderlyingState().redirectRequestToInteractiveLogin(this, ssoParameter);
	}

	/**
	 * change the state to the state handed in
	 *
	 * @param newState
	 */
	public void changeState(IRequestLoginStates newState)
	{
		//yield debug
		m_logger.Debug("Changing state to:  " + newState.GetUnderlyingState().getName());
		//set the new state
		setCurrentState(newState);
	}

	/**
	 * set the current state using the enumerator
	 *
	 * @param currentState
	 */
	protected void setCurrentState(IRequestLoginStates currentState)
	{
		// There is no null check here; changeState would fail on a null state while logging,
		// before it got this far.
		this.currentState = currentState;
	}

	/**
	 * get the current state
	 *
	 * @return IRequestLoginStates
	 */
	public IRequestLoginStates getCurrentState()
	{
		return currentState;
	}

	/**
	 * Set the request
	 *
	 * @param request HttpServletRequest
	 */
	private void setRequest(HttpServletRequest request)
	{
		this.request = request;
	}

	/**
	 * get the request
	 *
	 * @return HttpServletRequest
	 */
	public HttpServletRequest getRequest()
	{
		return request;
	}

	/**
	 * set the intermodule data
	 *
	 * @param intermoduledata IIntermoduleData
	 */
	private void setIntermoduledata(IIntermoduleData intermoduledata)
	{
		this.intermoduledata = intermoduledata;
	}

	/**
	 * get the intermodule data
	 *
	 * @return IIntermoduleData
	 */
	public IIntermoduleData getIntermoduledata()
	{
		return intermoduledata;
	}

	/**
	 * Call this before any action that forwards the stored SSO parameter.
	 */
	public void setSsoParameter(ISSORequestResponseParameter ssoParameter)
	{
		this.ssoParameter = ssoParameter;
	}

	public ISSORequestResponseParameter getSsoParameter()
	{
		return ssoParameter;
	}

	/**
	 * sets the cross domain request redirect
	 *
	 * @param crossDomainOrigReqRedirectURL IOKUrl
	 */
	public void setCrossDomainOrigReqRedirectURL(IOKUrl crossDomainOrigReqRedirectURL)
	{
		this.crossDomainOrigReqRedirectURL = crossDomainOrigReqRedirectURL;
	}

	/**
	 * gets the cross domain request redirect
	 *
	 * @return IOKUrl
	 */
	public IOKUrl getCrossDomainOrigReqRedirectURL()
	{
		return crossDomainOrigReqRedirectURL;
	}
}
