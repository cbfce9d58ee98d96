/*
 * Adds a login name and direct-group membership to a principal.
 */
package com.lansadex.security.entity;

public interface IUser extends IPrincipal {

	public String getLoginName();

	public boolean isOfDirectGroup(IGroup group);
	public IGroup[] getDirectGroups();
}
