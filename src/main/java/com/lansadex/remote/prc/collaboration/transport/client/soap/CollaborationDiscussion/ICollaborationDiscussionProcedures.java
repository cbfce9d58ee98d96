/*
 * Declares the remote operations that fetch, store, remove and query discussions and their
 * messages, plus one that creates a reply message, each taking a String token as its first
 * argument. Because it extends java.rmi.Remote, every method declares RemoteException for failures
 * of the remote call itself. The Discussion, DiscussionMessage and filter types here are the
 * non-XP types that DTOConverter maps to and from their XP counterparts.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ICollaborationDiscussionProcedures extends Remote
{
	/**
	 * Takes only the token and an int id, and, like the other token-and-id methods, declares no
	 * NullPointerException; only the methods taking an object or text argument besides the token
	 * declare it.
	 */
	public Discussion         getDiscussion                      (String token, 
																  int    discussionId) 
		throws RemoteException, 
			   UndeclaredBackEndException, 
			   TransportException, 
			   IllegalArgumentException, 
			   CollaborationException, 
			   AuthorizationException;

	public DiscussionMessage  getDiscussionMessage               (String token, 
																  int    messageId) 
		throws RemoteException, 
			   UndeclaredBackEndException, 
			   TransportException, 
			   IllegalArgumentException, 
			   CollaborationException, 
			   AuthorizationException;

	/**
	 * The only method here that declares NameAlreadyInUseException; it returns a Discussion
	 * instead of void, so the caller gets the stored state back from the return value.
	 */
	public Discussion         storeDiscussion                    (String     token, 
																  Discussion discussion) 
		throws RemoteException, 
			   UndeclaredBackEndException, 
			   NameAlreadyInUseException, 
			   TransportException, 
			   IllegalArgumentException, 
			   NullPointerException, 
			   CollaborationException, 
			   AuthorizationException;

	public DiscussionMessage  storeDiscussionMessage             (String            token, 
																  DiscussionMessage message) 
		throws RemoteException, 
			   UndeclaredBackEndException, 
			   TransportException, 
			   IllegalArgumentException, 
			   NullPointerException, 
			   CollaborationException, 
			   AuthorizationException;

	public void               removeDiscussion                   (String token, 
																  int    discussionId) 
		throws RemoteException, 
			   UndeclaredBackEndException, 
			   TransportException, 
			   IllegalArgumentException, 
			   CollaborationException, 
			   AuthorizationException;

	public void               removeDiscussionMessage            (String token, 
																  int    messageId) 
		throws RemoteException, 
			   UndeclaredBackEndException, 
			   TransportException, 
			   IllegalArgumentException, 
			   CollaborationException, 
			   AuthorizationException;

	/**
	 * Here the int scopes the query to a project, and the DiscussionFilter carries the basic
	 * Filter with its result limit and QueryOrder array.
	 */
	public Discussion[]       queryDiscussions                   (String           token, 
																  int              projectId, 
																  DiscussionFilter filter) 
		throws RemoteException, 
			   UndeclaredBackEndException, 
			   TransportException, 
			   IllegalArgumentException, 
			   NullPointerException, 
			   CollaborationException, 
			   AuthorizationException;

	/**
	 * Same filter type as queryDiscussionMessagesInProject; the two differ only in whether the int
	 * is a discussion id or a project id.
	 */
	public DiscussionMessage[] queryDiscussionMessagesInDiscussion(String               token, 
																  int                  discussionId, 
																  DiscussionMessageFilter filter) 
		throws RemoteException, 
			   UndeclaredBackEndException, 
			   TransportException, 
			   IllegalArgumentException, 
			   NullPointerException, 
			   CollaborationException, 
			   AuthorizationException;

	/**
	 * Takes the subject and body as plain strings instead of a DiscussionMessage, and returns the
	 * message that was created.
	 */
	public DiscussionMessage createDiscussionReplyMessage(String token, 
														  int    discussionId, 
														  String subject, 
														  String body) 
		throws RemoteException, 
			   UndeclaredBackEndException, 
			   TransportException, 
			   IllegalArgumentException, 
			   NullPointerException, 
			   CollaborationException, 
			   AuthorizationException;

	public DiscussionMessage[] queryDiscussionMessagesInProject(String               token, 
																  int                  projectId, 
																  DiscussionMessageFilter filter) 
		throws RemoteException, 
			   UndeclaredBackEndException, 
			   TransportException, 
			   IllegalArgumentException, 
			   NullPointerException, 
			   CollaborationException, 
			   AuthorizationException;
}
