/*
 * Context of the per-request login flow. It keeps the current state, the servlet request, the
 * intermodule data, the SSO parameter and a cross-domain redirect URL. Its step methods carry the
 * names of the operations in IRequestLoginState and take no arguments, except the
 * session-from-cookie step, which takes the SSO parameter.
 */
package com.lansadex.runner.sso.requeststate;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.sso.ISSORequestResponseParameter;

import javax.servlet.http.HttpServletRequest;

public interface IRequestLoginStateMachine 
{
	void checkForExistingSession();
	void validateUserSession();
	void checkForRequiredAuthenticationLevel();
	void checkForCompletedInterstitials();
	void checkForLoginDomainRedirect();
	PTModuleReturnCode GetReturnCode(); 
	/**
	 * Replaces the current state; getCurrentState returns the wrapper, whose GetUnderlyingState
	 * yields the IRequestLoginState.
	 */
	void changeState(IRequestLoginStates newState);
	IRequestLoginStates getCurrentState();
	HttpServletRequest getRequest();
	IIntermoduleData getIntermoduledata();
	/**
	 * The parameterless steps take no SSO parameter, while most matching state operations need
	 * one, and getSsoParameter is the value the machine exposes for that.
	 */
	void setSsoParameter(ISSORequestResponseParameter ssoParameter);
	ISSORequestResponseParameter getSsoParameter();
	void declareState();
	void doCreateUserSessionFromCookieOrQueryString(ISSORequestResponseParameter ssoParameter);
	void setCrossDomainOrigReqRedirectURL(IOKUrl origReqRedirectURL);
	IOKUrl getCrossDomainOrigReqRedirectURL();
	void checkIsFromCrossDomain();
	void checkHasAccessToOrigRequest();
	void setRedirectToOrigDestination();
	void doPrimaryAuthentication();
	void doValidateLicense();
	void setStateMachineOnHttpSession();
	void redirectRequestToInteractiveLogin();
}
