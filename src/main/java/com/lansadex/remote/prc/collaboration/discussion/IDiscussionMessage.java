package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.remote.prc.collaboration.CollaborationException;
import com.lansadex.remote.prc.collaboration.project.IProject;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * Represents a message for the discussion. On the API-level a discussion message is equivalent to a
 * document, meaning that it contains both a subject and a description/body tag.
 */
public interface IDiscussionMessage
{

  /**
   * Store the message. Only an additional or modified description and body will also trigger an
   * explicit update of the corresponding document.
   * 
   * @throws CollaborationException
   * @throws RemoteException
   */
  public void store() throws CollaborationException, RemoteException;

  /**
   * Get the details-URL for the discussion message. The method always returns the generic URL. The
   * caller of this call has to insert the actual rw-docid into the URL afterwards.
   */
  public String getDetailsURL();

  /**
   * Get the subject of the message.
   */
  public String getSubject();

  /**
   * Set the subject of the message.
   */
  public void setSubject(String subject);

  /**
   * Get the body of the discussion message. This retrieves the body of the underlying document which
   * is kept in sync with the contents of the discussion.
   */
  public String getBody();

  /**
   * Set the body of the discussion message. This will set the body of the underlying document which
   * is kept in sync with the contents of the discussion.
   */
  public void setBody(String body);

  /**
   * Get whether the message is approved.
   */
  public boolean isApproved();

  /**
   * Set whether the message is approved.
   * 
   * @param approved the new status of the message
   */
  public void setApproved(boolean approved);

  /**
   * Create a discussion reply message.
   * 
   * @param subject the subject of the new message
   * @param body the body of the new message
   * @return a new discussion reply message
   * @throws CollaborationException
   * @throws RemoteException
   */
  public IDiscussionMessage createDiscussionReplyMessage(String subject, String body) throws CollaborationException, RemoteException;

  /**
   * Get the ID of the message (i.e. it's underlying document instance ID).
   */
  public int getID();

  /**
   * Get the project the message belongs to.
   * 
   * @throws CollaborationException
   * @throws RemoteException
   */
  public IProject getContainingProject() throws CollaborationException, RemoteException;

  /**
   * Get the discussion the message belongs to.
   * 
   * @throws CollaborationException
   * @throws RemoteException
   */
  public IDiscussion getContainingDiscussion() throws CollaborationException, RemoteException;

  /**
   * Get the owner of the discussion message (i.e. the owner of the underlying document).
   */
  public int getOwnerUserID();

  /**
   * Get the date of the creation of the underlying document instance.
   */
  public Date getCreatedDate();

  /**
   * Get the last time this underlying document instance was modified.
   */
  public Date getLastModifiedDate();

  /**
   * Check if the message has an attached created date.
   */
  public boolean hasCreatedDate();

  /**
   * Check if a message has an attached last modified date.
   */
  public boolean hasLastModifiedDate();

  /**
   * Get the description of a discussion message.
   */
  public String getDescription();

  /**
   * Set the description of the message.  This will set the description of the
   * underlying document instance as well.
   * @param descr
   */
  public void setDescription(String descr);
}
