/*
 * Client-side manager that turns document and folder operations into calls on a remote session's
 * document and subscription procedures. Each query or lookup checks its arguments with
 * XPDocumentVerifier and sends the session's login token, the object IDs and any filter (converted
 * to transport form) to the server. The transport objects that come back are wrapped into local
 * document or folder objects bound to the same session. Insert, check-in, check-out and delete
 * calls are handed to the concrete XPDocument or XPDocumentFolder that XPDocumentConvertor.impl
 * returns. A server rejection of an argument becomes an internal exception naming the rejected ID;
 * any other exception goes through XPProceduralExceptionTranslationPolicy.
 */
package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.XPMultipleObjectException;
import com.lansadex.remote.prc.collaboration.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.collaboration.XPPermissionDeniedException;
import com.lansadex.remote.prc.collaboration.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.collaboration.project.IXPProject;
import com.lansadex.remote.prc.collaboration.security.XPClassID;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationDocumentProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.XPIllegalArgumentException;
import com.lansadex.remote.prc.xp.XPRemoteSession;

/**
 * Two classes named XPIllegalArgumentException appear in this class. The short name means the
 * imported transport-client one, caught around server calls. The openfoundation one is always
 * written fully qualified.
 */
public class XPDocumentManager implements IXPDocumentManager {
    /**
     * Used by every method: it supplies the procedure stubs, the login token and the current user
     * ID. It is also passed into every object built from server results or created here.
     */
    private XPRemoteSession session;

    public XPDocumentManager(XPRemoteSession session) {
        super();
        this.session = session;
    }

    /**
     * Gives a fresh filter for the queryDocuments overloads, which check it and convert it with
     * toTransport before sending.
     */
    public IXPDocumentFilter createDocumentFilter() {
        return XPDocumentFilter.createNew();
    }

    /**
     * Gives a fresh folder filter, which queryFolders converts to transport form in the same way.
     */
    public IXPDocumentFolderFilter createDocumentFolderFilter() {
        return XPDocumentFolderFilter.createNew();
    }

    /**
     * Queries a single project: the transport call takes an array of project IDs, so the one ID is
     * wrapped in a one-element array. The project is checked with the flag false, as for every
     * existing object passed to this class; insertNewDocument and insertNewFolder pass true only
     * for the object being inserted.
     */
    public IXPDocument[] queryDocuments(IXPProject project, IXPDocumentFilter documentFilter) throws XPCollaborationException, XPNullPointerException, XPIllegalStateException {
        XPDocumentVerifier.validCheck(project, "project", false);
        XPDocumentVerifier.validCheck(documentFilter, "documentFilter");
        IXPDocument[] rv = null;
        try {
            IXPCollaborationDocumentProcedures docProc = this.session.getCollaborationDocumentProcedures();
            com.lansadex.remote.prc.collaboration.transport.client.XPDocument[] docs = docProc.queryDocumentsInProjects(this.session.getLoginToken(), new int[] { project.getID() }, XPDocumentConvertor.impl(documentFilter).toTransport());
            rv = XPDocumentConvertor.docsFromTransport(docs, this.session);
        } catch (XPIllegalArgumentException xiae) {
            throw XPDocumentConvertor.createInternalException("Server rejected project ID: " + project.getID(), xiae);
        } catch (Exception e) {
            // Every other failure, including remote and permission errors, is mapped by the
            // translation policy. Since both catches throw, rv is always assigned when the method
            // returns.
            throw XPProceduralExceptionTranslationPolicy.translate(e);
        }
        return rv;
    }

    /**
     * Same steps as the project overload, but the single folder ID goes to
     * queryDocumentsInFolders.
     */
    public IXPDocument[] queryDocuments(IXPDocumentFolder documentFolder, IXPDocumentFilter documentFilter) throws XPCollaborationException, XPRemoteException, XPNullPointerException, XPIllegalStateException {
        XPDocumentVerifier.validCheck(documentFolder, "documentFolder", false);
        XPDocumentVerifier.validCheck(documentFilter, "documentFilter");
        IXPDocument[] rv = null;
        try {
            IXPCollaborationDocumentProcedures docProc = this.session.getCollaborationDocumentProcedures();
            com.lansadex.remote.prc.collaboration.transport.client.XPDocument[] docs = docProc.queryDocumentsInFolders(this.session.getLoginToken(), new int[] { documentFolder.getID() }, XPDocumentConvertor.impl(documentFilter).toTransport());
            rv = XPDocumentConvertor.docsFromTransport(docs, this.session);
        } catch (XPIllegalArgumentException xiae) {
            throw XPDocumentConvertor.createInternalException("Server rejected folder ID: " + documentFolder.getID(), xiae);
        } catch (Exception e) {
            throw XPProceduralExceptionTranslationPolicy.translate(e);
        }
        return rv;
    }

