/*
 * Fixed set of five project completion states. Each one wraps the matching XPProjectStatus and
 * registers itself with XPProjectStatus.mapXPToNative; ProjectWrapper.getStatus casts the XP
 * value's native object back to this type.
 */
package com.lansadex.remote.prc.collaboration.project;

public class ProjectStatus
{
  /**
   * Sized for the five constants below and must stay above them, since static fields initialize in
   * textual order.
   */
  private static ProjectStatus[] properties = new ProjectStatus[5];

  private static int classCount = 0;

  private XPProjectStatus prop;

  private ProjectStatus(XPProjectStatus prop)
  {
    this.prop = prop;
    XPProjectStatus.mapXPToNative(prop, this);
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

  public static final ProjectStatus NOT_STARTED = new ProjectStatus(XPProjectStatus.NOT_STARTED);

  public static final ProjectStatus TWENTY_FIVE_PERCENT_COMPLETED = new ProjectStatus(XPProjectStatus.TWENTY_FIVE_PERCENT_COMPLETED);

  public static final ProjectStatus FIFTY_PERCENT_COMPLETED = new ProjectStatus(XPProjectStatus.FIFTY_PERCENT_COMPLETED);

  public static final ProjectStatus SEVENTY_FIVE_PERCENT_COMPLETED = new ProjectStatus(XPProjectStatus.SEVENTY_FIVE_PERCENT_COMPLETED);

  public static final ProjectStatus COMPLETED = new ProjectStatus(XPProjectStatus.COMPLETED);
}
