package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.remote.prc.collaboration.query.XPQueryOrder;

/**
 * Query order for queries of tasks, sorting by a task attribute.
 */
public class XPTaskQueryOrder extends XPQueryOrder
{
	private XPTaskAttribute attribute;

	/**
	 * The attribute may be null here, but queryTasks calls intValue() on it, so orders passed to
	 * queries need one.
	 */
	public XPTaskQueryOrder(XPTaskAttribute attribute, boolean ascending)
	{
		setAscending(ascending);
		setAttribute(attribute);
	}

	/**
	 * Sets the attribute used when sorting the results of a query of tasks.
	 * @param attribute XPTaskAttribute
	 */
	public void setAttribute(XPTaskAttribute attribute)
	{
		this.attribute = attribute;
	}

	/**
	 * Returns the attribute used when sorting the results of a query of tasks.
	 * @return XPTaskAttribute
	 */
	public XPTaskAttribute getAttribute()
	{
		return this.attribute;
	}
}
