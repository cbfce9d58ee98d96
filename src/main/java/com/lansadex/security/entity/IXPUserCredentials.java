/*
 * Reads and writes a user's vault properties by key with an options object, then commits with
 * update.
 */
package com.lansadex.security.entity;

public interface IXPUserCredentials
{
	public IXPCredentialVault getCredentialVault();
	
	public IXPUser getUser();
	
	public String getPropertyValue(String key, Object options);

	public void setPropertyValue(String key, String value, Object options);
	
	public void update();
}
