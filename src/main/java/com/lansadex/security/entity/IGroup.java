package com.lansadex.security.entity;

/**
 * Every query covers direct links only. Deeper nesting is reached by following child or parent
 * groups.
 */
public interface IGroup extends IPrincipal
{		
	/**
	 * Returns the directly contained groups of this group.
	 * @return array of groups contained within this group 
	 */
	public IGroup[] getDirectChildGroups();
		
	/**
	 * Returns the directly containing groups of this group.
	 * @return array of groups containing this group 
	 */
	public IGroup[] getDirectParentGroups();
	
	/**
	 * Returns the directly listed users of this group.
	 * @return array of users listed as members of this group
	 */
	public IUser[] getDirectUsers();  
		
	/**
	 * Returns whether the given group is directly contained in this group.
	 * @param group
	 */
	public boolean hasDirectChildGroup(IGroup group);
	
	/**
	 * Returns whether this group is directly contained in the given group.
	 * @param group
	 */
	public boolean hasDirectParentGroup(IGroup group);
	
	/**
	 * Returns whether the given user is a direct member of this group.
	 * @param user
	 */
	public boolean hasDirectUser(IUser user);
}
