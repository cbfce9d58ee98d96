package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.XPMultipleObjectException;
import com.lansadex.remote.prc.collaboration.project.IXPProject;

/**
 * The main interface for Discussion maintenance. Discussions can be instantiated from here also.
 * Standard CRUD methods are provided for Discussions and query for Discussions may be issued from
 * here also. This Interface is also responsible for managing the subscription of users for a
 * particular Discussion (i.e. subscribe, unsubscribe and query for subscribers).
 */
public interface IXPDiscussionManager
{

  /**
   * Create a discussion.
   * 
   * @param project the project which contains the new discussion
   * @param name the discussion's name
   * @param description the discussion's description
   * @throws XPNullPointerException
   */
  public IXPDiscussion createDiscussion(IXPProject project, String name, String description) throws XPNullPointerException;

  /**
   * Remove a discussion.
   * 
   * @param discussion the discussion to remove
   * @throws XPNullPointerException
   * @throws XPIllegalArgumentException
   * @throws XPCollaborationException
   * @throws XPRemoteException
   */
  public void removeDiscussion(IXPDiscussion discussion) throws XPCollaborationException, XPIllegalArgumentException, XPNullPointerException, XPRemoteException;

  /**
   * Get a discussion's instance from the discussion's ID.
   * 
   * @param discussionID the discussion's ID
   * @throws XPIllegalArgumentException
   * @throws XPCollaborationException
   * @throws XPRemoteException
   */
  public IXPDiscussion getDiscussion(int discussionID) throws XPCollaborationException, XPIllegalArgumentException, XPRemoteException;

  /**
   * Get a discussion message's instance from the discussion message's ID.
   * 
   * @param messageID the discussion message's ID
   * @throws XPCollaborationException
   * @throws XPIllegalArgumentException
   * @throws XPRemoteException
   */
  public IXPDiscussionMessage getDiscussionMessage(int messageID) throws XPCollaborationException, XPIllegalArgumentException, XPRemoteException;

  /**
   * Query the discussions meeting the given criteria.
   * 
   * @param project the project for which to query the discussions
   * @param discussionFilter the filter to use to select the discussions
   * @return A list of queried discussions.
   * @throws XPNullPointerException
   * @throws XPCollaborationException
   * @throws XPIllegalStateException
   * @throws XPRemoteException
   */
  public IXPDiscussion[] queryDiscussions(IXPProject project, IXPDiscussionFilter discussionFilter) throws XPIllegalStateException, XPCollaborationException, XPNullPointerException, XPRemoteException;

  /**
   * Get a new instance of a default discussion filter
   */
  public IXPDiscussionFilter createDiscussionFilter();

  /**
   * Get a new instance of a default discussion message filter
   */
  public IXPDiscussionMessageFilter createDiscussionMessageFilter();

  /**
   * Query the discussion messages of a project meeting the given criteria.
   * 
   * @param project the project for which to query the messages
   * @param discussionMessageFilter the filter to use to select the messages
   * @return A list of queried discussion messages
   * @throws XPNullPointerException
   * @throws XPCollaborationException
   * @throws XPIllegalStateException
   * @throws XPRemoteException
   */
  public IXPDiscussionMessage[] queryDiscussionMessages(IXPProject project, IXPDiscussionMessageFilter discussionMessageFilter) throws XPIllegalStateException, XPCollaborationException, XPNullPointerException, XPRemoteException;

  /**
   * Query the discussion messages of a discussion meeting the given criteria.
   * 
   * @param discussion the discussion the collection of messages belongs to
   * @param filter the filter to use to select the messages
   * @throws XPCollaborationException
   * @throws XPNullPointerException
   * @throws XPIllegalStateException
   * @throws XPRemoteException
   */
  public IXPDiscussionMessage[] queryDiscussionMessages(IXPDiscussion discussion, IXPDiscussionMessageFilter filter) throws XPIllegalStateException, XPCollaborationException, XPNullPointerException, XPRemoteException;

  /**
   * Load the user IDs of the users subscribed to a discussion.
   * 
   * @param discussion the discussion for which to load the subscription
   * @throws XPCollaborationException
   * @throws XPNullPointerException
   * @throws XPIllegalStateException
   * @throws XPRemoteException
   */
  public int[] getSubscribedUserIDs(IXPDiscussion discussion) throws XPCollaborationException, XPNullPointerException, XPIllegalStateException, XPRemoteException;

  /**
   * Subscribe a set of users to a discussion.
   * 
   * @param discussion the discussion to which to subscribe
   * @param userIDs the users to subscribe
   * @throws XPCollaborationException
   * @throws XPIllegalArgumentException
   * @throws XPNullPointerException
   * @throws XPIllegalStateException
   * @throws XPMultipleObjectException
   * @throws XPRemoteException
   */
  public void subscribeUsers(IXPDiscussion discussion, int[] userIDs) throws XPCollaborationException, XPIllegalArgumentException, XPIllegalStateException, XPNullPointerException, XPMultipleObjectException, XPRemoteException;

  /**
   * Unsubscribe a set of users from a discussion.
   * 
   * @param discussion the discussion from which to unsubscribe
   * @param userIDs the users to unsubscribe
   * @throws XPCollaborationException
   * @throws XPIllegalArgumentException
   * @throws XPNullPointerException
   * @throws XPIllegalStateException
   * @throws XPRemoteException
   */
  public void unsubscribeUsers(IXPDiscussion discussion, int[] userIDs) throws XPCollaborationException, XPIllegalArgumentException, XPIllegalStateException, XPNullPointerException, XPRemoteException;
}
