/*
 * Wraps one application record for a client security session, guarding each getter and setter with
 * the inherited checkAccess and sending store, update, delete and relationship queries to the
 * session's security provider. A new instance starts in STATE_BEFORE_PERSIST and moves to
 * STATE_EXISTS once store gets a record back from createApplication. An instance built from a
 * server record starts in STATE_EXISTS. equals and hashCode rest on the UUID read from the record.
 * Provider failures are passed to ExceptionHelper.translate.
 */
package com.lansadex.security.client.impl.entity;

import com.bea.security.client.css.data.XPApplicationCss;
import com.bea.security.client.css.data.XPCapabilityCss;
import com.bea.security.client.css.data.XPRoleCss;
import com.lansadex.security.client.impl.SecurityConstantsInternal;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.client.impl.util.ExceptionHelper;
import com.lansadex.security.entity.IXPApplication;
import com.lansadex.security.entity.IXPCapability;
import com.lansadex.security.entity.IXPRole;
import com.lansadex.security.entity.util.UUID;

import java.util.Date;

public class ApplicationImpl extends BaseEntityImpl implements
		IXPApplication
{
	/**
	 * Holds the name, description, dates and UUID; store replaces it with the record the provider
	 * returns.
	 */
	protected XPApplicationCss application = null;

	// Constructors
	public ApplicationImpl(String cn, SecuritySessionImpl security)
	{
		super(security);
		// The record must exist before setDisplayName writes into it.
		application = new XPApplicationCss();
		// checkNonEmptyString throws XPIllegalArgumentException for a null or empty name; a
		// metadata access denial here does not mark the object deleted, because it is not yet
		// persisted.
		setDisplayName(cn);
		setDescription(null);
		setState(STATE_BEFORE_PERSIST);
	}

	public ApplicationImpl(String cn, String desc,
			SecuritySessionImpl security)
	{
		super(security);
		application = new XPApplicationCss();
		setDisplayName(cn);
		setDescription(desc);
		setState(STATE_BEFORE_PERSIST);
	}

	public ApplicationImpl(XPApplicationCss application,
			SecuritySessionImpl security)
	{
		super(security);
		// No name check runs here, so the record is used as received.
		this.application = application;
		setState(STATE_EXISTS);
	}

	public void setDisplayName(String cn)
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		application.setName(checkNonEmptyString( cn));
	}

	public void setDescription(String desc)
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		// A null description is stored as an empty string.
		application.setDescription(convertToNonNullString(desc));
	}

	public void checkObjectExistsOnServer()
	{
	}
	
	public boolean equals(Object obj)
	{
		if(!(obj instanceof IXPApplication))
		{
			return false;
		}

		// Check if the UUID exists for both objects.
		IXPApplication applicationObj = (IXPApplication)obj;
		// Two applications are equal when both UUIDs are null, or when both are non-null and
		// equal.
		if(this.getUUID() == null && applicationObj.getUUID() != null)
		{
			return false;
		}
		if(this.getUUID() != null && applicationObj.getUUID() == null)
		{
			return false;
		}
		// Both are non-null, so make the check.
		if(null != this.getUUID() && null != applicationObj.getUUID() &&
			!(this.getUUID().equals(applicationObj.getUUID())))
		{
			return false;
		}
		return true;
	}

	public int hashCode()
	{
		UUID uuid = this.getUUID();
		// Uses the same UUID as equals, so equal applications hash alike.
		return (uuid == null) ? 0 : uuid.hashCode();
	}

	public String getDisplayName()
	{
		// Per checkAccess, a metadata denial on a persisted application marks it deleted, and the
		// getter still returns the value.
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		return application.getName();
	}

	public String getDescription()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		return application.getDescription();
	}

	public Date getLastModifiedDate()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		return application.getModificationDate();
	}

	public Date getCreationDate()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		return application.getCreationDate();
	}

	public UUID getUUID()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		// Builds a fresh UUID object from the record's uuid field on each call.
		return new UUID(application.getUuid(), 4);
	}

	// Object modifiers

	public void store()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_STORE);
		try
		{
			XPApplicationCss newApplication = getSecurity().getSecurityProvider().createApplication(application);
			// If the provider returns null, the record and the unpersisted state stay unchanged.
			if(null != newApplication)
			{
				application = newApplication;
				setState(STATE_EXISTS);
			}
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
		}
	}

	public void update()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_UPDATE);
		try
		{
			// The modify-access check runs before the write, so a refusal that translate turns
			// into a throw stops the update.
			getSecurity().getSecurityProvider().checkApplicationModifyAccess(this);
			getSecurity().getSecurityProvider().updateApplication(application);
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
			getSecurity().getSecurityProvider().checkApplicationModifyAccess(this); 
			// Deletes on the server by this application's UUID string, after the same
			// modify-access check as update.
			getSecurity().getSecurityProvider().deleteApplication(getUUID().getUUIDString());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
		}
	}

	// Navigation
	public IXPRole[] getRoles()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY);
		try
		{
			XPRoleCss[] roles = getSecurity().getSecurityProvider().getRolesInApplication(getUUID().getUUIDString());
			// Wraps each provider role record into an IXPRole bound to this session.
			return ServiceHelper.convert(roles, getSecurity());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			// Reached only if translate returns instead of throwing.
			return null;
		}
	}

	public IXPCapability[] getCapabilities()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY);
		try
		{
			XPCapabilityCss[] capabilities = getSecurity().getSecurityProvider().getCapabilitiesInApplication(
				getUUID().getUUIDString());
			return ServiceHelper.convert(capabilities, getSecurity());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			return null;
		}
	}

	// Queries
	public boolean containsRole(IXPRole role)
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY);
		try
		{
			// The role UUID is passed first and this application's UUID second.
			return getSecurity().getSecurityProvider().isRoleInApplication(role.getUUID().getUUIDString(),
				getUUID().getUUIDString());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			return false;
		}
	}

	public boolean containsCapability(IXPCapability capability)
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY);
		try
		{
			// The capability UUID is passed first and this application's UUID second.
			return getSecurity().getSecurityProvider().isCapabilityInApplication(capability.getUUID().getUUIDString(),
				getUUID().getUUIDString());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			return false;
		}
	}
}
