/*
 * Checks that the login tracking service still counts the given user session as logged in. A null
 * session and a session the tracker does not know both give false; only the second case is logged,
 * at info level. The tracking service is fetched once from ApplicationService when the instance is
 * built.
 */
package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.sso.ILoginTrackingService;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.behaviors.IValidateUserIsInLoginTrackingMapBehavior;

import javax.servlet.http.HttpServletRequest;

/**
 * Validate that a user is in the LoginTrackingMap
 */
public class ValidateUserIsInLoginTrackingMapBehavior implements
		IValidateUserIsInLoginTrackingMapBehavior {

	private IOKLogger logger = LoginLifecycle.
		getInstance().getSsoConfig().getLogger(this);
	private ILoginTrackingService loginTrackingService = ApplicationService.getInstance().
		getLoginTrackingService();
	
	public boolean doValidateUserIsInLoginTrackingMap(
			HttpServletRequest request, IProxyUserSession userSession) {


		// A null session returns false before the tracker is called, and nothing is logged.
		if(userSession == null) {
			return false;
		}
		//now check the map and see if it knows about the user we think we are, too! 
		if(!loginTrackingService.isLoggedIn(userSession)) {
			// The guard avoids building the message when info logging is off; the result is false
			// either way.
			if(logger.IsInfoEnabled()) {
				String userInfoMessage = null;
				if(userSession != null) {
					userInfoMessage = userSession.getUsername();
				}
				logger.Info("User is not logged in: " + userInfoMessage + " (According to LoginTrackingService.)");
			}
			return false;
		}
		return true;
	}
}
