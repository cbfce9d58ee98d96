/*
 * Mutable record of a group membership change: a member's class ID and object ID plus a remove
 * flag, with bean-style getters and setters.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPGroupMembershipChange
{
  /**
   * Leaves classID and objectID at 0 and remove at false until the setters are called.
   */
  public XPGroupMembershipChange() {
    
  }
  public XPGroupMembershipChange( int classID_, int objectID_, boolean remove_ ) {
    this.classID=classID_;
    this.objectID=objectID_;
    this.remove=remove_;
  }

  public int getClassID()
  {
    return classID;
  }

  public void setClassID(int classID_)
  {
    this.classID = classID_;
  }

  public int getObjectID()
  {
    return objectID;
  }

  public void setObjectID(int objectID_)
  {
    this.objectID = objectID_;
  }

  public boolean isRemove()
  {
    return remove;
  }

  public void setRemove(boolean remove_)
  {
    this.remove = remove_;
  }
  
  private int classID;
  private int objectID;
  private boolean remove;
}
