/*
 * Defines the shared principal contract that users and groups extend. Attributes form a Hashtable
 * from name to an array of values, and direct roles can be listed, optionally for one application,
 * tested, added and removed.
 */
package com.lansadex.security.entity;

import com.lansadex.security.entity.util.UUID;

import java.util.Hashtable;

public interface IPrincipal
{
	public Hashtable<String, Object[]> getAttributes();
	public Object[] getAttributeValue(String attributeName);

	public UUID getUUID();

	public int getType();

	public String getDisplayName();
	public String getDescription();

	public java.util.Date getCreationDate();
	public java.util.Date getLastModifiedDate();

	public IRole[] getDirectRoles();
	public IRole[] getDirectRoles(IApplication app);

	public boolean hasDirectRole(IRole role);

	public void addToRole(IRole role);
	public void removeFromRole(IRole role);
}
