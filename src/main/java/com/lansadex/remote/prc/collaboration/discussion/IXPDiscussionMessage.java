package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.project.IXPProject;

/**
 * Represents a message for the discussion. On the API-level a discussion message is equivalent to a
 * document, meaning that it contains both a subject and a description/body tag.
 */
public interface IXPDiscussionMessage
{

  /**
   * Store the discussion message. Only an additional or modified description and body will also
   * trigger an explicit update of the corresponding document.
   * 
   * @throws XPCollaborationException
   * @throws XPRemoteException
   * @throws XPIllegalStateException
   */
  public void store() throws XPIllegalStateException, XPCollaborationException, XPRemoteException;

  /**
   * Get the details-URL for the discussion message. The method always returns the generic URL. The
   * caller of this call has to insert the actual rw-docid into the URL afterwards.
   * @throws XPIllegalStateException 
   */
  public String getDetailsURL() throws XPIllegalStateException;

  /**
   * Get the subject of the discussion message.
   * @throws XPIllegalStateException 
   */
  public String getSubject() throws XPIllegalStateException;

  /**
   * Set the subject of the discussion message.
   * @throws XPIllegalStateException 
   */
  public void setSubject(String subject) throws XPIllegalStateException;

  /**
   * Get the body of the discussion message. This retrieves the body of the underlying document which
   * is kept in sync with the contents of the discussion.
   * @throws XPIllegalStateException 
   */
  public String getBody() throws XPIllegalStateException;

  /**
   * Set the body of the discussion message. This will set the body of the underlying document which
   * is kept in sync with the contents of the discussion.
   * @throws XPNullPointerException 
   * @throws XPIllegalStateException 
   */
  public void setBody(String body) throws XPIllegalStateException, XPNullPointerException;

  /**
   * Get whether the discussion message is approved.
   * @throws XPIllegalStateException 
   */
  public boolean isApproved() throws XPIllegalStateException;

  /**
   * Set whether the discussion message is approved.
   * 
   * @param approved the new status of the message
   * @throws XPIllegalStateException 
   */
  public void setApproved(boolean approved) throws XPIllegalStateException;

  /**
   * Create a discussion reply message.
   * 
   * @param subject the subject of the new message
   * @param body the body of the new message
   * @return a new discussion reply message
   * @throws XPIllegalStateException 
   * @throws XPNullPointerException 
   * @throws XPRemoteException 
   * @throws XPCollaborationException 
   */
  public IXPDiscussionMessage createDiscussionReplyMessage(String subject, String body) throws XPNullPointerException, XPIllegalStateException, XPCollaborationException, XPRemoteException;

  /**
   * Get the ID of the discussion message (i.e. the ID of the document instance underlying the message).
   * @throws XPIllegalStateException 
   */
  public int getID() throws XPIllegalStateException;

  /**
   * Get the project to which the discussion message belongs to.
   * 
   * @throws XPCollaborationException
   * @throws XPRemoteException
   * @throws XPIllegalStateException 
   * @throws XPIllegalArgumentException 
   */
  public IXPProject getContainingProject() throws XPIllegalStateException, XPIllegalArgumentException, XPCollaborationException, XPRemoteException;

  /**
   * Get the discussion to which the discussion message belongs to.
   * 
   * @throws XPCollaborationException
   * @throws XPRemoteException
   * @throws XPIllegalStateException 
   * @throws XPIllegalArgumentException 
   */
  public IXPDiscussion getContainingDiscussion() throws XPIllegalStateException, XPIllegalArgumentException, XPCollaborationException, XPRemoteException;

  /**
   * Get the ID of the discussion message owner object (i.e. the owner's ID of the document instance
   * underlying this message).
   * @throws XPIllegalStateException 
   */
  public int getOwnerUserID() throws XPIllegalStateException;

  /**
   * Get the date of the creation of the document instance underlying this message.
   * @throws XPIllegalStateException 
   */
  public XPDateTime getCreatedDate() throws XPIllegalStateException;

  /**
   * Get the time at which the document instance underlying this message was last changed.
   * @throws XPIllegalStateException 
   */
  public XPDateTime getLastModifiedDate() throws XPIllegalStateException;

  /**
   * Check if the discussion message has a created date attached.
   * @throws XPIllegalStateException 
   */
  public boolean hasCreatedDate() throws XPIllegalStateException;

  /**
   * Check if the discussion message has an attached last modified date.
   * @throws XPIllegalStateException 
   */
  public boolean hasLastModifiedDate() throws XPIllegalStateException;
  
  /**
   * Gets the description for the message.
   * @throws XPIllegalStateException
   */
  public String getDescription() throws XPIllegalStateException;

  /**
   * Sets the description for the message.
   * @param description
   * @throws XPIllegalStateException
   * @throws XPNullPointerException
   */
  public void setDescription(String description) throws XPIllegalStateException, XPNullPointerException;
}
