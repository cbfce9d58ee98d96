/*
 * Wraps one capability record for a client security session, together with the application it
 * belongs to. Getters and setters pass through checkAccess. The store, update and delete paths
 * first check modify access on the owning application, not on the capability. A new capability
 * starts unpersisted and reaches STATE_EXISTS when store gets a record back from createCapability.
 * One built from a server record starts in STATE_EXISTS and takes its application from that
 * record.
 */
package com.lansadex.security.client.impl.entity;

import com.bea.security.client.css.data.XPApplicationCss;
import com.bea.security.client.css.data.XPCapabilityCss;
import com.lansadex.security.SecurityServiceException;
import com.lansadex.security.client.impl.SecurityConstantsInternal;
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
	/**
	 * Holds the name, description, dates and UUID; store swaps in the record the provider returns.
	 */
	protected XPCapabilityCss capability = null;
	/**
	 * Owning application, used for the store, update and delete access checks; getApplication
	 * queries the server instead of reading this field.
	 */
	protected IXPApplication application = null;

	// Constructors
	public CapabilityImpl(IXPApplication application, String cn,
			SecuritySessionImpl security)
	{
		super(security);
		// The record must exist before setDisplayName writes into it.
		capability = new XPCapabilityCss();
		setDisplayName( cn);
		setDescription(null);
		// The application is kept as given, even when null; store is where a null application is
		// refused.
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
		// Converts the application embedded in the record into an IXPApplication for this session.
		application = ServiceHelper.convert(capability.getApplication(), security); 
		setState(STATE_EXISTS);
	}

	public void setDisplayName(String cn)
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		capability.setName(checkNonEmptyString(cn));
	}

	public void setDescription(String desc)
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		// A null description becomes an empty string.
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
		// Equal when both UUIDs are null, or when both are non-null and equal.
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
		// A metadata denial on a persisted capability marks it deleted, and the value is still
		// returned.
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		return capability.getName();
	}

	public String getDescription()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		return capability.getDescription();
	}

	public Date getLastModifiedDate()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		return capability.getModificationDate();
	}

	public Date getCreationDate()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		return capability.getCreationDate();
	}

	public UUID getUUID()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		// A new UUID object is built from the record's uuid on each call.
		return new UUID(capability.getUuid(), 3);
	}

	// Object modifiers
	public void store()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_STORE);
		String appUUID = null;
		// Without an application the capability is not created, and SecurityServiceException is
		// thrown.
		if(null != application)
		{
			try
			{
				// Creating a capability needs modify access on its application.
				getSecurity().getSecurityProvider().checkApplicationModifyAccess(application);
			}
			catch (Throwable e)
			{
				ExceptionHelper.translate(e);
			}
			// The parent's UUID string ties the new capability to that application on the server.
			appUUID = application.getUUID().getUUIDString();
			try
			{
				XPCapabilityCss newCapability =
					getSecurity().getSecurityProvider().createCapability(capability, appUUID);
				// A null result leaves the record and the unpersisted state as they were.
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
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_UPDATE);
		try
		{
			// Update rights come from the owning application, so the capability record is written
			// only after that check.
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
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_DELETE);
		try
		{
			getSecurity().getSecurityProvider().checkApplicationModifyAccess(application);
            // Deletes on the server by this capability's UUID string, after the same application
            // check as update.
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
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY);
		try
		{
			// The capability UUID is passed first and the application UUID second.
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
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY);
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
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY);
		try
		{
			// The capability UUID is passed first and the role UUID second.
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
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY);
		try
		{
			// Fetches the roles that hold this capability and wraps them for this session.
			return ServiceHelper.convert(getSecurity().getSecurityProvider().getRolesWithCapability(getUUID().getUUIDString()),
					getSecurity());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			// null is returned only when translate returns instead of throwing.
			return null;
		}
	}
}
