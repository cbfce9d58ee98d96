package com.lansadex.security.entity;

import com.lansadex.security.entity.util.UUID;

/**
 * A role belongs to one application. It holds capabilities and is assigned directly to users and
 * groups.
 */
public interface IRole
{
	//Role Management
	/**
	 * Removes the Role from the underlying data source.
	 */
	public void delete();			

	/**
	 * Updates the Role in the underlying data source with any changes that have been made.
	 */
	public void update();
	
	/**
	 * Stores the Role in the underlying data source.
	 */
	public void store();

	/**
	 * This method can be used to add and remove capabilities from this Role.
	 *
	 * @param add the array of capabilities to add to this Role
	 * @param remove the array of capabilities to remove from this Role
	 */
	public void updateCapabilities(ICapability[] add, ICapability[] remove);

	/**
	 * Adds a capability to this Role.
	 *
	 * @param c the capability to add to this Role
	 */
	public void addCapability(ICapability c);
	
	/**
	 * Removes a capability from this Role.
	 *
	 * @param c the capability to remove from this Role
	 */
	public void removeCapability(ICapability c);
	
	//Capability
	
	/**
	 * Returns whether the given capability is associated with this Role.
	 */
	public boolean hasCapability(ICapability c);
	
	//Users
	/**
	 * Returns an array of users associated to this Role.
	 *
	 * @return array of users associated with this Role
	 */
	public IUser[] getDirectUsers();
	
	/**
	 * Checks direct assignment only, as listed by getDirectUsers.
	 */
	public boolean hasDirectUser(IUser u);

	//Groups
	/**
	 * Returns an array of groups associated to this Role.
	 *
	 * @return array of groups associated with this Role
	 */
	public IGroup[] getDirectGroups();
	/**
	 * Checks direct assignment only, as listed by getDirectGroups.
	 */
	public boolean hasDirectGroup(IGroup g);
	
	/**
	 * A role has exactly one owning application, returned by getApplication.
	 */
	public boolean isInApplication(IApplication app);
	public IApplication getApplication();
	
	public UUID getUUID();

	public String getDescription();
	public String getDisplayName();
	
	/**
	 * Changes made through these setters reach the data source through update.
	 */
	public void setDescription(String description);
	public void setDisplayName(String displayName);
	
	public java.util.Date getCreationDate();
	public java.util.Date getLastModifiedDate();
	
}
