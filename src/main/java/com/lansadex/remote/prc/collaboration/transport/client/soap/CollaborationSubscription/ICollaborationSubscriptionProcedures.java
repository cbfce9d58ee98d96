/*
 * Declares the four remote subscription operations that the SOAP stub implements and that
 * CollaborationSubscriptionAPIStubAdapter calls one-for-one with the same arguments.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSubscription;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ICollaborationSubscriptionProcedures extends Remote
{
  /**
   * Beyond RemoteException, each method lists its own exception types, while the adapter decides
   * which exception to raise by matching SOAP fault codes.
   */
  int[] getSubscribedUserIDs(String loginToken, int classID, int objectID, int projectID) throws RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, CollaborationException, AuthorizationException;
  void subscribeUsers(String loginToken, int classID, int objectID, int projectID, int[] userIDs) throws RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, EncodedMultipleException, NullPointerException, CollaborationException, AuthorizationException;
  void subscribeUsersToProject(String loginToken, int projectID, int[] userIDs, boolean notifyForAllCreation) throws RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, EncodedMultipleException, NullPointerException, CollaborationException, AuthorizationException;
  void unsubscribeUsers(String loginToken, int classID, int objectID, int projectID, int[] userIDs) throws RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, NullPointerException, CollaborationException, AuthorizationException;
}
