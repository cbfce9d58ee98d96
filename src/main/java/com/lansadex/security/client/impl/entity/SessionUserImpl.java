/*
 * User entity for the signed-in session. It reuses an existing user's record and answers role and
 * capability questions by passing itself to the security provider. Every query except getIdentity
 * first requires the store service to be available and throws ServiceUnavailableException
 * otherwise. Credentials are created on first request and cached per instance.
 */
package com.lansadex.security.client.impl.entity;

import com.bea.common.security.service.Identity;
import com.bea.security.client.css.data.XPRoleCss;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.security.SecurityConstants;
import com.lansadex.security.ServiceUnavailableException;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.client.impl.util.ExceptionHelper;
import com.lansadex.security.entity.IXPCapability;
import com.lansadex.security.entity.IXPRole;
import com.lansadex.security.entity.IXPSessionUser;
import com.lansadex.security.entity.IXPUser;
import com.lansadex.security.entity.IXPUserCredentials;

public class SessionUserImpl extends UserImpl implements IXPSessionUser
{
	/**
	 * Created lazily by getCredentials and kept for the lifetime of this object.
	 */
	protected XPHashtable credUsers = null;
	
	public SessionUserImpl(IXPUser user, SecuritySessionImpl security)
	{
		// The superclass is built from the login name and description, and the next line then
		// swaps in the given user's record. The argument must be a UserImpl, or the cast throws
		// ClassCastException.
		super(user.getLoginName(), user.getDescription(), security);

		this.user = ((UserImpl)user).user;
		
		// Marked as existing because the record comes from a user that already exists.
		setState(STATE_EXISTS);
	}
	
	public Identity getIdentity()
	{
		// The identity comes from the session, not from the user record.
		return getSecurity().getSession().getIdentity();
	}
	
	public IXPUserCredentials getCredentials()
	{
		if(!getSecurity().isServiceAvailable(SecurityConstants.STORE_SERVICE))
		{
			throw ServiceUnavailableException.create(SecurityConstants.STORE_SERVICE);
		}
		
		if(null == credUsers)
		{
			credUsers = new XPHashtable();
		}
		
		// one credentials object is cached per user UUID
		UserCredentialsImpl userCreds = (UserCredentialsImpl) credUsers.GetElement(getUUID());
		
		if(null == userCreds)
		{
			// Built from the session's security, not from this user's record. Later calls with the
			// same UUID get this same object back.
			userCreds = new UserCredentialsImpl(m_security);
			credUsers.PutElement(getUUID(), userCreds);
		}
		
		return userCreds;
	}
	
	public IXPRole[] getAllRoles()
	{
		if(!getSecurity().isServiceAvailable(SecurityConstants.STORE_SERVICE))
		{
			throw ServiceUnavailableException.create(SecurityConstants.STORE_SERVICE);
		}
		
		try
		{
			XPRoleCss[] roles =
						getSecurity().getSecurityProvider().getAllRolesOfSessionUser(this);
		
			return ServiceHelper.convert(roles, getSecurity());
			
		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
		
		return null;
	}	

	public boolean hasCapability(IXPCapability capability)
	{
		if(!getSecurity().isServiceAvailable(SecurityConstants.STORE_SERVICE))
		{
			throw ServiceUnavailableException.create(SecurityConstants.STORE_SERVICE);
		}

		try
		{
			return getSecurity().getSecurityProvider().isSessionUserInCapability(
																			this,
																			capability.getUUID().getUUIDString(),
																	 		capability.getApplication().getUUID().getUUIDString());
		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
		return false;
	}
	
	public boolean hasRole(IXPRole role)
	{
		if(!getSecurity().isServiceAvailable(SecurityConstants.STORE_SERVICE))
		{
			throw ServiceUnavailableException.create(SecurityConstants.STORE_SERVICE);
		}

		try
		{
			return getSecurity().getSecurityProvider().isSessionUserInRole(
																		this,
																		role.getUUID().getUUIDString(),
																		role.getApplication().getUUID().getUUIDString());

		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
		return false;
	}
}
