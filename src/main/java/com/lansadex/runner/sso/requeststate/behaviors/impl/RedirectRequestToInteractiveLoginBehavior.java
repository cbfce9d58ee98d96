/*
 * Picks where a request needing login should be redirected and moves the request's login state
 * machine to match. A pre-interstitial page URL takes precedence. Failing that, a request already
 * in the interstitial loop goes to the post-interstitial page, and any other request goes to the
 * interactive login page. The chosen URL is stored as the response redirect in the intermodule
 * data, and the state machine is saved to the HTTP session in every case.
 */
package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.sso.ExperienceUtility;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.RequestLoginStates;
import com.lansadex.runner.sso.requeststate.behaviors.IRedirectRequestToInteractiveLoginBehavior;

public class RedirectRequestToInteractiveLoginBehavior implements IRedirectRequestToInteractiveLoginBehavior {

	private ISSOConfig ssoConfig = LoginLifecycle.getInstance().getSsoConfig();
	private IOKLogger logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);	
	private ExperienceUtility experienceUtility = LoginLifecycle.getInstance().getExperienceUtility();
	
	public void redirectRequestToInteractiveLogin(
			ISSORequestResponseParameter ssoParameter,
			IRequestLoginStateMachine _request) {
		
		IOKUrl redirectURL = null;
		
		redirectURL = experienceUtility.getPreInterstitialPageExternalURL(ssoParameter);
		
		if (redirectURL != null) {
			_request.changeState(RequestLoginStates.ATTEMPTING_PRE_INTERSTITIAL);
		}
		else {
			if (_request.getCurrentState() == RequestLoginStates.NEED_TO_COMPLETE_INTERSTITIALS) {
				//we are exiting the interstitial loop
				redirectURL = experienceUtility.getPostInterstitialPageExternalURL(ssoParameter);
				_request.changeState(RequestLoginStates.ATTEMPTING_POST_INTERSTITIAL);
			}
			else {
				_request.changeState(RequestLoginStates.ATTEMPTING_INTERACTIVE_LOGIN);
				redirectURL = experienceUtility.getLoginPageExternalURL(ssoParameter);
			}
		}
				
		// When no URL is found, the state has still been changed and is still saved below, but no
		// redirect is set on the intermodule data.
		if (redirectURL == null) {
			logger.Warn("Failed to redirect to login. Unable to determine interactive login page URL." + ssoConfig.getLogMessageForHttpSessionID(ssoParameter));
		}
		else {		
			IIntermoduleData intermoduleData = ssoParameter.getIntermoduleData();			
			intermoduleData.setResponseRedirectURL(redirectURL);	
		}
		_request.setStateMachineOnHttpSession();
	}

}
