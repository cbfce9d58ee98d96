/*
 * Saves the originally requested resource and experience from an SSO request; it returns nothing
 * and reports no outcome.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.sso.ISSORequestResponseParameter;

public interface IAttemptSaveOriginalRequestedResourceAndExperience 
{
	void doAttemptSaveOriginalRequestedResourceAndExperience(ISSORequestResponseParameter ssoRequestResponseParameter);
}
