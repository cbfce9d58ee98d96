/*
 * Adapts a user record from the security provider (XPUserCss) to IXPUser. Metadata getters read
 * the wrapped object directly, while group and role queries and role changes go to the session's
 * security provider, identifying this user by DN for groups and by login name for roles. The role
 * methods run their checks in a fixed order: store service availability, then anonymous session,
 * then checkAccess, then the provider's application modify check. Provider failures are passed to
 * ExceptionHelper.translate, and methods that return a value then return false or null.
 */
package com.lansadex.security.client.impl.entity;

import com.bea.security.client.css.XPGroupCss;
import com.bea.security.client.css.XPUserCss;
import com.bea.security.client.css.data.XPRoleCss;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPNotImplementedException;
import com.lansadex.security.AccessDeniedException;
import com.lansadex.security.SecurityConstants;
import com.lansadex.security.ServiceUnavailableException;
import com.lansadex.security.client.impl.SecurityConstantsInternal;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.client.impl.util.ExceptionHelper;
import com.lansadex.security.entity.IXPApplication;
import com.lansadex.security.entity.IXPGroup;
import com.lansadex.security.entity.IXPRole;
import com.lansadex.security.entity.IXPUser;
import com.lansadex.security.entity.util.UUID;

import java.util.Hashtable;

/**
 * A user entity wrapping a service-layer user object. Every getter and setter first calls
 * checkAccess with a method type: metadata access for plain fields, relationship query for group and
 * role membership.
 */
public class UserImpl extends BaseEntityImpl implements IXPUser
{
	/**
	 * Set by both constructors; every getter reads it and every setter writes into it.
	 */
	protected XPUserCss user = null;
	
	/**
	 * Builds a user that exists only locally, in STATE_BEFORE_PERSIST. The setters run checkAccess
	 * with metadata access, so constructing one needs that access.
	 */
	protected UserImpl(String cn, String desc, SecuritySessionImpl security)
	{
		super(security);
		// Must exist before the setters below run, since each of them writes straight into this
		// object.
		user = new XPUserCss();
		setLoginName(cn);
		// The display name starts out null and is stored through convertToNonNullString, so the
		// field is never left null.
		setDisplayName(null);
		setDescription(desc);
		// The state is set last, once all fields are filled in.
		setState(STATE_BEFORE_PERSIST);
	}
	
	/**
	 * Wraps a user already loaded from the provider, in STATE_EXISTS. No setters run, so no access
	 * check happens here.
	 */
	public UserImpl(XPUserCss user, SecuritySessionImpl security)
	{
		super(security);
		this.user = user;
		setState(STATE_EXISTS);		
	}
	
	public int getType()
	{
		return SecurityConstants.PRINCIPAL_USER;	
	}
	
