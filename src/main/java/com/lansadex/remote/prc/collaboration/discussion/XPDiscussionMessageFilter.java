/*
 * Holds the criteria for a discussion-message query on top of XPFilter: a status filter, a
 * moderator filter and the sort orders. The defaults are ALL status, ALL moderators and a single
 * ascending sort by project name. The setters reject null values, and setQueryOrders also rejects
 * an empty array, so none of the three getters can return null.
 */
package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.query.XPFilter;

/** This class represents a Discussion Message Filter in Collaboration. */
public class XPDiscussionMessageFilter extends XPFilter implements
		IXPDiscussionMessageFilter {

	/**
	 * Defaults to ALL, which includes both approved and unapproved messages.
	 */
	private XPDiscussionMessageStatusFilterType xpDiscussionMessageStatusFilterType = XPDiscussionMessageStatusFilterType.ALL;
	private XPDiscussionMessageModeratorFilterType xpDiscussionMessageModeratorFilterType = XPDiscussionMessageModeratorFilterType.ALL;
	/**
	 * Defaults to one order, ascending by PROJECT_NAME, so a query is sorted even if
	 * setQueryOrders is never called.
	 */
	private XPDiscussionMessageQueryOrder[] xpDiscussionMessageQueryOrders = new XPDiscussionMessageQueryOrder[] {
		new XPDiscussionMessageQueryOrder(
			XPDiscussionMessageAttribute.PROJECT_NAME, true)
	};

	public XPDiscussionMessageStatusFilterType getMessageStatusType() {
		return this.xpDiscussionMessageStatusFilterType;
	}

	public void setMessageStatusType(
			XPDiscussionMessageStatusFilterType messageStatus)
			throws XPNullPointerException 
	{
		if (null == messageStatus)
		{
			throw new XPNullPointerException("Discussion Message Status Filter Type cannot be null.");
		}
		this.xpDiscussionMessageStatusFilterType = messageStatus;
	}

	public XPDiscussionMessageModeratorFilterType getModeratorType() {
		return this.xpDiscussionMessageModeratorFilterType;
	}
	
	public void setModeratorType(
			XPDiscussionMessageModeratorFilterType moderatorType)
			throws XPNullPointerException 
	{
		if (null == moderatorType)
		{
			throw new XPNullPointerException("Discussion Message Moderator Filter Type cannot be null.");
		}
		this.xpDiscussionMessageModeratorFilterType = moderatorType;
	}

	public XPDiscussionMessageQueryOrder[] getQueryOrders() {
		// Returns the stored array itself, so changing its elements changes this filter's
		// ordering.
		return this.xpDiscussionMessageQueryOrders;
	}

	public void setQueryOrders(XPDiscussionMessageQueryOrder[] queryOrders)
			throws XPNullPointerException, XPIllegalArgumentException 
	{
		if (null == queryOrders)
		{
			throw new XPNullPointerException("Discussion Message Query Orders cannot be null.");
		}

		// Only the array's length is checked; null elements are accepted as they are.
		if (0 == queryOrders.length)
		{
			throw new XPIllegalArgumentException("Discussion Message Query Orders cannot be or 0 length.");
		}
		// The caller's array is kept without copying, so later changes the caller makes to it
		// affect this filter.
		this.xpDiscussionMessageQueryOrders = queryOrders;
	}

}
