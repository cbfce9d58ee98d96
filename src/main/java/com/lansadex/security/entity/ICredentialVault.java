/*
 * Manages named properties in a credential vault: list them, test, create, delete and rename them,
 * then commit with update.
 */
package com.lansadex.security.entity;

public interface ICredentialVault {
	
	public String[] getProperties();
	
	public boolean checkPropertyExists(String propertyName);
	
	public void createProperty(String propertyName);
	
	public void deleteProperty(String propertyName);
	
	public void changeProperty(String oldPropertyName, String newPropertyName);

	public void update();
	
}
