/*
 * Defines the application contract on the IGroup side. An application exposes its roles and
 * capabilities with membership tests for each, a UUID, timestamps as java.util.Date, descriptive
 * fields with setters, and store, update and delete calls.
 */
package com.lansadex.security.entity;

import com.lansadex.security.entity.util.UUID;

public interface IApplication
{
	public boolean containsCapability(ICapability capability);
	public boolean containsRole(IRole role);
	
	public String getDescription();
	public String getDisplayName();
	
	public java.util.Date getCreationDate();
	public java.util.Date getLastModifiedDate();
	
	public UUID getUUID();
		
	public void setDescription(String description);
	public void setDisplayName(String displayName);

	
	public void store();
	public void update();
	public void delete();
	
	public ICapability[] getCapabilities();	
	public IRole[] getRoles();
		
}
