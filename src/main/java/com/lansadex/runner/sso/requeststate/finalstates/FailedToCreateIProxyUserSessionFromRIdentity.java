/*
 * Login-request state that supplies only its label and takes all other behavior from
 * ARequestLoginState.
 */
package com.lansadex.runner.sso.requeststate.finalstates;

import com.lansadex.runner.sso.requeststate.ARequestLoginState;

public class FailedToCreateIProxyUserSessionFromRIdentity extends ARequestLoginState 
{
	public String name="FailedToCreateIProxyUserSessionFromRIdentity";
	
	@Override
	public String getName() {
		return name;
	}
}
