/*
 * Tries to issue a redirect for an SSO request and reports success as a boolean; an overload adds
 * a location appendix.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import com.lansadex.runner.sso.ISSORequestResponseParameter;

public interface IAttemptIssueRedirectBehavior 
{
	boolean doAttempIssueRedirect(ISSORequestResponseParameter ssoRequestResponseParameter);
	boolean doAttempIssueRedirect(ISSORequestResponseParameter ssoRequestResponseParameter, String locationAppendix);
}
