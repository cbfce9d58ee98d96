package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the CollaborationDiscussionAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class CollaborationDiscussionAPISoapBindingStub extends AbstractSoapBindingStub implements ICollaborationDiscussionProcedures {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/CollaborationDiscussionAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {Discussion.class, DiscussionFilter.class, DiscussionMessage.class, DiscussionMessageFilter.class, Filter.class, QueryOrder.class};

    public CollaborationDiscussionAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public Discussion getDiscussion(String token, int discussionId) throws RemoteException {
        return (Discussion) invoke("getDiscussion", new Object[] {token, discussionId}, Discussion.class);
    }

    public DiscussionMessage getDiscussionMessage(String token, int messageId) throws RemoteException {
        return (DiscussionMessage) invoke("getDiscussionMessage", new Object[] {token, messageId}, DiscussionMessage.class);
    }

    public Discussion storeDiscussion(String token, Discussion discussion) throws RemoteException {
        return (Discussion) invoke("storeDiscussion", new Object[] {token, discussion}, Discussion.class);
    }

    public DiscussionMessage storeDiscussionMessage(String token, DiscussionMessage message) throws RemoteException {
        return (DiscussionMessage) invoke("storeDiscussionMessage", new Object[] {token, message}, DiscussionMessage.class);
    }

    public void removeDiscussion(String token, int discussionId) throws RemoteException {
        invoke("removeDiscussion", new Object[] {token, discussionId}, null);
    }

    public void removeDiscussionMessage(String token, int messageId) throws RemoteException {
        invoke("removeDiscussionMessage", new Object[] {token, messageId}, null);
    }

    public Discussion[] queryDiscussions(String token, int projectId, DiscussionFilter filter) throws RemoteException {
        return (Discussion[]) invoke("queryDiscussions", new Object[] {token, projectId, filter}, Discussion[].class);
    }

    public DiscussionMessage[] queryDiscussionMessagesInDiscussion(String token, int discussionId, DiscussionMessageFilter filter) throws RemoteException {
        return (DiscussionMessage[]) invoke("queryDiscussionMessagesInDiscussion", new Object[] {token, discussionId, filter}, DiscussionMessage[].class);
    }

    public DiscussionMessage createDiscussionReplyMessage(String token, int discussionId, String subject, String body) throws RemoteException {
        return (DiscussionMessage) invoke("createDiscussionReplyMessage", new Object[] {token, discussionId, subject, body}, DiscussionMessage.class);
    }

    public DiscussionMessage[] queryDiscussionMessagesInProject(String token, int projectId, DiscussionMessageFilter filter) throws RemoteException {
        return (DiscussionMessage[]) invoke("queryDiscussionMessagesInProject", new Object[] {token, projectId, filter}, DiscussionMessage[].class);
    }
}
