package com.lansadex.runner.cache.adminsecurity;

import com.lansadex.security.ISecuritySession;
import com.lansadex.security.entity.IApplicationManager;
import com.lansadex.security.entity.ICapabilityManager;
import com.lansadex.security.entity.ICredentialVault;
import com.lansadex.security.entity.IGroupManager;
import com.lansadex.security.entity.IPrincipalManager;
import com.lansadex.security.entity.IRoleManager;
import com.lansadex.security.entity.ISessionUser;
import com.lansadex.security.entity.IUserManager;

/**
 * Security Session used by the Administrative Security Caching facility.  It wraps a normal
 * Security Session and delegates its calls to it.  This class should never
 * be used outside of the Runner Security API.
 *
 */
public class SecuritySessionCached implements ISecuritySession
{

	/**
	 * Wrapped security session that calls are delegated to.
	 */
	ISecuritySession _session = null;

	/**
	 * Constructor
	 * @param s
	 */
	public SecuritySessionCached( ISecuritySession s )
	{
		// No null check here; a null session only fails with a NullPointerException on the first
		// delegated call.
		_session = s;
	}
	
	/**
	 * Forwarded, so discarding the wrapper also discards the wrapped session shared with any other
	 * holder.
	 */
	@Override
	public void discard()
	{
		//	just mimic the methods on the normal security session
		_session.discard();
	}

	@Override
	public IApplicationManager getApplicationManager()
	{
		return _session.getApplicationManager();
	}

	@Override
	public ICapabilityManager getCapabilityManager()
	{
		return _session.getCapabilityManager();
	}

	@Override
	public ICredentialVault getCredentialVault()
	{
		return _session.getCredentialVault();
	}

	@Override
	public IGroupManager getGroupManager()
	{
		return _session.getGroupManager();
	}

	@Override
	public String getLoginToken()
	{
		return _session.getLoginToken();
	}

	/**
	 * Unlike getLoginToken(), the typed overloads do not delegate, so callers get null for every
	 * type even when the wrapped session has a token.
	 */
	@Override
	public String getLoginToken(int type)
	{
		//	typed login tokens are not provided by the cached session
		return null;
	}

	@Override
	public String getLoginToken(int type, boolean force)
	{
		//	typed login tokens are not provided by the cached session
		return null;
	}

	@Override
	public IPrincipalManager getPrincipalManager()
	{
		return _session.getPrincipalManager();
	}

	@Override
	public IRoleManager getRoleManager()
	{
		return _session.getRoleManager();
	}

	@Override
	public ISessionUser getSessionUser()
	{
		return _session.getSessionUser();
	}

	/**
	 * This still reports the wrapped session's type, even though a typed token request for it
	 * returns null.
	 */
	@Override
	public int getTokenType()
	{
		return _session.getTokenType();
	}

	@Override
	public IUserManager getUserManager()
	{
		return _session.getUserManager();
	}

	@Override
	public boolean isValid()
	{
		return _session.isValid();
	}

}
