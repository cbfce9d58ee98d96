package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.remote.prc.collaboration.query.XPQueryOrder;

/**
 * Query order for queries of task lists, sorting by a task list attribute.
 */
public class XPTaskListQueryOrder extends XPQueryOrder
{
	private XPTaskListAttribute attribute;

	/**
	 * No null check on the attribute, but the manager reads getAttribute().intValue() when
	 * converting orders, so queries need it non-null.
	 */
	public XPTaskListQueryOrder(XPTaskListAttribute attribute, boolean ascending)
	{
		setAscending(ascending);
		setAttribute(attribute);
	}

	/**
	 * Sets the attribute used when sorting the results of a query of task lists.
	 * @param attribute XPTaskListAttribute
	 */
	public void setAttribute(XPTaskListAttribute attribute)
	{
		this.attribute = attribute;
	}

	/**
	 * Returns the attribute used when sorting the results of a query of task lists.
	 * @return XPTaskListAttribute
	 */
	public XPTaskListAttribute getAttribute()
	{
		return attribute;
	}
}
