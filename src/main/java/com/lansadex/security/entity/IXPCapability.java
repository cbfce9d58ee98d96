/*
 * Defines a capability in the IXP type family. It carries a UUID, display name, description and
 * Date timestamps, with setters and store, update and delete calls, and can report its application
 * and the roles that contain it.
 */
package com.lansadex.security.entity;

import com.lansadex.security.entity.util.UUID;

public interface IXPCapability
{
	// 	CRUD operations		
	public UUID getUUID();
	
	public String getDisplayName();
	public String getDescription();
	
	public java.util.Date getCreationDate();
	public java.util.Date getLastModifiedDate();
		
	public void setDisplayName(String displayName);
	public void setDescription(String desc);
	
	public void store();
	public void update();
	public void delete();
	
	// Where's this capability used?
	public boolean isInApplication(IXPApplication app);	
	public IXPApplication getApplication();

	public boolean isInRole(IXPRole role);	
	public IXPRole[] getRoles();
	
}
