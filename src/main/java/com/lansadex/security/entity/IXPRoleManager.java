/*
 * Defines role lookup and creation using IXP types. A lookup by name needs the owning
 * IXPApplication; lookups by UUID, by partial name or for all roles do not. Both generateRole
 * overloads take the application.
 */
package com.lansadex.security.entity;

import com.lansadex.security.entity.util.UUID;

public interface IXPRoleManager
{
	public boolean checkRoleByUuid(UUID uuid);
	/**
	 * The application is part of the query, so a role name is checked only within that
	 * application.
	 */
	public boolean checkRoleByName(String roleName, IXPApplication app);

	public com.lansadex.security.entity.IXPRole findRoleByUuid(UUID uuid);
	public com.lansadex.security.entity.IXPRole findRoleByName(String roleName, IXPApplication app);

	public com.lansadex.security.entity.IXPRole[] findRolesByPartialName(String partialCN);

	public com.lansadex.security.entity.IXPRole[] findAllRoles();

	public com.lansadex.security.entity.IXPRole generateRole(IXPApplication app, String roleName);
	public com.lansadex.security.entity.IXPRole generateRole(IXPApplication app, String roleName, String desc);

}
