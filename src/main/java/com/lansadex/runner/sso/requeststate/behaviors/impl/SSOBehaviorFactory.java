/*
 * Supplies the SSO request-state behaviors, with each getter returning a freshly constructed
 * implementation of its interface. Nothing is cached or shared between calls, so a caller holding
 * a behavior owns that instance and any fields it set up. The behaviors shown reach their factory
 * through LoginLifecycle.getInstance().ssoBehaviorFactory and often pull further behaviors from
 * it; for example, the session validity check asks it for the tracking-map and IP-address checks.
 * Several implementations read LoginLifecycle's SSO config in field initializers, so calling their
 * getters triggers that read and needs the config to be set up.
 */
package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.runner.sso.requeststate.behaviors.IAttemptIssueRedirectBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IAttemptPrimaryAuthenticationBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IAttemptSaveOriginalRequestedResourceAndExperience;
import com.lansadex.runner.sso.requeststate.behaviors.IAuditSuccessfulPrimaryAuthenticationBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.ICheckHasAccessToOrigRequestBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.ICheckIsFromCrossDomainBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.ICreateUserSessionFromCookieOrQueryStringBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IGetExperienceDefinitionFromQueryStringBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IGetExperienceDefinitionLoginDomainBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IGetLoginRedirectURLFromQueryStringBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IGetUserSessionBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IHasRequiredAuthenticationLevelBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IIsInteractiveAuthACHigherThanRequestedResourceACBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IIsRequestToLoginDomainBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IIsValidUserSessionBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IRedirectRequestToInteractiveLoginBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.ISSOBehaviorFactory;
import com.lansadex.runner.sso.requeststate.behaviors.ISaveExperienceDefinitionAndOriginalResourceBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.ISaveOriginalRequestedResourceAndURLBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.ISetLoggedInBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.ISetRedirectToOrigDestinationBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IShouldProcessIncomingLoginRedirectBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IValidateNoTimeoutOnProxyUserSessionObjBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IValidateRequestIPAddressAgainstUserSessionBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IValidateUserIsInLoginTrackingMapBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IisCurrentRequestedResourceToLoginBehavior;

public class SSOBehaviorFactory implements ISSOBehaviorFactory {

	public IAttemptIssueRedirectBehavior getAttemptIssueRedirectBehavior() {
		return new AttemptIssueRedirectBehavior();
	}

	public IAttemptPrimaryAuthenticationBehavior getAttemptPrimaryAuthenticationBehavior() {
		return new AttemptPrimaryAuthenticationBehavior();
	}

	public IAuditSuccessfulPrimaryAuthenticationBehavior getAuditSuccessfulPrimaryAuthenticationBehavior() {
		return new AuditSuccessfulPrimaryAuthenticationBehavior();
	}

	public ICheckHasAccessToOrigRequestBehavior getCheckHasAccessToOrigRequestBehavior() {
		return new CheckHasAccessToOrigRequestBehavior();
	}

	public ICheckIsFromCrossDomainBehavior getCheckIsFromCrossDomainBehavior() {
		return new CheckIsFromCrossDomainBehavior();
	}

	public ICreateUserSessionFromCookieOrQueryStringBehavior getCreateUserSessionFromCookieOrQueryStringBehavior(){
		return new CreateUserSessionFromCookieOrQueryStringBehavior();
	} 
	
	/**
	 * Besides the SSO config and logger, the returned behavior also captures LoginLifecycle's
	 * experience utility at construction.
	 */
	public IRedirectRequestToInteractiveLoginBehavior getRedirectRequestToInteractiveLoginBehavior() {
		return new RedirectRequestToInteractiveLoginBehavior();
	}

	public ISetLoggedInBehavior getSetLoggedInBehavior() {
		return new SetLoggedInBehavior();
	}

	public ISetRedirectToOrigDestinationBehavior getSetRedirectToOrigDestinationBehavior() {
		return new SetRedirectToOrigDestinationBehavior();
	}

