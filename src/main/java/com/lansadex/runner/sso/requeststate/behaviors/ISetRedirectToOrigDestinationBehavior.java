/*
 * Sets an SSO request's redirect to its original destination with pathToAppend added, within the
 * given state machine.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;

public interface ISetRedirectToOrigDestinationBehavior 
{
	void setRedirectToOriginalDestination(ISSORequestResponseParameter ssoRequestResponseParameter, String pathToAppend, IRequestLoginStateMachine stateMachine);
}
