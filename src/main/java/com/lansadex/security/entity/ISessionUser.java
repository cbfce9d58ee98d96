/*
 * Adds session data to a user: an Identity, credentials, role and capability tests, and
 * getAllRoles.
 */
package com.lansadex.security.entity;

import com.bea.common.security.service.Identity;

public interface ISessionUser extends IUser {

	public Identity getIdentity();
	
	public IUserCredentials getCredentials();

	public boolean hasRole(IRole theRole);
	
	public boolean hasCapability(ICapability theCapability);
	
	public IRole[] getAllRoles();

}
