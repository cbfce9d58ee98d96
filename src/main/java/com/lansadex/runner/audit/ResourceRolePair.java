/*
 * Mutable holder that pairs an int resource ID with a resource role. The audit service returns
 * lists of these for a user's current privileges.
 */
package com.lansadex.runner.audit;

import com.lansadex.runner.resource.IResourceRole;

public class ResourceRolePair {
	
  /**
   * This field is package-private, so code in this package can read it without the getter.
   */
  int       resourceID;
  IResourceRole  role;
  
  public ResourceRolePair(int _resourceID, IResourceRole _role)
  {
    this.resourceID = _resourceID;
    this.role = _role;
  }
  
  public void setResourceID(int _resourceID)
  {
    this.resourceID = _resourceID;
  }
  
  public void setRole(IResourceRole _role)
  {
    this.role = _role;
  }
  
  public int getResourceID()
  {
    return resourceID;
  }
  
  public IResourceRole getRole()
  {
    return role;
  }
}
