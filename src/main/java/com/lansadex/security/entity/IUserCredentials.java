/*
 * Reads and writes a user's credential properties, takes an extra options object, and commits with
 * update.
 */
package com.lansadex.security.entity;

public interface IUserCredentials
{

	public ICredentialVault getCredentialVault();
	
	public String getPropertyValue(String propertyName, Object options);

	public IUser getUser();

	public void setPropertyValue(String propertyName, String propertyValue, Object options);
	
	public void update();
}
