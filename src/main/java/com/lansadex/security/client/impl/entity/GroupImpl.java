/*
 * Adapts a provider group record (XPGroupCss) to the IXPGroup interface for one security session.
 * Metadata getters and setters read or write the wrapped record after a metadata access check.
 * Relationship methods check relationship access, then ask the session's security provider,
 * passing the group's DN for user and group links and its display name for role links. Failures
 * inside those provider calls go to ExceptionHelper.translate, and false or null is returned if
 * translate comes back without throwing.
 */
package com.lansadex.security.client.impl.entity;

import com.bea.security.client.css.XPGroupCss;
import com.bea.security.client.css.XPUserCss;
import com.lansadex.openfoundation.util.XPDateTime;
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

public class GroupImpl extends BaseEntityImpl implements IXPGroup {

	/**
	 * The wrapped provider record that all the getters read from and the setters write into.
	 */
	protected XPGroupCss group = null;

	public GroupImpl(XPGroupCss group, SecuritySessionImpl security ) {
		super( security );
		this.group = group;
		// Marked as existing from the start, which is why checkObjectExistsOnServer has nothing to
		// do.
		setState( STATE_EXISTS ) ;
	}

	public int getType() {
		return SecurityConstants.PRINCIPAL_GROUP;
	}

	protected void setDisplayName(String cn) {
		checkAccess( SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS );
		// The access check runs first, then the name goes through checkNonEmptyString, and the
		// result of that check is what gets stored.
		group.setName( checkNonEmptyString( cn ) );
	}

	protected void setDescription(String desc) {
		checkAccess( SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS );
		// Unlike the name, the description is not required to be non-empty; the result of
		// convertToNonNullString is what gets stored.
		group.setDescription( convertToNonNullString( desc ) );
	}

	@Override
	public void checkObjectExistsOnServer() {
		// No op ...its here already.
	}

	@Override
	public boolean equals(Object obj) {
		// Equality rests on UUIDs alone: both null counts as equal, one null and one set does not,
		// and otherwise UUID.equals decides. A null or non-IXPGroup argument gives false, and each
		// getUUID call on this object goes through the metadata access check.
		if( !(obj instanceof IXPGroup ) )
			return false;
		
		IXPGroup groupObj = (IXPGroup) obj;
		if( getUUID() == null && groupObj.getUUID() != null )
			return false;
		
		if( getUUID() != null && groupObj.getUUID() == null )
			return false;
		
		if( null != getUUID() && null != groupObj.getUUID() && ! getUUID().equals( groupObj.getUUID() ) )
			return false;
		
		return true;
	}

	public String getDisplayName() {
		checkAccess( SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS );
		return group.getName();
	}

	public String getDescription() {
		checkAccess( SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS );
		return group.getDescription();
	}

	public XPDateTime getLastModifiedDate() {
		checkAccess( SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS );
		// The provider's date is cast, so a value of any other type throws ClassCastException
		// here.
		return (XPDateTime)group.getModificationDate();
	}

	public XPDateTime getCreationDate() {
		checkAccess( SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS );
		return (XPDateTime)group.getCreationDate();
	}

	public UUID getUUID() {
		checkAccess( SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS );
		// A new UUID is built on every call, so two results from this method compare equal only
		// through equals, never through ==.
		return new UUID( group.getUuid() , 1 );
	}

	public boolean hasDirectUser(IXPUser user) {
		checkAccess( SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY );
		try {
			// The user must be a UserImpl, since its record's DN is read directly. Any other
			// IXPUser fails the cast, and that ClassCastException is caught below and handed to
			// translate like a provider failure.
			return getSecurity().getSecurityProvider().isUserInDirectGroup( ((UserImpl) user).user.getDn() , group.getDn() );
		} catch (Throwable e) {
			ExceptionHelper.translate(e);
			// Reached only if translate returns without throwing.
			return false;
		} 
	}

	public IXPUser[] getDirectUsers() {
		checkAccess( SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY );
		try {
			XPUserCss[] users = getSecurity().getSecurityProvider().getDirectUsersOfGroup( group.getDn() ); 
			return ServiceHelper.convert(users , getSecurity() );
		} catch (Throwable e) {
			ExceptionHelper.translate(e);
			return null;
		} 
	}

	public boolean hasDirectChildGroup(IXPGroup group) {
		checkAccess( SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY );
		try {
			// The provider takes (child DN, parent DN): here the argument is the child and this
			// group is the parent. hasDirectParentGroup swaps the two.
			return getSecurity().getSecurityProvider().isDirectChildGroup( ((GroupImpl)group).group.getDn() , this.group.getDn() );
		} catch (Throwable e) {
			ExceptionHelper.translate(e);
			return false;
		} 
	}

	public boolean hasDirectParentGroup(IXPGroup group) {
		checkAccess( SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY );
		try {
			// Same provider call with the DNs swapped, so this group is tested as a direct child
			// of the argument.
			return getSecurity().getSecurityProvider().isDirectChildGroup( this.group.getDn() , ((GroupImpl)group).group.getDn() );
		} catch (Throwable e) {
			ExceptionHelper.translate(e);
			return false;
		} 
	}

	public IXPGroup[] getDirectChildGroups() {
		checkAccess( SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY );
		try {
			XPGroupCss[] groups = getSecurity().getSecurityProvider().getDirectChildGroups( group.getDn() ); 
			return ServiceHelper.convert(groups , getSecurity() );
		} catch (Throwable e) {
			ExceptionHelper.translate(e);
			return null;
		} 		
	}

