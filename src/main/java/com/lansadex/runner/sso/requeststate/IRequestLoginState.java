/*
 * Declares one state of the per-request login state machine. Each operation receives the machine,
 * which exposes changeState, getCurrentState and the servlet request, so a state can act on the
 * request and switch the machine to another state. Calls reach a state through the machine's step
 * methods of the same names, and the machine reads the state's result through GetReturnCode.
 */
package com.lansadex.runner.sso.requeststate;

import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.sso.ISSORequestResponseParameter;

public interface IRequestLoginState 
{	
	void checkForExistingSession( IRequestLoginStateMachine stateMachine );
	void validateUserSession(IRequestLoginStateMachine stateMachine );
	void checkForRequiredAuthenticationLevel( IRequestLoginStateMachine stateMachine );
	void checkForCompletedInterstitials( IRequestLoginStateMachine stateMachine );
	void checkForLoginDomainRedirect( IRequestLoginStateMachine stateMachine );
	void doIntegratedAuthentication( IRequestLoginStateMachine stateMachine );
	/**
	 * Unlike every other operation here, this one takes the SSO parameter first and the machine
	 * second.
	 */
	void doCreateUserSessionFromCookieOrQueryString( ISSORequestResponseParameter ssoRequestResponseParameter,
			IRequestLoginStateMachine stateMachine);
	/**
	 * From here on, each operation takes the SSO parameter as well as the machine, while the five
	 * above take only the machine and reach request data through it.
	 */
	void checkIsCrossDomain( IRequestLoginStateMachine stateMachine, ISSORequestResponseParameter ssoRequestResponseParameter);
	void setRedirectToOrigDestination(IRequestLoginStateMachine machine, ISSORequestResponseParameter ssoRequestResponseParameter);
	void checkHasAccessToOrigRequest(IRequestLoginStateMachine machine, ISSORequestResponseParameter ssoRequestResponseParameter);
	void doPrimaryAuthentication(IRequestLoginStateMachine machine, ISSORequestResponseParameter ssoRequestResponseParameter);
	void doValidateLicense(IRequestLoginStateMachine machine, ISSORequestResponseParameter ssoRequestResponseParameter);
	void redirectRequestToInteractiveLogin(IRequestLoginStateMachine machine, ISSORequestResponseParameter ssoRequestResponseParameter);
	/**
	 * Capitalised like the machine's own GetReturnCode, which has the same result type.
	 */
	PTModuleReturnCode GetReturnCode();
	String getName();
}
