/*
 * Declares the remote SOAP operations on content folders: fetch by UUID or by path, fetch the
 * root, list subfolders, copy, move, remove and store. Every method takes a session token first
 * and declares RemoteException plus service-specific faults.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentFolder;

import java.rmi.RemoteException;

/**
 * The Service Endpoint Interface.
 */
public interface IContentFolderProcedures extends java.rmi.Remote {

	/**
	 * Copies the folder identified by folderUUID under the parent identified by
	 * toParentFolderUUID; moveFolder takes the same two UUIDs.
	 */
	void copyFolder(final String sessionToken, final String folderUUID, final String toParentFolderUUID) throws RemoteException,
			UndeclaredBackEndException, IllegalStateException, ContentException, TransportException, NullPointerException,
			AuthorizationException, ContentSecurityException;

	Folder getFolder(final String sessionToken, final String folderUUID) throws RemoteException, UndeclaredBackEndException,
			ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;

	Folder getFolderByPath(final String sessionToken, final String path) throws RemoteException, UndeclaredBackEndException,
			ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;

	/**
	 * Takes only the session token and, unlike the other seven methods, does not declare
	 * NullPointerException.
	 */
	Folder getRootFolder(final String sessionToken) throws RemoteException, UndeclaredBackEndException, ContentException,
			TransportException, AuthorizationException, ContentSecurityException;

	/**
	 * Returns the folders under the given folder as an array, and declares IllegalStateException
	 * as copy, move and store also do.
	 */
	Folder[] getSubFolders(final String sessionToken, final String folderUUID) throws RemoteException,
			UndeclaredBackEndException, IllegalStateException, ContentException, TransportException, NullPointerException,
			AuthorizationException, ContentSecurityException;

	void moveFolder(final String sessionToken, final String folderUUID, final String toParentFolderUUID) throws RemoteException,
			UndeclaredBackEndException, IllegalStateException, ContentException, TransportException, NullPointerException,
			AuthorizationException, ContentSecurityException;

	void removeFolder(final String sessionToken, final String folderUUID) throws RemoteException, UndeclaredBackEndException,
			ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;

	/**
	 * Returns the stored Folder, and is the only operation here that declares
	 * NameAlreadyInUseException.
	 */
	Folder storeFolder(final String sessionToken, final Folder folder) throws RemoteException, UndeclaredBackEndException,
			NameAlreadyInUseException, IllegalStateException, ContentException, TransportException, NullPointerException,
			AuthorizationException, ContentSecurityException;
}
