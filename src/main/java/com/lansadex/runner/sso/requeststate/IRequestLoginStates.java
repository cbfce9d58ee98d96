/*
 * Wraps a login state; GetUnderlyingState returns the IRequestLoginState it stands for.
 */
package com.lansadex.runner.sso.requeststate;

public interface IRequestLoginStates 
{
	IRequestLoginState GetUnderlyingState();
}