    /**
     * Sends the folder's ID and the converted folder filter to the queryFolders procedure. The
     * results are wrapped with docFoldersFromTransport rather than docsFromTransport.
     */
    public IXPDocumentFolder[] queryFolders(IXPDocumentFolder folder, IXPDocumentFolderFilter queryfilter) throws XPCollaborationException, XPRemoteException, XPNullPointerException, XPIllegalStateException {
        XPDocumentVerifier.validCheck(folder, "folder", false);
        XPDocumentVerifier.validCheck(queryfilter, "queryfilter");
        IXPDocumentFolder[] rv = null;
        try {
            IXPCollaborationDocumentProcedures docProc = this.session.getCollaborationDocumentProcedures();
            com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFolder[] docs = docProc.queryFolders(this.session.getLoginToken(), new int[] { folder.getID() }, XPDocumentConvertor.impl(queryfilter).toTransport());
            rv = XPDocumentConvertor.docFoldersFromTransport(docs, this.session);
        } catch (XPIllegalArgumentException xiae) {
            throw XPDocumentConvertor.createInternalException("Server rejected folder ID: " + folder.getID(), xiae);
        } catch (Exception e) {
            throw XPProceduralExceptionTranslationPolicy.translate(e);
        }
        return rv;
    }

    /**
     * Only the numeric ID is checked before the call. There is no separate server-rejection catch
     * here, so a transport XPIllegalArgumentException goes through the translation policy like any
     * other failure.
     */
    public IXPDocument getDocument(int documentID) throws XPCollaborationException, com.lansadex.openfoundation.util.XPIllegalArgumentException {
        XPDocumentVerifier.validCheck(documentID, "documentID");
        XPDocument rv = null;
        try {
            IXPCollaborationDocumentProcedures docProc = this.session.getCollaborationDocumentProcedures();
            com.lansadex.remote.prc.collaboration.transport.client.XPDocument transDoc = docProc.getDocument(this.session.getLoginToken(), documentID);
            rv = XPDocument.fromTransport(this.session, transDoc);
        } catch (Exception e) {
            throw XPProceduralExceptionTranslationPolicy.translate(e);
        }
        return rv;
    }

    /**
     * Mirrors getDocument for folders: the ID is checked and fetched, and the result is wrapped
     * with XPDocumentFolder.fromTransport.
     */
    public IXPDocumentFolder getDocumentFolder(int folderID) throws XPCollaborationException, XPRemoteException, com.lansadex.openfoundation.util.XPIllegalArgumentException {
        XPDocumentVerifier.validCheck(folderID, "folderID");
        XPDocumentFolder rv = null;
        try {
            IXPCollaborationDocumentProcedures docProc = this.session.getCollaborationDocumentProcedures();
            com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFolder transDocFld = docProc.getDocumentFolder(this.session.getLoginToken(), folderID);
            rv = XPDocumentFolder.fromTransport(this.session, transDocFld);
        } catch (Exception e) {
            throw XPProceduralExceptionTranslationPolicy.translate(e);
        }
        return rv;
    }

    /**
     * Fetches the project's top-level folder in one server call and wraps the result outside the
     * try.
     */
    public IXPDocumentFolder getTopLevelFolder(IXPProject project) throws XPCollaborationException, XPRemoteException, XPNullPointerException, XPIllegalStateException {
        XPDocumentVerifier.validCheck(project, "project", false);
        com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFolder fromCollab = null;
        try {
            fromCollab = this.session.getCollaborationDocumentProcedures().getTopLevelDocumentFolder(this.session.getLoginToken(), project.getID());
        } catch (XPIllegalArgumentException xiae) {
            throw XPDocumentConvertor.createInternalException("Server rejected project ID: " + project.getID(), xiae);
        } catch (Exception e) {
            throw XPProceduralExceptionTranslationPolicy.translate(e);
        }
        // Because this conversion is outside the try, an exception from fromTransport reaches the
        // caller untranslated.
        XPDocumentFolder rv = XPDocumentFolder.fromTransport(this.session, fromCollab);
        return rv;
    }

