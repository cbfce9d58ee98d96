/*
 * Declares the discussion operations that DiscussionWrapper implements. They cover reading and
 * changing name, description and moderators, per-role access levels, default security, creating
 * and removing messages, checking a permission, and store. Only getContainingProject,
 * isActionAllowed, removeDiscussionMessage and store declare CollaborationException and
 * RemoteException.
 */
package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.remote.prc.collaboration.CollaborationException;
import com.lansadex.remote.prc.collaboration.project.IProject;
import com.lansadex.remote.prc.collaboration.security.AccessLevel;
import com.lansadex.remote.prc.collaboration.security.RoleType;

import java.rmi.RemoteException;
import java.util.Date;

public interface IDiscussion {
  void addModerator(int userID);

  IDiscussionMessage createDiscussionMessage(String subject, String body);

  AccessLevel getAccessLevel(RoleType roleType);

  IProject getContainingProject() throws CollaborationException, RemoteException;

  Date getCreatedDate();

  String getDescription();

  String getDetailsURL();

  int getID();

  Date getLastModifiedDate();

  int[] getModeratorIDs();

  String getName();

  int getOwnerUserID();

  boolean hasCreatedDate();

  boolean hasLastModifiedDate();

  boolean isActionAllowed(DiscussionPermission permission) throws CollaborationException, RemoteException;

  boolean isDefaultSecurity();

  /**
   * DiscussionWrapper accepts null or a DiscussionMessageWrapper here; any other implementation
   * fails its cast.
   */
  void removeDiscussionMessage(IDiscussionMessage message) throws CollaborationException, RemoteException;

  void removeModerator(int userID);

  void setAccessLevel(RoleType roleType, AccessLevel accessLevel);

  void setDefaultSecurity(boolean isDefaultSecurity);

  void setDescription(String description);

  void setName(String name);

  void store() throws CollaborationException, RemoteException;
}
