/*
 * Records on an HTTP session the name of the authenticator that passed primary authentication,
 * reads that name back, and clears it.
 */
package com.lansadex.runner.sso.requeststate.behaviors;

import javax.servlet.http.HttpSession;

public interface IAuditSuccessfulPrimaryAuthenticationBehavior 
{
	void auditSuccessfulPrimaryAuthentication(String name, HttpSession session);
	String getSuccessfulPrimaryAuthenticatorName(HttpSession session);
	void clearSessionOfPrimaryAuthenticatorName(HttpSession session);
}