	public IXPGroup[] getDirectParentGroups() {
		checkAccess( SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY );
		try {
			XPGroupCss[] groups = getSecurity().getSecurityProvider().getDirectParentGroups( group.getDn() ); 
			return ServiceHelper.convert(groups , getSecurity() );
		} catch (Throwable e) {
			ExceptionHelper.translate(e);
			return null;
		} 
	}

	public boolean hasDirectRole(IXPRole role) {
		// Checks run in a fixed order: store service availability, then refusal for anonymous
		// sessions, then the relationship access check. Only after all three is the provider
		// asked.
		if( !getSecurity().isServiceAvailable(SecurityConstants.STORE_SERVICE) )
			throw new ServiceUnavailableException();
	
		if( m_security.isAnonymousSession() )
			throw new AccessDeniedException("Method IGroup.hasDirectRole() not available to anonymous sessions" );
		checkAccess( SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY );
		try {
			// Roles are matched by this group's display name, not its DN, together with the role
			// and application UUID strings. getDisplayName adds its own metadata access check, so
			// both kinds of access are needed.
			return getSecurity().getSecurityProvider().isGroupInDirectRole( getDisplayName() , role.getUUID().getUUIDString() , role.getApplication().getUUID().getUUIDString() );
		} catch (Throwable e) {
			ExceptionHelper.translate(e);
			return false;
		} 
	}

	public IXPRole[] getDirectRoles() {
		if( !getSecurity().isServiceAvailable(SecurityConstants.STORE_SERVICE) )
			throw new ServiceUnavailableException();
	
		if( m_security.isAnonymousSession() )
			throw new AccessDeniedException("Method IGroup.getDirectRoles() not available to anonymous sessions" );
		checkAccess( SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY );
		try {
			return ServiceHelper.convert( getSecurity().getSecurityProvider().getDirectRolesOfGroup( getDisplayName() ) , getSecurity() );
		} catch (Throwable e) {
			ExceptionHelper.translate(e);
			return null;
		} 
	}

	/**
	 * Narrows getDirectRoles to the roles of a single application, identified by its UUID string.
	 */
	public IXPRole[] getDirectRoles(IXPApplication application) {
		if( !getSecurity().isServiceAvailable(SecurityConstants.STORE_SERVICE) )
			throw new ServiceUnavailableException();
		
		if( m_security.isAnonymousSession() )
			throw new AccessDeniedException("Method IGroup.getDirectRoles() not available to anonymous sessions" );
		checkAccess( SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY );
		try {
			return ServiceHelper.convert(
					getSecurity().getSecurityProvider().getDirectRolesOfGroup( getDisplayName() , application.getUUID().getUUIDString() ) , getSecurity() );
		} catch (Throwable e) {
			ExceptionHelper.translate(e);
			return null;
		} 
	}

	public void addToRole(IXPRole role) {
		if( !getSecurity().isServiceAvailable(SecurityConstants.STORE_SERVICE) )
			throw new ServiceUnavailableException();
		
		if( m_security.isAnonymousSession() )
			throw new AccessDeniedException("Method IGroup.addToRole() not available to anonymous sessions" );
		checkAccess( SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY );
		try {
			// The application modify check runs before addGroupToRole, so if it throws, nothing is
			// added and the error goes to translate.
			getSecurity().getSecurityProvider().checkApplicationModifyAccess(role.getApplication()); 
			getSecurity().getSecurityProvider().addGroupToRole(role.getApplication().getUUID().getUUIDString(),role.getUUID().getUUIDString() , role.getDisplayName() ,getDisplayName());
		} catch (Throwable e) {
			// The method has no return value, so a failure is visible to the caller only if
			// translate throws.
			ExceptionHelper.translate(e);			
		} 
	}

	public void removeFromRole(IXPRole role) {
		if( !getSecurity().isServiceAvailable(SecurityConstants.STORE_SERVICE) )
			throw new ServiceUnavailableException();
		
		if( m_security.isAnonymousSession() )
			throw new AccessDeniedException("Method IGroup.removeFromRole() not available to anonymous sessions" );
		checkAccess( SecurityConstantsInternal.SECURITY_ENTITY_METHOD_RELATIONSHIP_QUERY );
		try {
			getSecurity().getSecurityProvider().checkApplicationModifyAccess(role.getApplication()); 
			// Removal sends only the group's display name and the role UUID, without the
			// application UUID and role name that adding sends.
			getSecurity().getSecurityProvider().removeGroupFromRole(getDisplayName() ,role.getUUID().getUUIDString() );
		} catch (Throwable e) {
			ExceptionHelper.translate(e);			
		} 
	}

	public Object[] getAttributeValue( String attributeName )
	{
		checkAccess( SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS );
		// The result is null both when the record has no attribute table and when the name is not
		// in it. A null attributeName makes Hashtable.get throw NullPointerException, and nothing
		// here catches it.
		Hashtable<String, Object[]> attrs = group.getAttributes();
		Object[] attrVal = null;
		if( attrs != null )
		{
			attrVal = attrs.get( attributeName );
		}
		return attrVal;
	}

	public Hashtable<String, Object[]> getAttributes()
	{
		checkAccess( SecurityConstantsInternal.SECURITY_ENTITY_METHOD_METADATA_ACCESS );
        // Passes on whatever the record returns, null included, without making a copy here.
        return group.getAttributes();
	}
}
