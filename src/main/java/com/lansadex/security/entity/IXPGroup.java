/*
 * Adds direct user and child/parent group membership queries to an IXP principal.
 */
package com.lansadex.security.entity;

public interface IXPGroup extends IXPPrincipal
{		
	public boolean hasDirectUser(IXPUser user);
	public IXPUser[] getDirectUsers();
	public boolean hasDirectChildGroup(IXPGroup group);
	public boolean hasDirectParentGroup(IXPGroup group);
	public IXPGroup[] getDirectChildGroups();
	public IXPGroup[] getDirectParentGroups();
}
