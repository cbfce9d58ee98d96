/*
 * Remote interface of the SOAP port. It fetches and stores a folder's ACL by login token and
 * folder UUID, and declares the generated fault types alongside RemoteException.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentSecurity;

public interface IContentSecurityProcedures extends java.rmi.Remote {
    public FolderACL getFolderACL(String loginToken, String folderUUID) throws java.rmi.RemoteException, UndeclaredBackEndException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
    public FolderACL storeFolderACL(String loginToken, String folderUUID, FolderACL folderACL) throws java.rmi.RemoteException, UndeclaredBackEndException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
}
