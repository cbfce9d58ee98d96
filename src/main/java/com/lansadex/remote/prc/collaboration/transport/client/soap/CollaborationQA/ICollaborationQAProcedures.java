/*
 * Remote SOAP operations that remove collaboration projects, either one by exact name or all
 * projects matching a name prefix.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationQA;

public interface ICollaborationQAProcedures extends java.rmi.Remote {
    /**
     * fileRemovalMode is passed through as an int, and besides RemoteException callers must handle
     * the four service-specific faults declared here.
     */
    public void removeProjectByName(String name, int fileRemovalMode) throws java.rmi.RemoteException, com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationQA.UndeclaredBackEndException, com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationQA.TransportException, com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationQA.CollaborationException, com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationQA.AuthorizationException;
    /**
     * Same contract as removal by name, but projects are selected by prefix.
     */
    public void removeProjectByPrefix(String prefix, int fileRemovalMode) throws java.rmi.RemoteException, com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationQA.UndeclaredBackEndException, com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationQA.TransportException, com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationQA.CollaborationException, com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationQA.AuthorizationException;
}
