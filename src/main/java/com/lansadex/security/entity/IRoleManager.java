/*
 * Defines lookup and creation of roles. Name checks and finds take the owning IApplication, while
 * UUID, partial-name and find-all lookups take none. generateRole needs the application.
 */
package com.lansadex.security.entity;

import com.lansadex.security.entity.util.UUID;

public interface IRoleManager {
	
	public boolean checkRoleByUuid(UUID uuid);

	public boolean checkRoleByName(String roleName, IApplication application);
	
	public IRole findRoleByUuid(UUID uuid);

	public IRole findRoleByName(String roleName,IApplication application);

	public IRole[] findRolesByPartialName(String partialCN);

	public IRole[] findAllRoles();

	public IRole generateRole(IApplication app, String roleName);
	
	public IRole generateRole(IApplication app, String roleName,String desc);
}
