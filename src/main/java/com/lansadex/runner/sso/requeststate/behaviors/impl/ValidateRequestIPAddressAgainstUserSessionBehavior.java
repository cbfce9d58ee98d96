package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.behaviors.IValidateRequestIPAddressAgainstUserSessionBehavior;
import com.lansadex.runner.sso.user.SSOHttpUtility;

import javax.servlet.http.HttpServletRequest;

/**
 * This behaviors performs a validation of the IP address from the current user request
 * against the IP address stored within the current ProxyUserSession.  This validation
 * is used to determine the presence of any attempt to use the configured session
 * within a spoofed IP address 
 */
public class ValidateRequestIPAddressAgainstUserSessionBehavior 
	implements IValidateRequestIPAddressAgainstUserSessionBehavior {

	private ISSOConfig ssoConfig = LoginLifecycle.getInstance().
		getSsoConfig();
	private IOKLogger logger = ssoConfig.getLogger(this);
	private SSOHttpUtility ipUtil = new SSOHttpUtility();
	
	/**
	 * Returns false when equalsIPAddress finds that the request's remote address does not match
	 * the address stored in the user session.
	 */
	public boolean doValidateRequestIPAddressAgainstUserSession(
			HttpServletRequest request, IProxyUserSession userSession) {
		
		String expectedIPAddress = userSession.getIPAddress();
		// getRemoteAddr gives the immediate peer, so behind a proxy this is the proxy's address.
		String actualIPAddress = request.getRemoteAddr();
		if(!ipUtil.equalsIPAddress(expectedIPAddress, actualIPAddress)) {
			logger.Info("IP validation failed for existing user session and request. Expected IP address from user session: " + 
					expectedIPAddress + "   Actual IP address from request: " + 
					actualIPAddress + "     " + 
					ssoConfig.getApplication().
						getLogMessageForHttpSessionID(request));
			// The whole HttpSession is invalidated before returning false, so callers must not
			// rely on session attributes afterwards.
			request.getSession().invalidate(); //invalidate the session to drop the user in a new state
			return false;
		}
		return true;
	}

}
