/*
 * Each constant wraps one state object, and RequestLoginStateMachine keeps one constant as its
 * current state, starting at CHECK_FOR_SESSION. Every action on the machine is forwarded to
 * GetUnderlyingState() with the machine passed in, so the wrapped object decides how the action
 * behaves in that state. Moving to another state means handing a different constant to
 * changeState. During a multi-step login the machine stores the constant itself on the HttpSession
 * and reads it back with getStateMachineFromHttpSession.
 */
package com.lansadex.runner.sso.requeststate;

import com.lansadex.runner.sso.requeststate.checkstates.CheckForCompletedInterstitialsState;
import com.lansadex.runner.sso.requeststate.checkstates.CheckForRequiredAuthenticationLevelState;
import com.lansadex.runner.sso.requeststate.checkstates.CheckForSessionState;
import com.lansadex.runner.sso.requeststate.checkstates.CheckForValidSessionState;
import com.lansadex.runner.sso.requeststate.checkstates.CheckNeedsLoginRedirectState;
import com.lansadex.runner.sso.requeststate.finalstates.AuthenticationContinueState;
import com.lansadex.runner.sso.requeststate.finalstates.AuthenticationFailedState;
import com.lansadex.runner.sso.requeststate.finalstates.AuthenticationSuccessCompleteState;
import com.lansadex.runner.sso.requeststate.finalstates.AuthenticationSuccessMultiStepState;
import com.lansadex.runner.sso.requeststate.finalstates.FailedToCreateIProxyUserSessionFromRIdentity;
import com.lansadex.runner.sso.requeststate.finalstates.HasAuthenticatorOnExperienceDefState;
import com.lansadex.runner.sso.requeststate.finalstates.HasCompletedSSOLoginModuleValidationState;
import com.lansadex.runner.sso.requeststate.finalstates.HasCreatedNewIProxyUserSessionFromRunnerIdentity;
import com.lansadex.runner.sso.requeststate.finalstates.HasCreatedSessionFromCookieOrQueryStringState;
import com.lansadex.runner.sso.requeststate.finalstates.HasCrossDomainOrigUrlState;
import com.lansadex.runner.sso.requeststate.finalstates.HasLoginRedirectState;
import com.lansadex.runner.sso.requeststate.finalstates.HasNetegrityAuthenticationRequestState;
import com.lansadex.runner.sso.requeststate.finalstates.HasOblixAuthenticationRequestState;
import com.lansadex.runner.sso.requeststate.finalstates.HasRIDasUrlParameterState;
import com.lansadex.runner.sso.requeststate.finalstates.HasSpnegoAuthenticationRequestState;
import com.lansadex.runner.sso.requeststate.finalstates.HasSpnegoIdentityState;
import com.lansadex.runner.sso.requeststate.finalstates.HasValidLicenseState;
import com.lansadex.runner.sso.requeststate.finalstates.NoIntegratedAuthenticatorsCreatedAUserSession;
import com.lansadex.runner.sso.requeststate.interactiveloginstates.AttemptingInteractiveLoginState;
import com.lansadex.runner.sso.requeststate.interactiveloginstates.AttemptingPostInterstitialState;
import com.lansadex.runner.sso.requeststate.interactiveloginstates.AttemptingPreInterstitialState;
import com.lansadex.runner.sso.requeststate.interactiveloginstates.DoesntNeedInteractiveLoginState;
import com.lansadex.runner.sso.requeststate.interactiveloginstates.InitialInteractiveLoginState;
import com.lansadex.runner.sso.requeststate.needstates.NeedAuthenticator_NoneFoundOnExperienceDefinitionState;
import com.lansadex.runner.sso.requeststate.needstates.NeedRequiredAuthenticationLevelState;
import com.lansadex.runner.sso.requeststate.needstates.NeedSessionState;
import com.lansadex.runner.sso.requeststate.needstates.NeedToCompleteInterstitialsState;
import com.lansadex.runner.sso.requeststate.needstates.NeedToProcessLoginRedirectState;
import com.lansadex.runner.sso.requeststate.needstates.NeedValidLicenseState;
import com.lansadex.runner.sso.requeststate.needstates.NeedValidSessionState;
import com.lansadex.runner.sso.requeststate.needstates.NeedsInteractiveLoginRedirect;
import com.lansadex.runner.sso.requeststate.needstates.NeedsToBeRedirectedBackToOrigCrossDomainRequestState;

/**
 * The states of the request login state machine
 */
public enum RequestLoginStates implements IRequestLoginStates
{
	/**
	 * Start State of the machine
	 */	
	CHECK_FOR_SESSION(new CheckForSessionState()),
	/**
	 * Declaration order only affects ordinal() and values(). The machine moves between states
	 * through changeState, not by position in this list, so reordering constants does not change
	 * the login flow.
	 */
	CHECK_FOR_VALID_SESSION(new CheckForValidSessionState()),
	CHECK_FOR_REQUIRED_AUTHENTICATION_LEVEL(new CheckForRequiredAuthenticationLevelState()),
	CHECK_FOR_COMPLETED_INTERSTITIALS(new CheckForCompletedInterstitialsState()),
	CHECK_NEEDS_LOGIN_REDIRECT(new CheckNeedsLoginRedirectState()),
	
	/**
	 * Decision states
	 */
	NEED_SESSION(new NeedSessionState()),	
	/**
	 * These decision constants sit beside the CHECK_ group above. Which of them follows a check
	 * depends on the wrapped state's code, not on anything in this enum.
	 */
	NEED_VALID_SESSION(new NeedValidSessionState()),
	NEED_REQUIRED_AUTHENTICATION_LEVEL(new NeedRequiredAuthenticationLevelState()),
	NEED_TO_COMPLETE_INTERSTITIALS(new NeedToCompleteInterstitialsState()),
	NEED_TO_PROCESS_LOGIN_REDIRECT(new NeedToProcessLoginRedirectState()),
	
