/*
 * Holds the result of one login. The constructor picks an authentication path by login method type
 * and stores the username, an anonymous flag, the security session and that session's login token.
 * The getters return these unchanged. Anonymous identities carry no session or token.
 */
package com.lansadex.runner.authentication;

import com.lansadex.runner.ApplicationService;
import com.lansadex.security.ISecurityConfig;
import com.lansadex.security.ISecuritySession;
import com.lansadex.security.SecurityConstants;

/**
 * default runner identity implementation.
 */
public class RunnerIdentity implements IRunnerIdentity {

	public enum LOGIN_METHOD_TYPE
	{
		ANONYMOUS,
		PASSWORD,
		LOGINTOKEN,
		SSOVENDOR
	}
	
	/**
	 * the username bound to this runner identity
	 */
	protected String username = null;
	
	/**
	 * is this identity anonymous access
	 */
	protected boolean anonymous = false;
	
	/**
	 * the login token of the security session
	 */
	protected String loginToken = null;
	
	/**
	 * the security session returned from authentication
	 */
	protected ISecuritySession securitySession = null;
	
	/**
	 * For PASSWORD and LOGINTOKEN the loginToken argument is cast to String, so a non-String value
	 * throws ClassCastException.
	 */
	public RunnerIdentity(ISecurityConfig securityConfig, LOGIN_METHOD_TYPE loginType, String username, Object loginToken){
		
		/* We're anonymous if our LoginType == ANONYMOUS */
		if (loginType == LOGIN_METHOD_TYPE.ANONYMOUS){
			this.username = username;
			// An anonymous identity keeps the username, but its token and session stay null.
			this.anonymous = true;
			this.loginToken = null;
			this.securitySession = null;
		}
		else
		{
			this.username = username;
			this.anonymous = false;
			
			if (loginType == LOGIN_METHOD_TYPE.PASSWORD)
				this.securitySession = securityConfig.authenticate(username, (String)loginToken);
			else if (loginType == LOGIN_METHOD_TYPE.LOGINTOKEN)
			{
				// The username argument isn't used to authenticate here: the token-type constant
				// goes in its place, with the token as the credential.
				this.securitySession = securityConfig.authenticate(SecurityConstants.TOKEN_TYPE_LOGINTOKEN, (String)loginToken);
			}
			else if (loginType == LOGIN_METHOD_TYPE.SSOVENDOR)
			{
				// The trusted-client login uses the username plus the SSO shared key, and it
				// ignores the loginToken argument.
				this.securitySession = securityConfig.authenticateAsTrustedClient(username, ApplicationService.getInstance().getLoginLifecycle().getSsoConfig().getSharedKey());
			}
			// The token is taken from the new session, not from the loginToken argument, so it
			// needs a session set by one of the branches above.
			this.loginToken = securitySession.getLoginToken();
		}	
		
	}
	
	@Override
	public String getUsername() {
		return username;
	}

	@Override
	public String getLoginToken() {
		return loginToken;
	}

	@Override
	public boolean isAnonymous() {
		return anonymous;
	}

	@Override
	public ISecuritySession getSecuritySession() {
		return securitySession;
	}

}
