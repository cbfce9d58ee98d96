package com.lansadex.remote.prc.collaboration.transport.client;

import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;

//***********************************************
//SubscriptionFacet
//***********************************************

public interface IXPCollaborationSubscriptionProcedures {
/**
 * Returns an array of the user IDs corresponding to the subscribers of the objects of the specified type in the specified project or subproject.
 * 
 * @param projectOrSubprojectId the project or subproject to get the objects and their subscribers from.
 * @param objectType the type of object to filter on.
 */
public int[] getSubscribedUserIDs(String sessionToken, int projectOrSubprojectId, int filter, int objectType) throws XPIllegalArgumentException,  XPAuthorizationException, XPCollaborationException, XPTransportException, XPUndeclaredBackEndException;

/** 
 * Subscribes the given users to the specified object. 
 * @param projectId the project that contains the object.
 * @param transportId the object's ID.
 * @param transportType the object's type.
 * @param subscribers an array of user IDs denoting the users to subscribe.
 */
public void subscribeUsers(String sessionToken, int projectId, int transportId, int transportType, int[] subscribers) throws XPIllegalArgumentException, XPNullPointerException, XPEncodedMultipleException,  XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

/**
 * Subscribes the given users to the given project.
 * @param projectId the project.
 * @param userIds an array of user IDs denoting the users to subscribe.
 * @param sendEmailNotification if true, send a confirmation email
 */
public void subscribeUsersToProject(String sessionToken, int projectId, int[] userIds, boolean sendEmailNotification) throws XPIllegalArgumentException, XPNullPointerException, XPEncodedMultipleException,  XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

/**
 * Unsubscribes the given users from the specified object. 
 * @param projectId the project that contains the object.
 * @param transportId the object's ID.
 * @param transportType the object's type.
 * @param subscribers an array of user IDs denoting the users to unsubscribe.
 */
public void unsubscribeUsers(String sessionToken, int projectId, int transportId, int transportType, int[] subscribers) throws XPIllegalArgumentException, XPNullPointerException,  XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

}
