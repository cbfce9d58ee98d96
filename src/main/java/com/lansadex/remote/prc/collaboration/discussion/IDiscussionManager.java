/*
 * Declares the entry points for discussions. These are creating discussions and typed filters,
 * looking up discussions and messages by ID, and querying discussions or messages under a project
 * or discussion with a filter. It also covers removing discussions and managing subscribed users.
 * The filters from createDiscussionFilter and createDiscussionMessageFilter are the argument types
 * the matching query methods expect.
 */
package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.remote.prc.collaboration.CollaborationException;
import com.lansadex.remote.prc.collaboration.MultipleObjectException;
import com.lansadex.remote.prc.collaboration.project.IProject;

import java.rmi.RemoteException;

public interface IDiscussionManager {
  IDiscussion createDiscussion(IProject project, String name, String description);

  IDiscussionFilter createDiscussionFilter();

  IDiscussionMessageFilter createDiscussionMessageFilter();

  IDiscussion getDiscussion(int discussionID) throws CollaborationException, RemoteException;

  IDiscussionMessage getDiscussionMessage(int discussionMessageID) throws CollaborationException, RemoteException;

  int[] getSubscribedUserIDs(IDiscussion discussion) throws CollaborationException, RemoteException;

  IDiscussionMessage[] queryDiscussionMessages(IProject project, IDiscussionMessageFilter filter) throws CollaborationException, RemoteException;

  IDiscussionMessage[] queryDiscussionMessages(IDiscussion discussion, IDiscussionMessageFilter filter) throws CollaborationException, RemoteException;

  IDiscussion[] queryDiscussions(IProject project, IDiscussionFilter filter) throws CollaborationException, RemoteException;

  void removeDiscussion(IDiscussion d) throws CollaborationException, RemoteException;

  /**
   * The only method here that also declares MultipleObjectException.
   */
  void subscribeUsers(IDiscussion discussion, int[] userIDs) throws CollaborationException, MultipleObjectException, RemoteException;

  void unsubscribeUsers(IDiscussion discussion, int[] userIDs) throws CollaborationException, RemoteException;
}
