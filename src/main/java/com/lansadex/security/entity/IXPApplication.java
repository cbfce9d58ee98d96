package com.lansadex.security.entity;

import com.lansadex.security.entity.util.UUID;

/**
 * Directory-level application. IApplication mirrors it with IRole and ICapability in place of the
 * IXP types.
 */
public interface IXPApplication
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
	
	// Get what's in the application
	public IXPRole[] getRoles();
	public IXPCapability[] getCapabilities();

	// Check for existence of something within the application
	public boolean containsRole(IXPRole role);
	public boolean containsCapability(IXPCapability cap);
	
}
