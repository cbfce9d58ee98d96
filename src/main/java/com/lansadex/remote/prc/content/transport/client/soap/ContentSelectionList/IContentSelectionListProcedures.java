/*
 * Remote interface for reading, listing, storing and removing selection lists, each call taking a
 * context string first. Every method declares RemoteException together with the transport,
 * content, authorization and security exceptions. The store call also declares a name conflict and
 * returns a SelectionList, and listing works per folder id.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentSelectionList;

import java.rmi.Remote;
import java.rmi.RemoteException;

public abstract interface IContentSelectionListProcedures
  extends Remote
{
  public abstract SelectionList getSelectionList(String context, String id)
    throws RemoteException, UndeclaredBackEndException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
  
  public abstract SelectionList[] getSelectionLists(String context, String folderId)
    throws RemoteException, UndeclaredBackEndException, IllegalStateException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
  
  public abstract void removeSelectionList(String context, String id)
    throws RemoteException, UndeclaredBackEndException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
  
  public abstract SelectionList storeSelectionList(String context, SelectionList selectionList)
    throws RemoteException, UndeclaredBackEndException, NameAlreadyInUseException, IllegalStateException, ContentException, TransportException, IllegalArgumentException, NullPointerException, AuthorizationException, ContentSecurityException;
}
