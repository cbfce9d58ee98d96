/*
 * Defines a capability that belongs to an application and can appear in roles. It has membership
 * tests for both, its UUID and timestamps, description and display name with setters, and store,
 * update and delete calls.
 */
package com.lansadex.security.entity;

import com.lansadex.security.entity.util.UUID;

public interface ICapability 
{
	public boolean isInApplication(IApplication app);	
	public IApplication getApplication();

	public boolean isInRole(IRole role);
	
	public IRole[] getRoles();
	
	public UUID getUUID();
	
	public String getDescription();
	public String getDisplayName();
	
	public void setDescription(String description);
	public void setDisplayName(String displayName);
	
	public java.util.Date getCreationDate();
	public java.util.Date getLastModifiedDate();
		
	public void store();
	public void update();	
	public void delete();
		
}
