/*
 * Finds and checks capabilities through the session's security provider, and ServiceHelper.convert
 * wraps the records that come back into IXPCapability objects. Name lookups take an application,
 * but the partial-name and full listings do not. Both generate methods check modify access on the
 * target application first, then build an unsaved CapabilityImpl, which the caller persists with
 * store. Provider failures go to ExceptionHelper.translate; if it returns, the method yields false
 * or null.
 */
package com.lansadex.security.client.impl.entity;

import com.bea.security.client.css.data.XPCapabilityCss;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.client.impl.util.ExceptionHelper;
import com.lansadex.security.entity.IXPApplication;
import com.lansadex.security.entity.IXPCapability;
import com.lansadex.security.entity.IXPCapabilityManager;
import com.lansadex.security.entity.util.UUID;

public class CapabilityManagerImpl extends BaseManagerImpl implements
		IXPCapabilityManager
{
	public CapabilityManagerImpl(SecuritySessionImpl security)
	{
		super(security);
	}

	public boolean checkCapabilityByUuid(UUID uuid)
	{
		try
		{
			return getSecurity().getSecurityProvider().checkCapabilityByUuid(uuid.getUUIDString());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			return false;
		}
	}

	public boolean checkCapabilityByName(String cn, IXPApplication application)
	{
		try
		{
			// The application is passed with the name, so the provider checks the name within that
			// application.
			return getSecurity().getSecurityProvider().checkCapabilityByName(cn, application);
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			return false;
		}
	}

	// Accessors
	public IXPCapability findCapabilityByUuid(UUID uuid)
	{
		try
		{
			XPCapabilityCss capability = getSecurity().getSecurityProvider().findCapabilityByUuid(uuid.getUUIDString());
			return ServiceHelper.convert(capability, getSecurity());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			return null;
		}
	}

	public IXPCapability findCapabilityByName(String cn, IXPApplication application)
	{
		try
		{
			XPCapabilityCss capability =
				getSecurity().getSecurityProvider().findCapabilityByName(cn, application);
			// Wraps the provider record as an IXPCapability for this session.
			return ServiceHelper.convert(capability, getSecurity());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			return null;
		}
	}

	public IXPCapability[] findCapabilitiesByPartialName(String partialCN)
	{
		try
		{
			// No application is passed here, unlike findCapabilityByName.
			XPCapabilityCss[] capabilities =
				getSecurity().getSecurityProvider().findCapabilitiesByPartialName(partialCN);
			return ServiceHelper.convert(capabilities, getSecurity());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			return null;
		}
	}

	public IXPCapability[] findAllCapabilities()
	{
		try
		{
			XPCapabilityCss[] capabilities =
                getSecurity().getSecurityProvider().findAllCapabilities();
			return ServiceHelper.convert(capabilities, getSecurity());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			return null;
		}
	}

	// Constructors

	public IXPCapability generateCapability(IXPApplication application, String cn)
	{
		try
		{
			// Access is checked before the object is built, so if translate throws on a refusal,
			// no capability is returned; the constructor then rejects a null or empty name.
			getSecurity().getSecurityProvider().checkApplicationModifyAccess(application);
			return new CapabilityImpl(application, cn, getSecurity());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			// null is returned only if translate returns instead of throwing.
			return null;
		}
	}

	public IXPCapability generateCapability(IXPApplication application, String cn, String desc)
	{
		try
		{
			// Same application access check as the overload above, before the description is
			// applied.
			getSecurity().getSecurityProvider().checkApplicationModifyAccess(application);
			return new CapabilityImpl(application, cn, desc, getSecurity());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			return null;
		}
	}
}
