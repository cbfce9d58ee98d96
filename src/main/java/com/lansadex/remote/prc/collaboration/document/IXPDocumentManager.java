/*
 * Declares the service that queries, fetches, creates, inserts, checks out and in, copies and
 * removes documents and folders, and keeps user subscriptions on both. The create methods take
 * only a name and description and declare only XPNullPointerException. The insert methods take
 * such an object with a parent folder and declare permission, collaboration and remote failures.
 * Queries take a project or folder scope plus a filter from createDocumentFilter or
 * createDocumentFolderFilter.
 */
package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.XPMultipleObjectException;
import com.lansadex.remote.prc.collaboration.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.collaboration.XPPermissionDeniedException;
import com.lansadex.remote.prc.collaboration.project.IXPProject;

public abstract interface IXPDocumentManager
{
  public abstract IXPDocumentFilter createDocumentFilter();

  public abstract IXPDocumentFolderFilter createDocumentFolderFilter();

  /**
   * Overloaded with the next method: one form takes a project as scope, the other a folder, both
   * with the same document filter type.
   */
  public abstract IXPDocument[] queryDocuments(IXPProject project, IXPDocumentFilter filter)
    throws XPIllegalStateException, XPNullPointerException, XPCollaborationException, XPRemoteException;

  public abstract IXPDocument[] queryDocuments(IXPDocumentFolder folder, IXPDocumentFilter filter)
    throws XPIllegalStateException, XPNullPointerException, XPCollaborationException, XPRemoteException;

  /**
   * Folder queries take only a folder as scope; getTopLevelFolder gives a starting folder for a
   * project.
   */
  public abstract IXPDocumentFolder[] queryFolders(IXPDocumentFolder folder, IXPDocumentFolderFilter filter)
    throws XPIllegalStateException, XPNullPointerException, XPCollaborationException, XPRemoteException;

  /**
   * Lookup by integer ID declares XPIllegalArgumentException rather than a null failure, so an
   * unacceptable ID is reported as an argument error.
   */
  public abstract IXPDocument getDocument(int documentID)
    throws XPIllegalArgumentException, XPCollaborationException, XPRemoteException;

  public abstract IXPDocumentFolder getDocumentFolder(int folderID)
    throws XPIllegalArgumentException, XPCollaborationException, XPRemoteException;

  public abstract IXPDocumentFolder getTopLevelFolder(IXPProject project)
    throws XPIllegalStateException, XPNullPointerException, XPCollaborationException, XPRemoteException;

  public abstract void removeDocument(IXPDocument document)
    throws XPNullPointerException, XPPermissionDeniedException, XPCollaborationException, XPRemoteException;

  public abstract void removeDocumentFolder(IXPDocumentFolder folder)
    throws XPNullPointerException, XPPermissionDeniedException, XPCollaborationException, XPRemoteException;

  public abstract IXPDocument createNewDocument(String name, String description)
    throws XPNullPointerException;

  /**
   * Besides permission failures, inserting a folder declares XPNameAlreadyInUseException, which
   * document insertion does not declare.
   */
  public abstract IXPDocumentFolder insertNewFolder(IXPDocumentFolder parentFolder, IXPDocumentFolder folder, boolean defaultSecurity)
    throws XPIllegalStateException, XPNullPointerException, XPPermissionDeniedException, XPNameAlreadyInUseException, XPCollaborationException, XPRemoteException;

  public abstract IXPDocumentFolder createNewFolder(String name, String description)
    throws XPNullPointerException;

  /**
   * Takes the content type, content stream and file name apart from the document object, together
   * with the target folder and the default-security flag.
   */
  public abstract IXPDocument insertNewDocument(IXPDocumentFolder folder, IXPDocument document, String contentType, XPInputStream content, String fileName, boolean defaultSecurity)
    throws XPIllegalStateException, XPNullPointerException, XPPermissionDeniedException, XPCollaborationException, XPRemoteException;

  public abstract void checkOutDocument(IXPDocument document)
    throws XPIllegalStateException, XPNullPointerException, XPPermissionDeniedException, XPCollaborationException, XPRemoteException;

  /**
   * Check-in passes the same three content values that insertNewDocument takes, and keepCheckedOut
   * chooses whether the document remains checked out after the call.
   */
  public abstract void checkInDocument(IXPDocument document, String contentType, XPInputStream content, String fileName, boolean keepCheckedOut)
    throws XPIllegalStateException, XPNullPointerException, XPPermissionDeniedException, XPCollaborationException, XPRemoteException;

  public abstract void undoDocumentCheckout(IXPDocument document)
    throws XPIllegalStateException, XPNullPointerException, XPPermissionDeniedException, XPCollaborationException, XPRemoteException;

  /**
   * Takes documents and folders together in one call, with an includeSecurity flag and a comment,
   * and declares XPMultipleObjectException beside the usual failures.
   */
  public abstract void copyToFolder(IXPDocumentFolder sourceFolder, IXPDocumentFolder targetFolder, IXPDocument[] documents, IXPDocumentFolder[] folders, boolean includeSecurity, String comment)
    throws XPIllegalStateException, XPNullPointerException, XPCollaborationException, XPRemoteException, XPMultipleObjectException;

  /**
   * Subscriptions are handled as arrays of integer user IDs, per folder here and per document in
   * the overloads below.
   */
  public abstract int[] getSubscribedUserIDs(IXPDocumentFolder folder)
    throws XPCollaborationException, XPIllegalStateException, XPNullPointerException, XPRemoteException;

  /**
   * subscribeUsers declares XPMultipleObjectException but unsubscribeUsers does not; both declare
   * XPIllegalArgumentException for the ID array.
   */
  public abstract void subscribeUsers(IXPDocumentFolder folder, int[] userIDs)
    throws XPCollaborationException, XPIllegalStateException, XPMultipleObjectException, XPNullPointerException, XPRemoteException, XPIllegalArgumentException;

  public abstract void unsubscribeUsers(IXPDocumentFolder folder, int[] userIDs)
    throws XPCollaborationException, XPIllegalStateException, XPNullPointerException, XPRemoteException, XPIllegalArgumentException;

  public abstract int[] getSubscribedUserIDs(IXPDocument document)
    throws XPCollaborationException, XPIllegalStateException, XPNullPointerException, XPRemoteException;

  public abstract void subscribeUsers(IXPDocument document, int[] userIDs)
    throws XPCollaborationException, XPIllegalStateException, XPMultipleObjectException, XPNullPointerException, XPRemoteException, XPIllegalArgumentException;

  public abstract void unsubscribeUsers(IXPDocument document, int[] userIDs)
    throws XPCollaborationException, XPIllegalStateException, XPNullPointerException, XPRemoteException, XPIllegalArgumentException;
}
