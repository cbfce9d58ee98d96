/*
 * Client-side role entity that keeps its data in an XPRoleCss record and turns each operation into
 * a call on the session's security provider. A new role is filled in locally and reaches the
 * server only through store(), which swaps in the record the server returns. Roles read from the
 * server start in the existing state. Update, delete and the capability changes first check modify
 * access on the role's application, while the relationship queries look the application up on the
 * server. Provider failures go to ExceptionHelper.translate, and queries fall back to false or
 * null if that call returns.
 */
package com.lansadex.security.client.impl.entity;

import com.bea.security.client.css.data.XPRoleCss;
import com.lansadex.security.SecurityServiceException;
import com.lansadex.security.client.impl.SecurityConstantsInternal;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.client.impl.util.ExceptionHelper;
import com.lansadex.security.entity.IXPApplication;
import com.lansadex.security.entity.IXPCapability;
import com.lansadex.security.entity.IXPGroup;
import com.lansadex.security.entity.IXPRole;
import com.lansadex.security.entity.IXPUser;
import com.lansadex.security.entity.util.UUID;

import java.util.Date;

/**
 * Client-side role that wraps an XPRoleCss record. It is built either locally for a new role
 * (STATE_BEFORE_PERSIST, sent to the server only by store()) or from a record the server returned
 * (STATE_EXISTS).
 */
public class RoleImpl extends BaseEntityImpl implements IXPRole{
	
	/**
	 * Record holding the name, description, dates and UUID. store() replaces it with the server's
	 * copy, and a failed store sets it to null.
	 */
	protected XPRoleCss role = null;

	/**
	 * Application the role belongs to. store() sends its UUID to createRole, and update, delete
	 * and the capability methods check modify access against it. For a role read from the server
	 * it is built from the record's application, so it is null when the record has none.
	 */
	protected IXPApplication appToPassToServerOnCreation = null;

	public RoleImpl(IXPApplication application, String cn, SecuritySessionImpl security)
	{
		super(security);
		role = new XPRoleCss();
		
		// Goes through setDisplayName, so the initial name passes the same access check and
		// checkNonEmptyString call as any later rename.
		setDisplayName(cn);
		// A null description is passed through convertToNonNullString, the same as in any later
		// setDescription call.
		setDescription(null);
		this.appToPassToServerOnCreation = application;

		// Only a successful store() moves a locally built role to STATE_EXISTS.
		setState(STATE_BEFORE_PERSIST);
	}

	public RoleImpl(IXPApplication application, String cn, String desc, SecuritySessionImpl security) 
	{
		super(security);
		role = new XPRoleCss();

		setDisplayName(cn);
		setDescription(desc);	
		this.appToPassToServerOnCreation = application;
		
		setState(STATE_BEFORE_PERSIST);
	}
	
	public RoleImpl(XPRoleCss role, SecuritySessionImpl security)
	{
		super(security);
		this.role = role;
		// ServiceHelper.convert returns null for a null application record, and store() refuses a
		// role whose application is null.
		this.appToPassToServerOnCreation =	ServiceHelper.convert(role.getApplication(), security);
		setState(STATE_EXISTS);
	}
	