	/**
	 * HAS STATES: all the states that start with "HAS" mean that the state analyzed 
	 * and has data
	 */
	HAS_COMPLETED_SSO_LOGIN_MODULE_VALIDATION(new HasCompletedSSOLoginModuleValidationState()),
	/**
	 * Grouping in this enum is by comment only. Constants such as
	 * NEEDS_TO_BE_REDIRECTED_BACK_TO_ORIG_CROSS_DOMAIN_REQUEST_STATE and
	 * NEED_AUTHENTICATOR_NONE_FOUND_ON_EXPERIENCE_DEF appear inside the HAS group, and nothing
	 * here enforces the split.
	 */
	HAS_LOGIN_REDIRECT(new HasLoginRedirectState()),
	HAS_CREATED_SESSION_FROM_COOKIE_OR_QUERYSTRING(new HasCreatedSessionFromCookieOrQueryStringState()),
	HAS_CROSS_DOMAIN_ORIG_URL(new HasCrossDomainOrigUrlState()),	
	NEEDS_TO_BE_REDIRECTED_BACK_TO_ORIG_CROSS_DOMAIN_REQUEST_STATE(new NeedsToBeRedirectedBackToOrigCrossDomainRequestState()),
	HAS_AUTHENTICATOR_ON_EXPERIENCE_DEF(new HasAuthenticatorOnExperienceDefState()),
	NEED_AUTHENTICATOR_NONE_FOUND_ON_EXPERIENCE_DEF(new NeedAuthenticator_NoneFoundOnExperienceDefinitionState()),
	/**
	 * GetReturnCode on the machine returns whatever the current state's object returns. The
	 * default in ARequestLoginState is null, so only states that override it give the module a
	 * return code.
	 */
	AUTHENTICATION_FAILED(new AuthenticationFailedState()),
	AUTHENTICATION_SUCCESS_COMPLETE(new AuthenticationSuccessCompleteState()),
	AUTHENTICATION_SUCCESS_MULTI_STEP(new AuthenticationSuccessMultiStepState()),
	AUTHENTICATION_CONTINUE(new AuthenticationContinueState()),
	
	HAS_SPNEGO_AUTHENTICATION_REQUEST(new HasSpnegoAuthenticationRequestState()),
	HAS_SPNEGO_IDENTITY(new HasSpnegoIdentityState()),
	
	HAS_OBLIX_AUTHENTICATION_REQUEST(new HasOblixAuthenticationRequestState()),
	
	HAS_NETEGRITY_AUTHENTICATION_REQUEST(new HasNetegrityAuthenticationRequestState()),
	
	FAILED_TO_CREATE_IPROXY_USER_SESSION_FROM_RIDENTITY(new FailedToCreateIProxyUserSessionFromRIdentity()),
	
	HAS_CREATED_NEW_IPROXYUSERSESSION_FROM_RUNNER_IDENTITY(new HasCreatedNewIProxyUserSessionFromRunnerIdentity()),
	
	NO_INTEGRATED_AUTHENTICATORS_CREATED_A_USER_SESSION(new NoIntegratedAuthenticatorsCreatedAUserSession()),	
	
	/**
	 * These interactive-login constants are ordinary states like the rest. Being declared next to
	 * each other does not make the machine step through them in this order.
	 */
	ATTEMPTING_PRE_INTERSTITIAL(new AttemptingPreInterstitialState()),
	ATTEMPTING_INTERACTIVE_LOGIN(new AttemptingInteractiveLoginState()),
	ATTEMPTING_POST_INTERSTITIAL(new AttemptingPostInterstitialState()),
	
	INITIAL_INTERACTIVE_LOGIN(new InitialInteractiveLoginState()),
	DOESNT_NEED_INTERACTIVE_LOGIN(new DoesntNeedInteractiveLoginState()),
	
	HAS_VALID_LICENSE(new HasValidLicenseState()),
	NEED_VALID_LICENSE(new NeedValidLicenseState()),
	
	NEEDS_INTERACTIVE_LOGIN_REDIRECT(new NeedsInteractiveLoginRedirect()),
	
	/**
	 * The last constant ends with a semicolon because Java requires one before an enum's fields
	 * and methods.
	 */
	HAS_RID_AS_URL_PARAMETER (
		new HasRIDasUrlParameterState());		
	
	/**
	 * The underlying type between all these states to give them polymorphic data types to work with.
	 */
	private IRequestLoginState m_state;
		
	/**
	 * Wraps the given underlying state
	 * @param _state
	 */
	private RequestLoginStates(IRequestLoginState _state)
	{
		// Enum constants are built once, when this class is initialised. Every constant's wrapped
		// object is therefore a single instance shared by all state machines and requests.
		// Per-request data must come from the IRequestLoginStateMachine argument rather than being
		// kept on the state object.
		m_state = _state;
	}
	/**
	 * Returns the underlying state
	 * @return IRequestLoginState
	 */
	public IRequestLoginState GetUnderlyingState()
	{
		// Every forwarding method on RequestLoginStateMachine goes through this getter. The
		// returned object is never null, because each constant passes a newly created state to the
		// constructor.
		return m_state;
	}
    /* (non-Javadoc)
     * @see java.lang.Enum#toString()
     */
    @Override
    public String toString() 
    {
    	// This returns the wrapped state's getName instead of the constant identifier, so string
    	// concatenation and logging show the state's own name. name() still gives the identifier,
    	// for example CHECK_FOR_SESSION, if that is needed.
    	return m_state.getName();
    }	
}
