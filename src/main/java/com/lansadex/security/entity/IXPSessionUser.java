/*
 * Adds session data to an IXP user: an Identity, credentials, role and capability tests, and
 * getAllRoles.
 */
package com.lansadex.security.entity;

import com.bea.common.security.service.Identity;

public interface IXPSessionUser extends IXPUser {

	public Identity getIdentity();
	
	public IXPUserCredentials getCredentials();

	public boolean hasRole(IXPRole theRole);
	
	public boolean hasCapability(IXPCapability theCapability);
	
	public IXPRole[] getAllRoles();

}
