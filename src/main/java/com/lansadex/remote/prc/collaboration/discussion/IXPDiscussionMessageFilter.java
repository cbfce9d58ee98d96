package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.query.IXPFilter;

/**
 * A filtering object used to narrow down the selection of discussions messages returned by the query.
 */
public interface IXPDiscussionMessageFilter extends IXPFilter
{
  /**
   * Get the message status type of this filter.
   */
  public XPDiscussionMessageStatusFilterType getMessageStatusType();

  /**
   * Set the message status type of this filter.
   * @throws XPNullPointerException 
   */
  public void setMessageStatusType(XPDiscussionMessageStatusFilterType messageStatusType) throws XPNullPointerException;

  /**
   * Get the moderator type of this filter.
   */
  public XPDiscussionMessageModeratorFilterType getModeratorType();

  /**
   * Set the moderator type of this filter.
   * @throws XPNullPointerException 
   */
  public void setModeratorType(XPDiscussionMessageModeratorFilterType moderatorType) throws XPNullPointerException;

  /**
   * Get the order type of this filter.
   */
  public XPDiscussionMessageQueryOrder[] getQueryOrders();

  /**
   * Set the order type of this filter.
   * @throws XPIllegalArgumentException 
   * @throws XPNullPointerException 
   */
  public void setQueryOrders(XPDiscussionMessageQueryOrder[] discussionQueryOrders) throws XPNullPointerException, XPIllegalArgumentException;
}
