package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.remote.prc.collaboration.query.QueryOrder;

/**a query order specifier for comparing two task query attributes*/
public class TaskQueryOrder extends QueryOrder
{
	/**underlying XP object*/
	private XPTaskQueryOrder underlyingObject = new XPTaskQueryOrder(XPTaskAttribute.NAME, true);
	
    /**constructor that creates an object of a query order for task attributes*/
    public TaskQueryOrder(TaskAttribute attribute, boolean ascending) 
	{
		// The field starts as NAME ascending; both values are overwritten here, so that default is
		// never seen by callers.
		this.underlyingObject.setAscending(ascending);
		this.setAttribute(attribute);
	}
	
	/** Property method to set the attribute to be sorted on or used in the ordering comparison*/
	public void setAttribute(TaskAttribute attribute)
	{
		// A null attribute throws NullPointerException, and one whose underlying object is not an
		// XPTaskAttribute throws ClassCastException.
		this.underlyingObject.setAttribute((XPTaskAttribute)attribute.getUnderlyingObject());
	}
	
	/** Property method to represent the attribute to be sorted on or used in the ordering comparison*/
	public TaskAttribute getAttribute()
	{
		return (TaskAttribute)this.underlyingObject.getAttribute().getNativeObject();
	}
	
	/** Property method to represent whether the ascending or descending order is to be used*/
	public void setAscending(boolean isAscending)
	{
		this.underlyingObject.setAscending(isAscending);
	}
	
	/** Property method to represent whether the ascending or descending order is to be used*/
	public boolean isAscending()
	{
		return this.underlyingObject.isAscending();
	}
	
	/** creates a proxy-specific object for the given native query order */
	static TaskQueryOrder createNativeQueryOrder(Object xpQueryOrder)
	{
		// Anything other than an XPTaskQueryOrder fails this cast.
		XPTaskQueryOrder xpTaskQueryOrder = (XPTaskQueryOrder) xpQueryOrder;
		// The result gets its own new XP object with the same attribute and direction, so later
		// changes to it do not affect xpQueryOrder.
		TaskQueryOrder nativeQueryOrder = 
			new TaskQueryOrder((TaskAttribute)xpTaskQueryOrder.getAttribute().getNativeObject(), xpTaskQueryOrder.isAscending());
		return nativeQueryOrder;
	}

	/**returns the underlying XP object*/
	Object GetUnderlyingObject()
	{
		return this.underlyingObject;
	}
    
}