	/**
	 * The returned check only reads the intermodule data passed to it and keeps no fields, so a
	 * fresh instance per call carries no state.
	 */
	public IisCurrentRequestedResourceToLoginBehavior getIsCurrentRequestedResourceToLoginBehavior() {
		return new IsCurrentRequestedResourceToLoginBehavior();
	}

	public IAttemptSaveOriginalRequestedResourceAndExperience getAttemptSaveOriginalRequestedResourceAndExperience() {
		return new AttemptSaveOriginalRequestedResourceAndExperience();
	}

	public IGetExperienceDefinitionFromQueryStringBehavior getGetExperienceDefinitionFromQueryString() {
		return new GetExperienceDefinitionFromQueryStringBehavior();
	}

	public IHasRequiredAuthenticationLevelBehavior getHasRequiredAuthenticationLevelBehavior() {
		return new HasRequiredAuthenticationLevelBehavior();
	}

	public IGetUserSessionBehavior getGetUserSessionBehavior() {
		return new GetUserSessionBehavior();
	}

	/**
	 * Requested by the session validity behavior as its first check; a false answer there makes
	 * the session invalid without consulting the IP check.
	 */
	public IValidateUserIsInLoginTrackingMapBehavior getValidateUserIsInLoginTrackingMapBehavior() {
		return new ValidateUserIsInLoginTrackingMapBehavior();
	}

	/**
	 * Requested by the session validity behavior only when per-request user session IP address
	 * validation is enabled in the SSO config.
	 */
	public IValidateRequestIPAddressAgainstUserSessionBehavior getValidateRequestIpAddressAgainstUserSessionBehavior() {
		return new ValidateRequestIPAddressAgainstUserSessionBehavior();
	}

	public IValidateNoTimeoutOnProxyUserSessionObjBehavior getValidateNoTimeoutOnProxyUserSessionObjBehavior() {
		return new ValidateNoTimeoutOnProxyUserSessionObjBehavior();
	}

	/**
	 * The returned behavior fetches more behaviors from this factory on every validation of a
	 * non-null session, so one check allocates the tracking-map check and, with IP validation
	 * enabled, the IP check as well.
	 */
	public IIsValidUserSessionBehavior getIsValidUserSessionBehavior() {
		return new IsValidUserSessionBehavior();
	}

	public IGetLoginRedirectURLFromQueryStringBehavior getGetLoginRedirectURLFromQueryStringBehavior() {
		return new GetLoginRedirectURLFromQueryStringBehavior();
	}
	
	/**
	 * Used when the saved original resource or its login-redirect URL is missing from the SSO HTTP
	 * session, to store them for recovery after authentication.
	 */
	public ISaveOriginalRequestedResourceAndURLBehavior getSaveOriginalRequestedResourceAndURLBehavior() {
		return new SaveOriginalRequestedResourceAndURLBehavior();
	}

	public ISaveExperienceDefinitionAndOriginalResourceBehavior getSaveExperienceDefinitionAndOriginalResourceBehavior() {
		return new SaveExperienceDefinitionAndOriginalResourceBehavior();
	}

	/**
	 * The login-domain behavior uses this to read an experience's login domain; a null result
	 * makes that behavior assume the request is to the login domain.
	 */
	public IGetExperienceDefinitionLoginDomainBehavior getGetExperienceDefinitionLoginDomainBehavior() {
		return new GetExperienceDefinitionLoginDomainBehavior();
	}

	public IIsRequestToLoginDomainBehavior getIsRequestToLoginDomainBehavior() {
		return new IsRequestToLoginDomainBehavior();
	}

	public IShouldProcessIncomingLoginRedirectBehavior getShouldProcessIncomingLoginRedirectBehavior() {
		return new ShouldProcessIncomingLoginRedirectBehavior();
	}
       
        /**
         * The returned check compares the interactive authenticator's level with the original
         * resource's required level and answers false when no interactive authenticator is
         * configured.
         */
        public IIsInteractiveAuthACHigherThanRequestedResourceACBehavior
                                              getIsInteractiveAuthACHigherThanRequestedResourceAC(){
               return new IsInteractiveAuthACHigherThanRequestedResourceACBehavior(); 
        }
}
