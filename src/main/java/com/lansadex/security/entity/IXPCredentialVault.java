package com.lansadex.security.entity;

/**
 * Holds only property names. Per-user values are read and written through IXPUserCredentials.
 */
public interface IXPCredentialVault
{
	// 	Get all properties in the crdential vault	
	public String[] getProperties();
	
	// 	Test for existance of a particular property
	public boolean checkPropertyExists(String propName);

	// Create a new property
	public void createProperty(String propName);
	

	// 	Delete a property
	public void deleteProperty(String propName);
	
	// Rename a property
	public void changeProperty(String oldPropName, String newPropName);
	
	// Update the credential vault
	public void update();
	
}
