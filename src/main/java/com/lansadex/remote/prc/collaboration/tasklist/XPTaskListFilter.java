package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.query.XPFilter;

/**
 * This class defines a set of constraints that can
 * be placed on a queryTaskLists call.
 */
public class XPTaskListFilter extends XPFilter implements IXPTaskListFilter
{
	/**
	 * Never null: the constructor sets ALL and setCompletionType rejects null, so the manager can
	 * call intValue() on it directly.
	 */
	private XPTaskListCompletionFilterType taskListCompletionFilterType;
	private XPTaskListQueryOrder[] queryOrders;

	/**
	 * Creates an XPTaskListFilter.  This filter is set up to return all
	 * task lists (not just incomplete ones), ordered by name ascending.
	 */
	public XPTaskListFilter()
	{
		// default filter
		taskListCompletionFilterType = XPTaskListCompletionFilterType.ALL;
		// One default order, so queryOrders is never empty unless a caller bypasses
		// setQueryOrders.
		queryOrders = new XPTaskListQueryOrder[] { new XPTaskListQueryOrder(XPTaskListAttribute.NAME, true) };
	}

	public XPTaskListCompletionFilterType getCompletionType()
	{
		return taskListCompletionFilterType;
	}

	/**
	 * Sets the completion filter type for task lists
	 * @param filterType XPTaskListCompletionFilterType
	 * @throws XPNullPointerException if filterType is null
	 */
	public void setCompletionType(XPTaskListCompletionFilterType filterType) throws XPNullPointerException
	{
		if (null == filterType)
		{
			throw new XPNullPointerException("Task List Completion Filter Type cannot be null.");
		}
		taskListCompletionFilterType = filterType;
	}

	/**
	 * Returns the stored array itself, not a copy, so changes made by the caller alter this
	 * filter.
	 */
	public XPTaskListQueryOrder[] getQueryOrders()
	{
		return queryOrders;
	}

	/**
	 * Sets list of query orders for the query of task lists.
	 * @param queryOrders XPTaskListQueryOrder[]
	 * @throws XPNullPointerException if queryOrders is null
	 * @throws XPIllegalArgumentException if queryOrders is of 0 length
	 */
	public void setQueryOrders(XPTaskListQueryOrder[] queryOrders) throws XPNullPointerException, XPIllegalArgumentException
	{
		if (null == queryOrders)
		{
			throw new XPNullPointerException("Task List Query Orders cannot be null.");
		}
		// Empty arrays are rejected so that every task list query carries at least one sort order.
		if (queryOrders.length == 0)
		{
			throw new XPIllegalArgumentException("Task List Query Orders cannot be of 0 length.");
		}
		// Keeps the caller's array without copying it.
		this.queryOrders = queryOrders;
	}
}
