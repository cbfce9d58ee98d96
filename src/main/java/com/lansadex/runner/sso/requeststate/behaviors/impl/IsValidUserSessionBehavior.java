/*
 * Decides whether a proxy user session is still valid for the request by chaining two checks
 * fetched from the behavior factory. The session must first be present in the login tracking map;
 * then, only if the SSO config enables it, the request IP address is checked against the session.
 * A null session is invalid at once, and the first failing check ends the chain.
 */
package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.behaviors.IIsValidUserSessionBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IValidateRequestIPAddressAgainstUserSessionBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IValidateUserIsInLoginTrackingMapBehavior;

import javax.servlet.http.HttpServletRequest;

public class IsValidUserSessionBehavior implements IIsValidUserSessionBehavior {

	private ISSOConfig ssoConfig = LoginLifecycle.getInstance().getSsoConfig();
	
	public boolean doIsValidUserSession(HttpServletRequest request, IProxyUserSession userSession, boolean enableSessionSpecificValidation) {
		if (userSession == null) {
			return false;
		}
		
		boolean validUserSessionFlag = true;
		//check for user session existence
		if (validUserSessionFlag) {
			IValidateUserIsInLoginTrackingMapBehavior validateUserIsInTrackingMapBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getValidateUserIsInLoginTrackingMapBehavior();
			validUserSessionFlag = validateUserIsInTrackingMapBehavior.doValidateUserIsInLoginTrackingMap(request, userSession);
		}
		
		// The IP check runs only after the tracking-map check has passed, so a session missing
		// from the map never reaches it.
		if (validUserSessionFlag && ssoConfig.isPerRequestUserSessionIPAddressValidationEnabled()) {
			IValidateRequestIPAddressAgainstUserSessionBehavior validateRequestIPAddressAgainstUserSessionBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getValidateRequestIpAddressAgainstUserSessionBehavior();
			validUserSessionFlag = validateRequestIPAddressAgainstUserSessionBehavior.doValidateRequestIPAddressAgainstUserSession(request, userSession);
		}
		
		return validUserSessionFlag;  
	}

}
