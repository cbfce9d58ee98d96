package com.lansadex.remote.prc.collaboration.transport.client;

import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;

/**
 * Client-side contract for discussion calls. Every method takes the session token first and
 * addresses objects by int id. Adding a checked exception to a method forces every caller going
 * through this interface to handle it. Only storeDiscussion declares XPNameAlreadyInUseException;
 * storing a message does not. Methods that take an object, text or filter also declare
 * XPNullPointerException, while lookups and removals by id do not. createDiscussionReplyMessage
 * builds the reply from a discussion id, subject and body rather than from a message object. The
 * two message queries share one filter type but are scoped by project id and by discussion id
 * respectively.
 */
public interface IXPCollaborationDiscussionProcedures {
	/**
	 * Gets the discussion with the given identifier.
	 
	 * @param discussionId the given identifier.
	 */
	public XPDiscussion getDiscussion(String sessionToken, int discussionId) throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPIllegalArgumentException, XPUndeclaredBackEndException;

	/**
	 * Gets the discussion message with the given identifier.
	 
	 * @param messageId the given identifier.
	 */
	public XPDiscussionMessage getDiscussionMessage(String sessionToken, int messageId) throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPIllegalArgumentException, XPUndeclaredBackEndException;

	/**
	 * Creates or updates (if applicable) the given discussion.
	 
	 * @param discussion the given discussion.
	 */
	public XPDiscussion storeDiscussion(String sessionToken, XPDiscussion discussion) throws XPCollaborationException, XPNameAlreadyInUseException, XPAuthorizationException, XPTransportException, XPNullPointerException, XPIllegalArgumentException, XPUndeclaredBackEndException;

	/**
	 * Creates or updates (if applicable) the given discussion message.
	 
	 * @param message the given discussion message.
	 */
	public XPDiscussionMessage storeDiscussionMessage(String sessionToken, XPDiscussionMessage message) throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPNullPointerException, XPIllegalArgumentException, XPUndeclaredBackEndException;

	/**
	 * Creates reply message to the given discussion.
	 * 
	 * @param discussionId will be the parent discussion for the reply message
	 * @param subject message thread subject
	 * @param body the message content
	 */
	public XPDiscussionMessage createDiscussionReplyMessage(String sessionToken, int discussionId, String subject, String body) throws XPCollaborationException,  XPAuthorizationException, XPTransportException, XPIllegalArgumentException, XPNullPointerException, XPUndeclaredBackEndException;

	/**
	 * Deletes the discussion with the given identifier.
	 
	 * @param discussionId the given identifier.
	 */
	public void removeDiscussion(String sessionToken, int discussionId) throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPIllegalArgumentException, XPUndeclaredBackEndException;

	/**
	 * Deletes the discussion message with the given identifier.
	 * 
	 * @param messageId the given discussion message
	 */
	public void removeDiscussionMessage(String sessionToken, int messageId) throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPIllegalArgumentException, XPUndeclaredBackEndException;

	/**
	 * Returns a subset of the discussions in the given project.
	 
	 * @param projectId the given project
	 */
	public XPDiscussion[] queryDiscussions(String sessionToken, int projectId, XPDiscussionFilter filter) throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPIllegalArgumentException, XPNullPointerException, XPUndeclaredBackEndException;

	/**
	 * Returns a subset of the discussion messages in the given project.
	 
	 * @param projectId the given project.
	 */
	public XPDiscussionMessage[] queryDiscussionMessagesInProject(String sessionToken, int projectId, XPDiscussionMessageFilter filter) throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPIllegalArgumentException, XPNullPointerException, XPUndeclaredBackEndException;

	/**
	 * Returns a subset of the discussion messages in the given discussion.
	 
	 * @param discussionId the given discussion
	 */
	public XPDiscussionMessage[] queryDiscussionMessagesInDiscussion(String sessionToken, int discussionId, XPDiscussionMessageFilter filter) throws XPCollaborationException, XPTransportException, XPAuthorizationException, XPIllegalArgumentException, XPNullPointerException, XPUndeclaredBackEndException;

}