	protected void setLoginName(String cn)
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		// Only the login name goes through checkNonEmptyString; the display name and description
		// only go through convertToNonNullString.
		user.setLoginName(checkNonEmptyString(cn));
	}
	
	protected void setDisplayName(String cn)
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		user.setName(convertToNonNullString(cn));
	}
	
	protected void setDescription(String desc)
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		user.setDescription(convertToNonNullString(desc));
	}
	
	/**
	 * Left empty, so no server existence check is made for users.
	 */
	@Override
	public void checkObjectExistsOnServer()
	{
	}	
	
	@Override
	public boolean equals(Object obj)
	{
		// Only UUIDs are compared: matching UUID strings give true, exactly one null UUID gives
		// false, and two null UUIDs give true. Each getUUID call runs checkAccess, so comparing
		// users needs metadata access.
		if(!(obj instanceof IXPUser))
			return false;
	    IXPUser userObj = (IXPUser)obj;
	    //first check if at least one is null
	    if ( (this.getUUID() == null) && ( userObj.getUUID() != null ) )
	    	return false;
	    if ( (this.getUUID() != null) && ( userObj.getUUID() == null ) )
	    	return false;
    	//if both aren't null, compare uuids
    	if ( (null != this.getUUID()) && (null != userObj.getUUID()) && 
    		 (!this.getUUID().equals(userObj.getUUID())) )
    	{    
	    	return false;
	    }
	    return true;
	}
	
	public UUID getUUID()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		// Builds a new UUID on every call, so this side is never null and the null branches in
		// equals only apply to the other object.
		return new UUID(user.getUuid(), 0);
	}
	
	public String getDisplayName()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		return user.getName();
	}
	
	public String getDescription()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		return user.getDescription();
	}
	
	public XPDateTime getLastModifiedDate()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		// The provider's date is cast, so any type other than XPDateTime raises ClassCastException
		// here, outside any translation.
		return (XPDateTime)user.getModificationDate();
	}
	
	public XPDateTime getCreationDate()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		return (XPDateTime)user.getCreationDate();
	}
	
	public String getLoginName()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		return user.getLoginName();
	}
	
	public boolean isOfDirectGroup(IXPGroup group)
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY);		
		try
		{
			// The group must be a GroupImpl so that its wrapped DN can be read; any other IXPGroup
			// fails the cast, which is caught and translated like a provider error.
			return getSecurity().getSecurityProvider().isUserInDirectGroup(user.getDn(), ((GroupImpl)group).group.getDn());			
		}
		catch(Throwable e)
		{
			ExceptionHelper.translate(e);
			// Reached only if translate returns instead of throwing.
			return false;
		}
		
	}
	
	public IXPGroup[] getDirectGroups()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY);
		XPGroupCss[] groups = null;
		
		try
		{
			groups = getSecurity().getSecurityProvider().getDirectGroupsOfUser(user.getDn());
		}
		catch(Throwable e)
		{
			ExceptionHelper.translate(e);
			return null;
		}
			
		// The conversion runs outside the try block, so errors raised while converting are not
		// translated.
		return ServiceHelper.convert(groups, getSecurity());
	}

	public void addToGroup(IXPGroup group)
	{
		// Group membership cannot be changed through this class.
		throw new XPNotImplementedException("this method will not be implemented until a future release");
	}

	public void removeFromGroup(IXPGroup group)
	{
		throw new XPNotImplementedException("this method will not be implemented until a future release");
	}

	public void addToRole(IXPRole role)
	{
		// check for service availability on anything except read access functions
		if(!getSecurity().isServiceAvailable(SecurityConstants.STORE_SERVICE))
			throw new ServiceUnavailableException();
		// Checked before checkAccess, so anonymous sessions get AccessDeniedException whatever
		// their entity access.
		if(m_security.isAnonymousSession())
			throw new AccessDeniedException("Method IUser.addToRole() not available to anonymous sessions");
		
		// Uses the relationship query type, although this call changes membership.
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY);
		try
		{
			// Modify rights are checked against the role's application before any change is sent.
			// getLoginName below runs a second checkAccess, for metadata access.
			getSecurity().getSecurityProvider().checkApplicationModifyAccess(role.getApplication());// verify that appropriate access rights exist
			getSecurity().getSecurityProvider().addUserToRole(role.getApplication().getUUID().getUUIDString(), role.getUUID().getUUIDString(), role.getDisplayName(), getLoginName());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
		}
	}

	public void removeFromRole(IXPRole role)
	{
		// check for service availability on anything except read access functions
		if(!getSecurity().isServiceAvailable(SecurityConstants.STORE_SERVICE))
			throw new ServiceUnavailableException();
		if(m_security.isAnonymousSession())
			throw new AccessDeniedException("Method IUser.removeFromRole() not available to anonymous sessions");
		
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY);
		try
		{
			getSecurity().getSecurityProvider().checkApplicationModifyAccess(role.getApplication());// verify that appropriate access rights exist
			// Removal names the role only by its UUID, unlike addToRole, which also sends the
			// application UUID and the role display name.
			getSecurity().getSecurityProvider().removeUserFromRole(getLoginName(), role.getUUID().getUUIDString());
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
		}
	}
	
	/**
	 * Test if the user directly belongs to a role.
	 * @param role role to check membership
	 * @return boolean true if the user possesses the passed role
	 */ 
	public boolean hasDirectRole(IXPRole role)
	{
		// check for service availability on anything except read access functions
		if(!getSecurity().isServiceAvailable(SecurityConstants.STORE_SERVICE))
			throw new ServiceUnavailableException();
		if(m_security.isAnonymousSession())
			throw new AccessDeniedException("Method IUser.hasDirectRole() not available to anonymous sessions");
		
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY);
		try
		{
			// This is a read, yet it still needs the store service and a non-anonymous session.
			return getSecurity().getSecurityProvider().isUserInDirectRole(getLoginName(), role.getUUID().getUUIDString(), role.getApplication().getUUID().getUUIDString());
		}
		catch(Throwable e)
		{
			ExceptionHelper.translate(e);
			return false;
		}
	}
	
	public IXPRole[] getDirectRoles()
	{
		// Only the application-scoped overload below returns roles.
		throw new XPNotImplementedException("this method is not implemented... should it even be?");
	}
	
	public IXPRole[] getDirectRoles(IXPApplication application)
	{
		// check for service availability on anything except read access functions
		if(!getSecurity().isServiceAvailable(SecurityConstants.STORE_SERVICE))
			throw new ServiceUnavailableException();
		if(m_security.isAnonymousSession())
			throw new AccessDeniedException("Method IUser.getDirectRoles() not available to anonymous sessions");
		
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY);
		try
		{
			// Roles are fetched for the single application given, using its UUID and this user's
			// login name.
			XPRoleCss[] roles = getSecurity().getSecurityProvider().getDirectRolesOfUser(getLoginName(), application.getUUID().getUUIDString());
			return ServiceHelper.convert(roles, getSecurity());
		}
		catch (Throwable e)
		{
		    ExceptionHelper.translate(e);
		    return null;
		}
	}
	
	
	public Object[] getAttributeValue( String attributeName )
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		// The table can be absent, and null is returned both then and when the name has no entry.
		Hashtable<String,Object[]> attrs = user.getAttributes();
		if(attrs!= null)
			return attrs.get(attributeName);
		return null;
	}
	

	public Hashtable<String,Object[]> getAttributes()
	{
		checkAccess(SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS);
		// Returns whatever table the wrapped object holds, which may be null.
		return user.getAttributes();
	}


}