	public void setDisplayName(String cn)
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);

		role.setName(checkNonEmptyString(cn));
	}
	
	public void setDescription(String desc)
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);

		role.setDescription(convertToNonNullString(desc));
	}
	
	public void checkObjectExistsOnServer()
	{
	}
	
	public boolean equals(Object obj) 
	{    
		if (!(obj instanceof IXPRole)) 
		{
	    		return false; // cannot be compared to other than IXPRole
	    }
	    final IXPRole role = (IXPRole) obj;

		// Two roles are equal when both UUIDs are null, or when both are present and equal; one
		// null and one present is unequal. Only the UUID counts, so two wrappers of the same
		// server role compare equal even if their names differ locally.
		if((this.getUUID() == null && role.getUUID() != null) ||
			this.getUUID() != null && role.getUUID() == null)
		{
		    return false;
		}
	
		if((null != this.getUUID()) && (null != role.getUUID()))
		{
			if(!this.getUUID().equals(role.getUUID()))
			{
				return false;
			}
		}
	
	    return true;
	}	

	public int hashCode()
	{
		UUID uuid = this.getUUID();
		// Hashes the same UUID that equals compares, with 0 for null, so equal roles hash alike in
		// sets and maps.
		return (uuid == null) ? 0 : uuid.hashCode();
	}
	
	public String getDisplayName()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		
		return role.getName();
	}

	public String getDescription()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		
		return role.getDescription();
	}
	
	public Date getLastModifiedDate()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		
		return role.getModificationDate();
	}	
	
	public Date getCreationDate()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		
		return role.getCreationDate();
	}
	
	public UUID getUUID()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		
		// Wraps the record's UUID string in a new UUID object on each call, so callers never share
		// one instance.
		return new UUID(role.getUuid(), 2);
	}

	public void store()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_STORE);

		String appUUID = null;
		// A role without an application throws here, before any server call.
		if(null != appToPassToServerOnCreation)
		{
			try
			{
				// Modify access on the application is checked before the role is created. If
				// translate returns instead of throwing, the code goes on to the create call.
				getSecurity().getSecurityProvider().checkApplicationModifyAccess(appToPassToServerOnCreation);
			}catch(Throwable e)
			{
				ExceptionHelper.translate(e);
			}
			appUUID = appToPassToServerOnCreation.getUUID().getUUIDString();
		}else
		{
			throw new SecurityServiceException("Roles must be associated with valid applications.");
		}
		
		try
		{
			XPRoleCss newRole = getSecurity().getSecurityProvider().createRole(role, appUUID);
			// A null reply leaves the local record and the before-persist state as they were, so
			// store() can be called again.
			if(null != newRole)
			{			
				role = newRole;
				setState(STATE_EXISTS);
			}
		}catch(Throwable e)
		{
			// The local record is dropped before the error is translated, so after a failed create
			// the role no longer holds its data.
			role = null;
			ExceptionHelper.translate(e);
		}
	}
	
	public void update()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_UPDATE);
		
		try
		{
			// Update and delete check access against the stored application field, not against a
			// fresh server lookup.
			getSecurity().getSecurityProvider().checkApplicationModifyAccess(this.appToPassToServerOnCreation);
			getSecurity().getSecurityProvider().updateRole(this.role);
		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
	}
	
	public void delete()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_DELETE);
		
		try
		{
			getSecurity().getSecurityProvider().checkApplicationModifyAccess(this.appToPassToServerOnCreation);
			// Deletes by UUID only; the local record and state are left as they were afterwards.
			getSecurity().getSecurityProvider().deleteRole(getUUID().getUUIDString());
		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
	}
	
	public boolean isInApplication(IXPApplication application)
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY);
		
		try
		{
			// Both UUIDs are sent as strings. A null application argument fails on getUUID before
			// the provider is reached, and that NullPointerException is caught and translated like
			// a server error.
			return getSecurity().getSecurityProvider().isRoleInApplication(
								getUUID().getUUIDString(), application.getUUID().getUUIDString());
		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
		return false;
	}
	
	public IXPApplication getApplication()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY);
		
		try
		{
			// Asks the server on each call instead of using the stored application field, then
			// wraps the returned record; a null record gives null.
			return ServiceHelper.convert(getSecurity().getSecurityProvider().getApplicationOfRole(getUUID().getUUIDString()),
									getSecurity());
		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
		return null;
	}

	public boolean hasCapability(IXPCapability capability)
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY);

		try
		{
			// The provider takes the capability UUID first and the role UUID second.
			return getSecurity().getSecurityProvider().isCapabilityInRole(capability.getUUID().getUUIDString(), getUUID().getUUIDString());
		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
		return false;
	}
	
	public void addCapability(IXPCapability capability) throws SecurityServiceException
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_UPDATE);

		// The application check uses a server lookup for this role and runs before the
		// modify-access check, so a mismatch throws without touching the server's capability data.
		if(!getApplication().equals(capability.getApplication()))
		{
			throw new SecurityServiceException("Cannot add capability from a different application.");
		}		
		try
		{			
			getSecurity().getSecurityProvider().checkApplicationModifyAccess(this.appToPassToServerOnCreation);
			// The capability's display name is sent along with the two UUIDs.
			getSecurity().getSecurityProvider().addCapabilityToRole(capability.getUUID().getUUIDString(),
																	capability.getDisplayName(),
																	this.getUUID().getUUIDString());
		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
	}
	
	public void removeCapability(IXPCapability capability)
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_UPDATE);

		try
		{
			getSecurity().getSecurityProvider().checkApplicationModifyAccess(this.appToPassToServerOnCreation);
			// Unlike addCapability, removal does not compare applications; it sends only the
			// capability UUID and the role UUID.
			getSecurity().getSecurityProvider().removeCapabilityFromRole(capability.getUUID().getUUIDString(), 
											this.getUUID().getUUIDString());
		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
	}

	public void updateCapabilities(IXPCapability[] capabilitiesToAdd, IXPCapability[] capabilitiesToRemove)
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_UPDATE);

		try
		{
			getSecurity().getSecurityProvider().checkApplicationModifyAccess(this.appToPassToServerOnCreation);
		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
		
		// A null array counts as empty, so either list can be omitted. For example, 2 capabilities
		// to add and null to remove give a 2x2 add array and a zero-length remove array.
		int numCapabilitiesToAdd = (null == capabilitiesToAdd) ? 0 : capabilitiesToAdd.length;
		int numCapabilitiesToRemove = (null == capabilitiesToRemove) ? 0 : capabilitiesToRemove.length;
		
		// Each add row holds the capability UUID at index 0 and its display name at index 1.
		String[][] capabilityUuidsToAdd = new String[numCapabilitiesToAdd][2];
		String[] capabilityUuidsToRemove = new String[numCapabilitiesToRemove];
		
		for(int i = 0; i < numCapabilitiesToAdd; i++)
		{
			// Every capability to add is checked before the single update call, so one from
			// another application throws and nothing is sent. Each check calls getApplication(),
			// which makes one server lookup per element.
			if(!getApplication().equals(capabilitiesToAdd[i].getApplication()))
			{
				throw new SecurityServiceException("Cannot add capability from a different application.");
			}					
			capabilityUuidsToAdd[i][0] = capabilitiesToAdd[i].getUUID().getUUIDString();
			capabilityUuidsToAdd[i][1] = capabilitiesToAdd[i].getDisplayName();
		}

		for(int i = 0; i < numCapabilitiesToRemove; i++)
		{
			capabilityUuidsToRemove[i] = capabilitiesToRemove[i].getUUID().getUUIDString();
		}
		
		try
		{
			// Additions and removals go to the server in one call, keyed by this role's UUID.
			getSecurity().getSecurityProvider().updateCapabilitiesOfRole(this.getUUID().getUUIDString(),
																		capabilityUuidsToAdd,
																		capabilityUuidsToRemove);
		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
	}

	public IXPUser[] getDirectUsers()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY);
		
		try
		{
			// Wraps each returned user record; a null array from the server gives null.
			return ServiceHelper.convert(getSecurity().getSecurityProvider().getUsersWithDirectRole(getUUID().getUUIDString()),
											getSecurity());
		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}	
		return null;	
	}
	
	public boolean hasDirectUser(IXPUser user)
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY);
		
		try
		{
			// Users are matched by login name, together with this role's UUID and the UUID of its
			// application as looked up on the server.
			return getSecurity().getSecurityProvider().isUserInDirectRole(user.getLoginName(),
							this.getUUID().getUUIDString(), this.getApplication().getUUID().getUUIDString());
		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
		return false;		
	}
	
	public IXPGroup[] getDirectGroups()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY);
		
		try
		{
			return ServiceHelper.convert(getSecurity().getSecurityProvider().getGroupsWithDirectRole(getUUID().getUUIDString()),
											getSecurity());
		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}	
		return null;	
	}
	
	public boolean hasDirectGroup(IXPGroup group)
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY);

		try
		{
			// Groups are matched by display name rather than by UUID, together with the role and
			// application UUIDs.
			return getSecurity().getSecurityProvider().isGroupInDirectRole(group.getDisplayName(),
							getUUID().getUUIDString(), getApplication().getUUID().getUUIDString());
		}catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
		return false;
	}
}