    /**
     * Only a null check is made here, not validCheck. The concrete document's delete does the
     * removal.
     */
    public void removeDocument(IXPDocument document) throws XPPermissionDeniedException, XPCollaborationException, XPRemoteException, XPNullPointerException {
        XPDocumentVerifier.nullCheck(document, "document");
        XPDocumentConvertor.impl(document).delete();
    }

    /**
     * Same as removeDocument: a null check, then the concrete folder's delete.
     */
    public void removeDocumentFolder(IXPDocumentFolder folder) throws XPPermissionDeniedException, XPCollaborationException, XPNullPointerException, XPRemoteException {
        XPDocumentVerifier.nullCheck(folder, "folder");
        XPDocumentConvertor.impl(folder).delete();
    }

    /**
     * Builds a document owned by the current session user. No document procedure is called here
     * directly; insertNewDocument is the method that takes such a document and inserts it under a
     * parent folder.
     */
    public IXPDocument createNewDocument(String name, String description) throws XPNullPointerException {
        XPDocumentVerifier.validCheck(name, "name");
        XPDocumentVerifier.validCheck(description, "description");
        int ownerUserId = this.session.getUserManager().getCurrentUserID();

        XPDocument rv = null;
        try {
            rv = XPDocument.createNew(this.session, name, description, ownerUserId);
        } catch (com.lansadex.openfoundation.util.XPIllegalArgumentException xiae) {
            throw XPDocumentConvertor.createInternalException("Session has invalid user ID: " + ownerUserId);
        }
        return rv;
    }

    /**
     * The new folder is checked with the flag true and the parent with false. Both are turned into
     * concrete folders before insert. The caller's own newFolder instance is returned, not a new
     * object.
     */
    public IXPDocumentFolder insertNewFolder(IXPDocumentFolder parentFolder, IXPDocumentFolder newFolder, boolean inheritSecurity) throws XPPermissionDeniedException, XPNameAlreadyInUseException, XPCollaborationException, XPNullPointerException, XPIllegalStateException, XPRemoteException {
        XPDocumentVerifier.validCheck(parentFolder, "parentFolder", false);
        XPDocumentVerifier.validCheck(newFolder, "newFolder", true);
        XPDocumentConvertor.impl(newFolder).insert(XPDocumentConvertor.impl(parentFolder), inheritSecurity);
        return newFolder;
    }

    /**
     * Unlike createNewDocument, name and description go to XPDocumentFolder.createNew without a
     * verifier check here. A rejection is reported as a bad owner ID, as in createNewDocument.
     */
    public IXPDocumentFolder createNewFolder(String name, String description) throws XPNullPointerException {
        int ownerUserId = this.session.getUserManager().getCurrentUserID();

        XPDocumentFolder rv = null;
        try {
            rv = XPDocumentFolder.createNew(this.session, name, description, ownerUserId);
        } catch (com.lansadex.openfoundation.util.XPIllegalArgumentException xiae) {
            throw XPDocumentConvertor.createInternalException("Session has invalid user ID: " + ownerUserId);
        }
        return rv;
    }

    /**
     * The comment, content stream, language and inheritance flag are passed unchanged to the
     * concrete document's insert, together with the concrete parent folder. The same document
     * instance is returned.
     */
    public IXPDocument insertNewDocument(IXPDocumentFolder parentFolder, IXPDocument document, String checkInComment, XPInputStream inStream, String language, boolean inheritSecurity) throws XPPermissionDeniedException, XPCollaborationException, XPRemoteException, XPNullPointerException, XPIllegalStateException {
        XPDocumentVerifier.validCheck(parentFolder, "parentFolder", false);
        XPDocumentVerifier.validCheck(document, "document", true);
        XPDocumentConvertor.impl(document).insert(XPDocumentConvertor.impl(parentFolder), checkInComment, inStream, language, inheritSecurity);
        return document;
    }

    /**
     * Checks the document and hands the check-out to its concrete object.
     */
    public void checkOutDocument(IXPDocument document) throws XPPermissionDeniedException, XPCollaborationException, XPRemoteException, XPNullPointerException, XPIllegalStateException {
        XPDocumentVerifier.validCheck(document, "document", false);
        XPDocumentConvertor.impl(document).checkOut();
    }

