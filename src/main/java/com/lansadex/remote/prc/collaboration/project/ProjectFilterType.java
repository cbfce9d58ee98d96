/*
 * A fixed set of project filter types. Each one wraps an XPProjectFilterType and registers itself
 * through mapXPToNative, which is the mapping that ProjectFilterWrapper.getFilterType relies on
 * when it casts getNativeObject's result.
 */
package com.lansadex.remote.prc.collaboration.project;

public class ProjectFilterType
{
  /**
   * Holds two slots, for LEADER_PROJECTS and PROJECTS. Moving the constants above this declaration
   * would leave the array null while they are being constructed.
   */
  private static ProjectFilterType[] properties = new ProjectFilterType[2];
  private static int classCount = 0;
  private XPProjectFilterType prop;

  private ProjectFilterType(XPProjectFilterType prop)
  {
    this.prop = prop;
    XPProjectFilterType.mapXPToNative(prop, this);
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

  public static final ProjectFilterType LEADER_PROJECTS = new ProjectFilterType(XPProjectFilterType.LEADER_PROJECTS);
  public static final ProjectFilterType PROJECTS = new ProjectFilterType(XPProjectFilterType.PROJECTS);
}
