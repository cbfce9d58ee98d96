package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.remote.prc.collaboration.query.IFilter;

/**
 * A filtering object used to narrow down the selection of messages returned by the query.
 */
public interface IDiscussionMessageFilter extends IFilter
{
  /**
   * Get the message status type of this filter.
   */
  public DiscussionMessageStatusFilterType getMessageStatusType();

  /**
   * Set the message status type of this filter.
   */
  public void setMessageStatusType(DiscussionMessageStatusFilterType messageStatusType);

  /**
   * Get the moderator type of this filter.
   */
  public DiscussionMessageModeratorFilterType getModeratorType();

  /**
   * Set the moderator type of this filter.
   */
  public void setModeratorType(DiscussionMessageModeratorFilterType moderatorType);

  /**
   * Set the order type of this filter.
   */
  public void setQueryOrders(DiscussionMessageQueryOrder[] discussionQueryOrders);

  /**
   * Get the order type of this filter.
   */
  public DiscussionMessageQueryOrder[] getQueryOrders();
}
