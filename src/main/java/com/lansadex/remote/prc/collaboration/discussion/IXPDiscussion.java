package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.project.IXPProject;
import com.lansadex.remote.prc.collaboration.security.XPAccessLevel;
import com.lansadex.remote.prc.collaboration.security.XPRoleType;

/**
 * A discussion is a list of messages posted by the public. The access level of a discussion is
 * equivalent to the one of its underlying discussion document.
 */
public interface IXPDiscussion
{
  /**
   * Update the discussion on the API-Level (neither the title nor the description are copied back to
   * the public document instance).
   * 
   * @throws XPCollaborationException
   * @throws XPRemoteException
   * @throws XPIllegalStateException thrown if some pre-commit properties have been modified
   */
  public void store() throws XPIllegalStateException, XPCollaborationException, XPRemoteException;

  /**
   * Get the details-URL for the discussion. The method always returns the generic URL. The caller of
   * this call has to insert the actual rw-docid into the URL afterwards.
   * @throws XPIllegalStateException 
   */
  public String getDetailsURL() throws XPIllegalStateException;

  /**
   * Check whether the discussion uses default security.
   * @throws XPIllegalStateException 
   */
  public boolean isDefaultSecurity() throws XPIllegalStateException;

  /**
   * Set whether the discussion uses default security.
   * @throws XPIllegalStateException 
   */
  public void setDefaultSecurity(boolean approved) throws XPIllegalStateException;

  /**
   * Get if the permission on the object is allowed.
   * 
   * @param discPerm Permission to check.
   * @return <code>boolean</code> true if the permission is allowed.
   * @exception XPRemoteException
   * @throws XPIllegalStateException 
   */
  public boolean isActionAllowed(XPDiscussionPermission discPerm) throws XPNullPointerException, XPIllegalStateException, XPCollaborationException, XPRemoteException;

  /**
   * Add a moderator to the discussion.
   * 
   * @param moderatorID The id of the moderator to add.
   * @throws XPIllegalArgumentException
   * @throws XPIllegalStateException 
   */
  public void addModerator(int moderatorID)  throws XPIllegalStateException, XPIllegalArgumentException;

  /**
   * Remove a moderator from the discussion.
   * 
   * @param moderatorID The id of the moderator to remove.
   * @throws XPIllegalStateException 
   * @throws XPIllegalArgumentException 
   */
  public void removeModerator(int moderatorID)  throws XPIllegalStateException, XPIllegalArgumentException;

  /**
   * Get the list of moderators assigned to the discussion.
   * 
   * @return A list of IDs of the moderators assigned.
   * @throws XPIllegalStateException 
   */
  public int[] getModeratorIDs() throws XPIllegalStateException;

  /**
   * Create a discussion message.
   * 
   * @param subject the subject of the new message
   * @param body the body of the new message
   * @return a new discussion message
   * @throws XPIllegalStateException 
   * @throws XPNullPointerException 
   */
  public IXPDiscussionMessage createDiscussionMessage(String subject, String body) throws XPNullPointerException, XPIllegalStateException;

  /**
   * Remove a discussion message. This will detach the discussion message from the corresponding
   * discussion.
   * 
   * @param message the message to remove
   * @throws XPRemoteException
   * @throws XPCollaborationException
   * @throws XPNullPointerException
   * @throws XPIllegalStateException 
   * @throws XPIllegalArgumentException 
   */
  public void removeDiscussionMessage(IXPDiscussionMessage message) throws XPIllegalArgumentException, XPIllegalStateException, XPNullPointerException, XPCollaborationException, XPRemoteException;

  /**
   * Get the ID of the discussion. This is actually the ID of the underlying rw-object.
   * @throws XPIllegalStateException 
   */
  public int getID() throws XPIllegalStateException;

  /**
   * Get the name of the discussion.
   * @throws XPIllegalStateException 
   */
  public String getName() throws XPIllegalStateException;

  /**
   * Set the new name of the discussion.
   * @throws XPIllegalStateException 
   */
  public void setName(String name) throws XPIllegalStateException;

  /**
   * Get the description of the discussion.
   * @throws XPIllegalStateException 
   */
  public String getDescription() throws XPIllegalStateException;

  /**
   * Set the new description of the discussion.
   * @throws XPIllegalStateException 
   */
  public void setDescription(String descr) throws XPIllegalStateException;

  /**
   * Get the access level for a given role type of the object.
   * 
   * @param roleType The role type for which to retrieve the access level.
   * @return The access level for a given role type <code>XPAccessLevel</code>.
   * @throws XPIllegalStateException 
   * @throws XPNullPointerException 
   */
  public XPAccessLevel getAccessLevel(XPRoleType roleType) throws XPNullPointerException, XPIllegalStateException;

  /**
   * Set the access level for a given role type of the object.
   * 
   * @param roleType The role type for wich to set the access level.
   * @param accessLevel The access level to set.
   * @throws XPIllegalStateException 
   * @throws XPNullPointerException 
   */
  public void setAccessLevel(XPRoleType roleType, XPAccessLevel accessLevel) throws XPNullPointerException, XPIllegalStateException;

  /**
   * Get the project the discussion belongs to.
   * 
   * @throws XPCollaborationException
   * @throws XPRemoteException
   * @throws XPIllegalStateException 
   * @throws XPIllegalArgumentException 
   */
  public IXPProject getContainingProject() throws XPIllegalStateException, XPIllegalArgumentException, XPCollaborationException, XPRemoteException;

  /**
   * Get the owner of the discussion (i.e. the owner of the underlying document).
   * @throws XPIllegalStateException 
   */
  public int getOwnerUserID() throws XPIllegalStateException;

  /**
   * Get the date of the creation of the underlying document instance.
   * @throws XPIllegalStateException 
   */
  public XPDateTime getCreatedDate() throws XPIllegalStateException;

  /**
   * Get the last time the underlying document instance was modified.
   * @throws XPIllegalStateException 
   */
  public XPDateTime getLastModifiedDate() throws XPIllegalStateException;

  /**
   * Check if a discussion has an attached created date.
   * @throws XPIllegalStateException 
   */
  public boolean hasCreatedDate() throws XPIllegalStateException;

  /**
   * Check if a discussion has an attached last modified date.
   * @throws XPIllegalStateException 
   */
  public boolean hasLastModifiedDate() throws XPIllegalStateException;
}