    /**
     * Checks the document and hands the undo of a check-out to its concrete object.
     */
    public void undoDocumentCheckout(IXPDocument document) throws XPPermissionDeniedException, XPCollaborationException, XPRemoteException, XPNullPointerException, XPIllegalStateException {
        XPDocumentVerifier.validCheck(document, "document", false);
        XPDocumentConvertor.impl(document).undoCheckOut();
    }

    /**
     * The content, comment and language go to the concrete document's checkIn. keepCheckedOut is
     * passed through unchanged.
     */
    public void checkInDocument(IXPDocument document, String checkInComment, XPInputStream inStream, String lang, boolean keepCheckedOut) throws XPPermissionDeniedException, XPCollaborationException, XPRemoteException, XPNullPointerException, XPIllegalStateException {
        XPDocumentVerifier.validCheck(document, "document", false);
        XPDocumentConvertor.impl(document).checkIn(checkInComment, inStream, lang, keepCheckedOut);
    }

    /**
     * All five arguments are checked before any remote call. Documents and folders are then copied
     * in one server call that carries only ID arrays. For example, two documents with IDs 5 and 9
     * and no folders become {5, 9} and an empty folder array, if ToIdArray maps an empty array to
     * an empty one.
     */
    public void copyToFolder(IXPDocumentFolder sourceParentFolder, IXPDocumentFolder targetFolder, IXPDocument[] documentsToCopy, IXPDocumentFolder[] foldersToCopy, boolean inheritSecurity, String documentHistoryComment) throws XPPermissionDeniedException, XPCollaborationException, XPNullPointerException, XPIllegalStateException, XPMultipleObjectException {
        XPDocumentVerifier.validCheck(sourceParentFolder, "sourceParentFolder", false);
        XPDocumentVerifier.validCheck(targetFolder, "targetFolder", false);
        XPDocumentVerifier.validCheck(documentsToCopy, "documentsToCopy", false);
        XPDocumentVerifier.validCheck(foldersToCopy, "foldersToCopy", false);
        XPDocumentVerifier.validCheck(documentHistoryComment, "documentHistoryComment");
        try {
            this.session.getCollaborationDocumentProcedures().copyToFolder(this.session.getLoginToken(), sourceParentFolder.getID(), targetFolder.getID(), XPDocumentConvertor.ToIdArray(documentsToCopy), XPDocumentConvertor.ToIdArray(foldersToCopy), inheritSecurity, documentHistoryComment);
        } catch (XPIllegalArgumentException xiae) {
            // Reports a rejected copy without naming any single ID, because the call carries many.
            throw XPDocumentConvertor.createInternalException("Server rejected copy operation", xiae);
        } catch (Exception e) {
            throw XPProceduralExceptionTranslationPolicy.translate(e);
        }
    }

    /**
     * Subscription calls name their target by a class ID, the object ID and the ID of the
     * containing project. impl supplies the concrete folder, whose getContainingProjectId provides
     * that project ID.
     */
    public int[] getSubscribedUserIDs(IXPDocumentFolder documentFolder)
            throws XPCollaborationException, XPRemoteException,
            XPNullPointerException, XPIllegalStateException {
        XPDocumentVerifier.validCheck(documentFolder, "documentFolder", false);
        XPDocumentFolder folder = XPDocumentConvertor.impl(documentFolder);

        int[] subscribedUserIDs = null;
        
        // This folder variant has no separate server-rejection catch, unlike the document variant
        // below, so every failure goes through the translation policy.
        try {
            subscribedUserIDs = session.getCollaborationSubscriptionProcedures().getSubscribedUserIDs(session.getLoginToken(),
                    XPClassID.DOCUMENT_FOLDER.intValue(), folder.getID(), folder.getContainingProjectId());
        } catch (Exception xpProceduralException) {
            throw XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
        } 
        return subscribedUserIDs;
    }

