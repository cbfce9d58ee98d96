/*
 * Keeps the name of the primary authenticator from a good login on the HttpSession under one
 * attribute key, so later steps can read or clear it; a null session is ignored and reads return
 * null.
 */
package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.runner.sso.requeststate.behaviors.IAuditSuccessfulPrimaryAuthenticationBehavior;

import javax.servlet.http.HttpSession;

public class AuditSuccessfulPrimaryAuthenticationBehavior 
implements IAuditSuccessfulPrimaryAuthenticationBehavior
{
	public void auditSuccessfulPrimaryAuthentication(String authenticatorName, HttpSession session) 
	{
		if (session != null)
		{
			session.setAttribute(PRIMARY_AUTHENTICAOR_NAME_FROM_GOOD_LOGIN, authenticatorName);
		}
	}

	public String getSuccessfulPrimaryAuthenticatorName(HttpSession session) 
	{
		String result = null;
		if (session != null)
		{
			result = (String)session.getAttribute(PRIMARY_AUTHENTICAOR_NAME_FROM_GOOD_LOGIN);
		}
		return result;
	}

	public void clearSessionOfPrimaryAuthenticatorName(HttpSession session) 
	{
		if (session != null)
		{
			// Per the servlet API, setting a null value removes the attribute, so a later read
			// returns null.
			session.setAttribute(PRIMARY_AUTHENTICAOR_NAME_FROM_GOOD_LOGIN, null);
		}
	}
	
	public static final String PRIMARY_AUTHENTICAOR_NAME_FROM_GOOD_LOGIN = "PRIMARY_AUTHENTICAOR_NAME_FROM_GOOD_LOGIN";
}
