package com.lansadex.security.client.impl.entity;

import com.bea.security.client.css.data.XPApplicationCss;
import com.bea.security.client.css.data.XPCapabilityCss;
import com.lansadex.security.SecurityServiceException;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.client.impl.util.ExceptionHelper;
import com.lansadex.security.entity.IXPApplication;
import com.lansadex.security.entity.IXPCapability;
import com.lansadex.security.entity.IXPRole;
import com.lansadex.security.entity.util.UUID;

import java.util.Date;

public class CapabilityImpl extends BaseEntityImpl implements
		IXPCapability
{
	protected XPCapabilityCss capability = null;
	protected IXPApplication application = null;

	// Constructors
	public CapabilityImpl(IXPApplication application, String cn,
			SecuritySessionImpl security)
	{
		super(security);
		capability = new XPCapabilityCss();
		setDisplayName( cn);
		setDescription(null);
		this.application = application;
		setState(STATE_BEFORE_PERSIST);
	}

	public CapabilityImpl(IXPApplication application, String cn, String desc,
			SecuritySessionImpl security)
	{
		super(security);
		capability = new XPCapabilityCss();
		setDisplayName(cn);
		setDescription(desc);
		this.application = application;
		setState(STATE_BEFORE_PERSIST);
	}

	public CapabilityImpl(XPCapabilityCss capability,
			SecuritySessionImpl security)
	{
		super(security);
		this.capability = capability;
		application = ServiceHelper.convert(capability.getApplication(), security); 
		setState(STATE_EXISTS);
	}

	public void setDisplayName(String cn)
	{
		checkAccess(10);
		capability.setName(checkNonEmptyString(cn));
	}

	public void setDescription(String desc)
	{
		checkAccess(10);
		capability.setDescription(convertToNonNullString(desc));
	}

	public void checkObjectExistsOnServer()
	{
	}

	public boolean equals(Object obj)
	{
		if(!(obj instanceof IXPCapability))
		{
			return false;
		}

		// Check if the UUID exists for both objects.
		IXPCapability capObj = (IXPCapability)obj;
		if(this.getUUID() == null && capObj.getUUID() != null)
		{
			return false;
		}
		if(this.getUUID() != null && capObj.getUUID() == null)
		{
			return false;
		}
		// Both are non-null, so make the check.
		if(null != this.getUUID() && null != capObj.getUUID() && !(this.getUUID().equals(capObj.getUUID())))
		{
			return false;
		}
		return true;
	}

	public String getDisplayName()
	{
		checkAccess(10);
		return capability.getName();
	}

	public String getDescription()
	{
		checkAccess(10);
		return capability.getDescription();
	}

	public Date getLastModifiedDate()
	{
		checkAccess(10);
		return capability.getModificationDate();
	}

	public Date getCreationDate()
	{
		checkAccess(10);
		return capability.getCreationDate();
	}

	public UUID getUUID()
	{
		checkAccess(10);
		return new UUID(capability.getUuid(), 3);
	}

	// Object modifiers
	public void store()
	{
		checkAccess(21);
		String appUUID = null;
		if(null != application)
		{
			try
			{
				getSecurity().getSecurityProvider().checkApplicationModifyAccess(application);
			}
			catch (Throwable e)
			{
				ExceptionHelper.translate(e);
			}
			appUUID = application.getUUID().getUUIDString();
			try
			{
				XPCapabilityCss newCapability =
					getSecurity().getSecurityProvider().createCapability(capability, appUUID);
				if(null != newCapability)
				{
					capability = newCapability;
					setState(STATE_EXISTS);
				}
			}
			catch (Throwable e)
			{
				ExceptionHelper.translate(e);
			}
		}
		else
		{
			throw new SecurityServiceException("Capabilities must be associated with valid applications.");
		}
	}

	public void update()
	{
		checkAccess(20);
		try
		{
			getSecurity().getSecurityProvider().checkApplicationModifyAccess(application);
			getSecurity().getSecurityProvider().updateCapability(capability);
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
		}
	}

	public void delete()
	{
		checkAccess(22);
		try
		{
			getSecurity().getSecurityProvider().checkApplicationModifyAccess(application);
            getSecurity().getSecurityProvider().deleteCapability(getUUID().getUUIDString());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
		}
	}

	// Queries
	public boolean isInApplication(IXPApplication application)
	{
		checkAccess(30);
		try
		{
			return getSecurity().getSecurityProvider().isCapabilityInApplication(this.getUUID().getUUIDString(),
				application.getUUID().getUUIDString());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			return false;
		}
	}

	// Navigation
	public IXPApplication getApplication()
	{
		checkAccess(30);
		try
		{
			XPApplicationCss application =
				getSecurity().getSecurityProvider().getApplicationOfCapability(getUUID().getUUIDString());
			return ServiceHelper.convert(application, getSecurity());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			return null;
		}
	}

	// Queries
	public boolean isInRole(IXPRole role)
	{
		checkAccess(30);
		try
		{
			return getSecurity().getSecurityProvider().isCapabilityInRole(this.getUUID().getUUIDString(),
				role.getUUID().getUUIDString());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			return false;
		}
	}

	// Navigation
	public IXPRole[] getRoles()
	{
		checkAccess(30);
		try
		{
			return ServiceHelper.convert(getSecurity().getSecurityProvider().getRolesWithCapability(getUUID().getUUIDString()),
					getSecurity());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			return null;
		}
	}
}
