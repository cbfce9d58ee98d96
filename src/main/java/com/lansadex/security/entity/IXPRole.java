/*
 * Defines a role in the IXP type family. It belongs to one application, has a UUID, names and
 * timestamps, and supports store, update and delete. It links to capabilities, which can be added,
 * removed or checked, and to directly assigned users and groups, which can be listed or checked.
 */
package com.lansadex.security.entity;

import com.lansadex.security.entity.util.UUID;

public interface IXPRole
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

	// Where is this...
	public boolean isInApplication(IXPApplication app);	
	public IXPApplication getApplication();
	
	// Check for roles with capabilities
	public boolean hasCapability(IXPCapability cap);
	
	// Check for roles with principals
	public IXPUser[] getDirectUsers();
	public boolean hasDirectUser(IXPUser user);

	public IXPGroup[] getDirectGroups();
	public boolean hasDirectGroup(IXPGroup group);
	
	// Capability Associations
	public void addCapability(IXPCapability cap);	

	public void removeCapability(IXPCapability cap);
		
	/**
	 * Takes both arrays in one call so capabilities can be added and removed together instead of
	 * through separate addCapability and removeCapability calls.
	 */
	public void updateCapabilities(IXPCapability[] capsToAdd, IXPCapability[] capsToRemove);


	
}
