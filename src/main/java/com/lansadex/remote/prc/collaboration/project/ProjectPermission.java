/*
 * Fixed set of three project permission values. Each one wraps an XPProjectPermission constant and
 * registers itself through mapXPToNative.
 */
package com.lansadex.remote.prc.collaboration.project;

public class ProjectPermission
{
  /**
   * Must stay above the constants, since static fields initialize in textual order; the array is
   * sized for exactly three.
   */
  private static ProjectPermission[] properties = new ProjectPermission[3];

  private static int classCount = 0;

  private XPProjectPermission prop;

  private ProjectPermission(XPProjectPermission prop)
  {
    this.prop = prop;
    XPProjectPermission.mapXPToNative(prop, this);
    properties[(classCount++)] = this;
  }

  public String toString()
  {
    return this.prop.toString();
  }

  public Object getUnderlyingObject()
  {
    return this.prop;
  }

  public static final ProjectPermission DELETE = new ProjectPermission(XPProjectPermission.DELETE);

  public static final ProjectPermission EDIT = new ProjectPermission(XPProjectPermission.EDIT);

  public static final ProjectPermission EDIT_SECURITY = new ProjectPermission(XPProjectPermission.EDIT_SECURITY);
}