    /**
     * Checks the folder and the user ID array, then subscribes those users to the folder with the
     * DOCUMENT_FOLDER class ID.
     */
    public void subscribeUsers(IXPDocumentFolder documentFolder, int[] userIDs) throws XPCollaborationException, XPMultipleObjectException, 
            XPRemoteException, XPIllegalStateException, XPNullPointerException,
            com.lansadex.openfoundation.util.XPIllegalArgumentException {
        XPDocumentVerifier.validCheck(documentFolder, "documentFolder", false);
        XPDocumentVerifier.validCheck(userIDs, "userIDs", false);
        XPDocumentFolder folder = XPDocumentConvertor.impl(documentFolder);

        try {
            session.getCollaborationSubscriptionProcedures().subscribeUsers(session.getLoginToken(),
                    XPClassID.DOCUMENT_FOLDER.intValue(), folder.getID(), folder.getContainingProjectId(), userIDs);
        } catch (Exception xpProceduralException) {
            throw XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
        } 
    }

    /**
     * Mirror of the folder subscribeUsers: the same checks and arguments, sent to
     * unsubscribeUsers.
     */
    public void unsubscribeUsers(IXPDocumentFolder documentFolder, int[] userIDs) throws XPCollaborationException, XPRemoteException, XPNullPointerException,
            XPIllegalStateException, com.lansadex.openfoundation.util.XPIllegalArgumentException {
        XPDocumentVerifier.validCheck(documentFolder, "documentFolder", false);
        XPDocumentVerifier.validCheck(userIDs, "userIDs", false);
        XPDocumentFolder folder = XPDocumentConvertor.impl(documentFolder);

        try {
            session.getCollaborationSubscriptionProcedures().unsubscribeUsers(session.getLoginToken(),
                    XPClassID.DOCUMENT_FOLDER.intValue(), folder.getID(), folder.getContainingProjectId(), userIDs);
        } catch (Exception xpProceduralException) {
            throw XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
        } 
    }

    /**
     * Same call as the folder variant, but with the DOCUMENT class ID and the document's own
     * containing project.
     */
    public int[] getSubscribedUserIDs(IXPDocument document) throws XPCollaborationException, XPRemoteException, XPNullPointerException, XPIllegalStateException {
        XPDocumentVerifier.validCheck(document, "document", false);
        XPDocument documentImpl = XPDocumentConvertor.impl(document);

        int[] subscribedUserIDs = null;
        
        try {
            subscribedUserIDs = session.getCollaborationSubscriptionProcedures().getSubscribedUserIDs(session.getLoginToken(),
                    XPClassID.DOCUMENT.intValue(), documentImpl.getID(), documentImpl.getContainingProjectId());
        } catch (XPIllegalArgumentException xiae) {
            throw XPDocumentConvertor.createInternalException("Server rejected document ID: " + document.getID(), xiae);
        } catch (Exception xpProceduralException) {
            throw XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
        } 
        return subscribedUserIDs;
    }

    /**
     * Subscribes the given users to the document, using the DOCUMENT class ID and the document's
     * containing project.
     */
    public void subscribeUsers(IXPDocument document, int[] userIDs)throws XPCollaborationException, XPMultipleObjectException,
            XPRemoteException, XPNullPointerException, XPIllegalStateException, com.lansadex.openfoundation.util.XPIllegalArgumentException {
        XPDocumentVerifier.validCheck(document, "document", false);
        XPDocumentVerifier.validCheck(userIDs, "userIDs", false);
        XPDocument documentImpl = XPDocumentConvertor.impl(document);

        try {
            session.getCollaborationSubscriptionProcedures().subscribeUsers(session.getLoginToken(),
                    XPClassID.DOCUMENT.intValue(), documentImpl.getID(), documentImpl.getContainingProjectId(), userIDs);
        } catch (Exception xpProceduralException) {
            throw XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
        } 
    }

    /**
     * Unsubscribes the given users from the document, with the same arguments as the document
     * subscribeUsers.
     */
    public void unsubscribeUsers(IXPDocument document, int[] userIDs) throws XPCollaborationException, XPRemoteException,
            XPNullPointerException, com.lansadex.openfoundation.util.XPIllegalArgumentException, XPIllegalStateException {
        XPDocumentVerifier.validCheck(document, "document", false);
        XPDocumentVerifier.validCheck(userIDs, "userIDs", false);
        XPDocument documentImpl = XPDocumentConvertor.impl(document);

        try {
            session.getCollaborationSubscriptionProcedures().unsubscribeUsers(session.getLoginToken(),
                    XPClassID.DOCUMENT.intValue(), documentImpl.getID(), documentImpl.getContainingProjectId(), userIDs);
        } catch (Exception xpProceduralException) {
            throw XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
        } 
    }
}
