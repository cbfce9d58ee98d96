package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.remote.prc.collaboration.query.QueryOrder;

/**
 * Native query order backed by an XPTaskListQueryOrder. The field's NAME/ascending defaults are
 * overwritten by the constructor.
 */
public class TaskListQueryOrder extends QueryOrder
{

  /**
   * Underlying real object
   */
  private XPTaskListQueryOrder underlyingObject = new XPTaskListQueryOrder(XPTaskListAttribute.NAME, true);

  /**
   * Constructor
   *
   * @param attribute TaskListAttribute the attribute to order by
   * @param ascending boolean ascending order if true
   */
  public TaskListQueryOrder(TaskListAttribute attribute, boolean ascending)
  {
    underlyingObject.setAscending(ascending);
    // A null attribute throws NullPointerException in setAttribute.
    setAttribute(attribute);
  }

  /**
   * Set the attribute to order by.
   * @param attribute
   */
  public void setAttribute(TaskListAttribute attribute)
  {
    underlyingObject.setAttribute((XPTaskListAttribute)attribute.getUnderlyingObject());
  }

  /**
   * get associated attribute
   * @return TaskListAttribute
   */
  public TaskListAttribute getAttribute()
  {
    // Depends on the XP attribute having a registered native TaskListAttribute counterpart.
    return (TaskListAttribute)underlyingObject.getAttribute().getNativeObject();
  }

  /**
   * Set whether index order is ascending
   * @param isAscending
   */
  public void setAscending(boolean isAscending)
  {
    underlyingObject.setAscending(isAscending);
  }

  /**
   * Check ascending setting
   * @return boolean
   */
  public boolean isAscending()
  {
    return underlyingObject.isAscending();
  }

  /**
   * Convert taskListQueryOrder to native object
   * @param xpProjectQueryOrder Object
   * @return TaskListQueryOrder native object of underlying queryOrder stored
   */
  static TaskListQueryOrder createNativeQueryOrder(Object xpProjectQueryOrder)
  {
    // The argument must be an XPTaskListQueryOrder, otherwise a ClassCastException is thrown. The
    // result is a new object that shares no state with the argument.
    XPTaskListQueryOrder xpTaskListQueryOrder = (XPTaskListQueryOrder)xpProjectQueryOrder;
    TaskListQueryOrder nativeQueryOrder =
        new TaskListQueryOrder( (TaskListAttribute)xpTaskListQueryOrder.getAttribute().getNativeObject(),
        xpTaskListQueryOrder.isAscending());
    return nativeQueryOrder;
  }
  
  /**
   * Get object with XP identity used interop with native type.
   * @return Object the underlying object
   */
  Object GetUnderlyingObject()
  {
    return underlyingObject;
  }

}
