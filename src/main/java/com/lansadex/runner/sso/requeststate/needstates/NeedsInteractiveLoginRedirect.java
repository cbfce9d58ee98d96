/*
 * Holds only a fixed state name; unlike its sibling states, it has no logger and no behaviors.
 */
package com.lansadex.runner.sso.requeststate.needstates;

import com.lansadex.runner.sso.requeststate.ARequestLoginState;

public class NeedsInteractiveLoginRedirect  extends ARequestLoginState {
	
	public static final String strName = "NeedsInteractiveLoginRedirect";
	
	public String getName() {
		return strName;
		
	}

}
