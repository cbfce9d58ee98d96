/*
 * Adds a login name and direct-group membership to an IXP principal.
 */
package com.lansadex.security.entity;

public interface IXPUser extends IXPPrincipal
{
	public String getLoginName();

	public boolean isOfDirectGroup(IXPGroup group);
	public IXPGroup[] getDirectGroups();
}
