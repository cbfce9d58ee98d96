package com.lansadex.remote.prc.content.security;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.remote.prc.content.util.XPArgumentValidator;

/**
 *  Represents each entry in a particular folder acl.
 */
public class XPFolderACLEntry implements IXPFolderACLEntry {

  private XPMemberType memberType;
  private int objectID;
  private XPRoleType roleType;

  /**
   * The ID is checked here. The member and role types are not checked and may be null.
   */
  public XPFolderACLEntry(int objectID, XPMemberType memberType, XPRoleType roleType)
    throws XPIllegalArgumentException{
    XPArgumentValidator.checkNonNegativeInt(objectID, "object ID", false);
    // There are no setters, so these fields never change after construction.
    this.objectID = objectID;
    this.memberType = memberType;
    this.roleType = roleType;
  }

  /**
   * Gets the member type - User or Group.
   */
  public XPMemberType getMemberType() {
    return memberType;
  }

  /**
   * Gets the user or group id.
   */
  public int getObjectID() {
    return objectID;
  }

  /**
   * Gets the role type
   */
  public XPRoleType getRoleType() {
    return roleType;
  }
}
