/*
 * Defines the base principal in the IXP type family, with attributes, UUID, type code, names,
 * timestamps and direct role operations that take IXPRole.
 */
package com.lansadex.security.entity;

import com.lansadex.security.entity.util.UUID;

import java.util.Hashtable;

public interface IXPPrincipal
{
	// 	LDAP operations
	public Hashtable<String, Object[]> getAttributes();
	public Object[] getAttributeValue(String name);

	// 	Get the UUID of the principal in the directory
	public UUID getUUID();

	public int getType();

	public String getDisplayName();
	public String getDescription();

	/**
	 * Timestamps here are XPDateTime, unlike the java.util.Date used by IPrincipal and the other
	 * IXP entities.
	 */
	public com.lansadex.openfoundation.util.XPDateTime getCreationDate();
	public com.lansadex.openfoundation.util.XPDateTime getLastModifiedDate();
	
	// Role operations	
	public boolean hasDirectRole(IXPRole role);
	public IXPRole[] getDirectRoles();
	public IXPRole[] getDirectRoles(IXPApplication app);

	public void addToRole(IXPRole role);
	public void removeFromRole(IXPRole role);
}
