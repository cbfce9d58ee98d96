/*
 * Compares the interactive authenticator's AC with the requested resource's AC, reporting whether
 * it is higher.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.sso.ISSORequestResponseParameter;

public interface IIsInteractiveAuthACHigherThanRequestedResourceACBehavior 
{
	boolean doIsInteractiveAuthACHigherThanRequestedResourceAC(ISSORequestResponseParameter ssoRequestResponseParameter);
}
