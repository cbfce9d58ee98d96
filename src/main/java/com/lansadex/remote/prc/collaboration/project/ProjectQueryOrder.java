/*
 * Native sort order for project queries, holding all of its state in an XPProjectQueryOrder. The
 * getters and setters forward to that object, and createNativeQueryOrder builds a fresh native
 * order from an XP one.
 */
package com.lansadex.remote.prc.collaboration.project;

import com.lansadex.remote.prc.collaboration.query.QueryOrder;

public class ProjectQueryOrder extends QueryOrder
{
  private XPProjectQueryOrder underlyingObject;

  public ProjectQueryOrder(ProjectAttribute attribute, boolean ascending)
  {
    // NAME and true are placeholders; the two calls below overwrite them at once.
    this.underlyingObject = new XPProjectQueryOrder(XPProjectAttribute.NAME, true);

    this.underlyingObject.setAscending(ascending);
    setAttribute(attribute);
  }

  public void setAttribute(ProjectAttribute attribute)
  {
    this.underlyingObject.setAttribute((XPProjectAttribute)attribute.getUnderlyingObject());
  }

  public ProjectAttribute getAttribute()
  {
    return (ProjectAttribute)this.underlyingObject.getAttribute().getNativeObject();
  }

  public void setAscending(boolean isAscending) {
    this.underlyingObject.setAscending(isAscending);
  }

  public boolean isAscending() {
    return this.underlyingObject.isAscending();
  }

  /**
   * Makes a new underlying XP object from the argument's attribute and direction rather than
   * keeping the argument itself.
   */
  static ProjectQueryOrder createNativeQueryOrder(Object xpprojectQueryOrder) {
    XPProjectQueryOrder xpProjectQueryOrder = (XPProjectQueryOrder)xpprojectQueryOrder;

    ProjectQueryOrder nativeProjectQueryOrder = new ProjectQueryOrder((ProjectAttribute)xpProjectQueryOrder.getAttribute().getNativeObject(), xpProjectQueryOrder.isAscending());

    return nativeProjectQueryOrder;
  }

  Object GetUnderlyingObject() {
    return this.underlyingObject;
  }
}
