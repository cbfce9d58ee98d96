/*
 * Reports whether a proxy user session is still inside its absolute timeout. The stored value is
 * compared with System.currentTimeMillis, so it is a point in time rather than a duration. A value
 * of zero or less disables the check. An expired session returns false and is logged at info
 * level.
 */
package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.behaviors.IValidateNoTimeoutOnProxyUserSessionObjBehavior;

import javax.servlet.http.HttpServletRequest;

/**
 * Validate configured session time out against current user session time out
 */
public class ValidateNoTimeoutOnProxyUserSessionObjBehavior 
	implements IValidateNoTimeoutOnProxyUserSessionObjBehavior {

	private ISSOConfig ssoConfig = LoginLifecycle.getInstance().
		getSsoConfig();
	private IOKLogger logger = ssoConfig.getLogger(this);
	
	public boolean doValidateNoSessionTimeout(HttpServletRequest request, IProxyUserSession userSession) {
		
		// Example: timeout 0 skips the check and returns true; timeout 5000 with the clock at 5000
		// counts as expired, because the comparison is >=.
		if(userSession.getSessionTimeoutMillis()>0) {
			long currentTime = System.currentTimeMillis();
			if(currentTime >= userSession.getSessionTimeoutMillis()) {
				logger.Info("User sesion timed out at time: " + currentTime + 
						"     " + "Username: " + 
						userSession.getUsername() +
						ssoConfig.getApplication().
							getLogMessageForHttpSessionID(request));
				return false;
			}
		}
		return true;
	}

}
