/*
 * A fixed set of project attributes. Each one wraps a single XPProjectAttribute and registers
 * itself with it through mapXPToNative.
 */
package com.lansadex.remote.prc.collaboration.project;

public class ProjectAttribute
{
  /**
   * Sized for exactly the two constants below, so a third constant would overflow it. It is
   * declared above the constants so the array and counter exist when their constructors run.
   */
  private static ProjectAttribute[] properties = new ProjectAttribute[2];
  private static int classCount = 0;
  private XPProjectAttribute prop;

  private ProjectAttribute(XPProjectAttribute prop)
  {
    this.prop = prop;
    XPProjectAttribute.mapXPToNative(prop, this);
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

  public static final ProjectAttribute LAST_MODIFIED_DATE = new ProjectAttribute(XPProjectAttribute.LAST_MODIFIED_DATE);
  public static final ProjectAttribute NAME = new ProjectAttribute(XPProjectAttribute.NAME);
}
