/*
 * Points a request back to its original cross-domain destination, using a behavior and the
 * redirect URL stored on the state machine. Its only other job is reporting its name through a
 * public field.
 */
package com.lansadex.runner.sso.requeststate.needstates;

import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.behaviors.ISetRedirectToOrigDestinationBehavior;

public class NeedsToBeRedirectedBackToOrigCrossDomainRequestState extends ARequestLoginState {
	
	public String name = "NeedsToBeRedirectedBackToOrigCrossDomainRequestState";
		
	/**
	 * Public and static, so the lookup runs once when the class is initialized, and every instance
	 * and any outside caller share it.
	 */
	public static final ISetRedirectToOrigDestinationBehavior setRedirectToOrigDestinationBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getSetRedirectToOrigDestinationBehavior();
	
	public String getName() {
			return name;
	}
	
	@Override
	public void setRedirectToOrigDestination(IRequestLoginStateMachine _request,
			ISSORequestResponseParameter ssoRequestParam) {
		// The canonical form of the machine's cross-domain original-request URL is read before
		// delegating. That URL must therefore be non-null, or a NullPointerException is raised
		// here.
		setRedirectToOrigDestinationBehavior.setRedirectToOriginalDestination(ssoRequestParam, _request.getCrossDomainOrigReqRedirectURL().GetCanonicalForm(), _request);
		
		
	}

}
