/*
 * Role lookups and factory methods for a session. Each call forwards to the session's security
 * provider and wraps the returned XPRoleCss records as RoleImpl through ServiceHelper. Any
 * Throwable goes to ExceptionHelper.translate, and the method returns false or null if that call
 * returns. New roles are built only locally and are saved later by their own store().
 */
package com.lansadex.security.client.impl.entity;

import com.bea.security.client.css.data.XPRoleCss;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.client.impl.util.ExceptionHelper;
import com.lansadex.security.entity.IXPApplication;
import com.lansadex.security.entity.IXPRole;
import com.lansadex.security.entity.IXPRoleManager;
import com.lansadex.security.entity.util.UUID;

/**
 * An implementation of the IXPRoleManager.
 */
public class RoleManagerImpl extends BaseManagerImpl implements IXPRoleManager
{
	public RoleManagerImpl(SecuritySessionImpl security)
	{
		super(security);
	}

	public boolean checkRoleByUuid(UUID uuid)
	{
		try
		{
			// The UUID is sent as a string; a null uuid fails here and is translated like a
			// provider error.
			return getSecurity().getSecurityProvider().checkRoleByUuid(uuid.getUUIDString());
		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
		return false;
	}
	
	public boolean checkRoleByName(String cn, IXPApplication application)
	{
		try
		{
			// Name lookups pass the application object itself, while UUID lookups pass only a
			// string.
			return getSecurity().getSecurityProvider().checkRoleByName(cn, application);
		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
		return false;
	}

	public IXPRole findRoleByUuid(UUID uuid)
	{
		try
		{
			XPRoleCss role = getSecurity().getSecurityProvider().findRoleByUuid(uuid.getUUIDString());
			return ServiceHelper.convert(role, getSecurity());
		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
		return null;
	}
	
	public IXPRole findRoleByName(String cn, IXPApplication application)
	{
		try
		{
			XPRoleCss role = getSecurity().getSecurityProvider().findRoleByName(cn, application);
			return ServiceHelper.convert(role, getSecurity());
		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
		return null;
	}

	public IXPRole[] findRolesByPartialName(String partialCN)
	{
		try
		{
			XPRoleCss[] roles =
				getSecurity().getSecurityProvider().findRolesByPartialName(partialCN);
			// A null array from the provider gives null, not an empty array.
			return ServiceHelper.convert(roles, getSecurity());
		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
		return null;
	}

	public IXPRole[] findAllRoles()
	{
		try
		{
			XPRoleCss[] roles =	getSecurity().getSecurityProvider().findAllRoles();
			return ServiceHelper.convert(roles, getSecurity());
		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
		return null;
	}

	public IXPRole generateRole(IXPApplication application, String cn)
	{
		try
		{
			// Modify access on the application is checked before the role object is built; nothing
			// is sent to the server here.
			getSecurity().getSecurityProvider().checkApplicationModifyAccess(application);
			return new RoleImpl(application, cn, getSecurity());
		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
		return null;
	}
	
	public IXPRole generateRole(IXPApplication application, String cn, String desc)
	{
		try
		{
			// Makes the same access check as the two-argument form; the description is handed to
			// the new role's setDescription.
			getSecurity().getSecurityProvider().checkApplicationModifyAccess(application);
			return new RoleImpl(application, cn, desc, getSecurity());
		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
		return null;
	}	
}
