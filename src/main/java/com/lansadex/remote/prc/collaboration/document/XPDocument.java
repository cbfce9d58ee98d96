package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPClassNotFoundException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.collaboration.XPPermissionDeniedException;
import com.lansadex.remote.prc.collaboration.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationDocumentProcedures;
import com.lansadex.remote.prc.xp.XPRemoteSession;
import com.lansadex.remote.rat.XPBinaryContainer;

/**
 * Represents a collaboration document.
 */
public class XPDocument extends XPDocumentBase implements IXPDocument {
    /**
     * Local copy of the server's checked-out flag. copyFromTransport overwrites it, and checkOut,
     * undoCheckOut and checkIn also set it locally.
     */
    private boolean checkedOut;
    private String author;
    private XPDateTime checkedOutDate;
    private String contentType;
    private String contentUrl;
    // -2: not yet retrieved from the server, -1: not published to the portal
    private int publishedToPortalID = -2;

    /**
     * Stores the properties of this live document to the server and refreshes this object 
     * from the stored copy.
     *<p>
     * Calling this method updates the remote representation of this resource, so it should be called whenever 
     * one or more of the properties of the XPDocument object have been changed. 
     */
    public void store()
        throws
            XPPermissionDeniedException,
            XPCollaborationException,
            XPRemoteException,
            XPIllegalStateException {
        checkStateNotDeleted();
        checkStateNotNew();

        com.lansadex.remote.prc.collaboration.transport.client.XPDocument toStore = toTransport();
        IXPCollaborationDocumentProcedures docProc = session.getCollaborationDocumentProcedures();

        com.lansadex.remote.prc.collaboration.transport.client.XPDocument stored = null;
        try {
            // hasSecurityChanged() is passed along with the document.
            stored = docProc.storeDocument(session.getLoginToken(), toStore, hasSecurityChanged());
        } catch (Exception e) {
            throw XPProceduralExceptionTranslationPolicy.translate(e);
        }

        // Refreshes this object from the copy the server returned. If the server returns null, the
        // local values are kept as they are.
        copyFromTransport(stored);
    }

    /**
     * Retrieves the URL of the document on the server.
     * <p>
     * Note that a document must be live for the URL to be available. Deleted documents throw an 
     * XPIllegalStateException. New documents, which have not been stored, throw an XPIllegalStateException.
     *
     * @return A String as a URL representing the location of the document on the server.
     * @throws XPIllegalStateException if the document is in a deleted or new state.
     * @see XPDocument#isStateNew
     * @see XPDocument#isStateLive
     * @see XPDocument#isStateDeleted 
     */
    public String getContentURL() throws com.lansadex.openfoundation.util.XPIllegalStateException {
        checkStateNotDeleted();
        checkStateNotNew();

        return contentUrl;
    }

    /**
     * This method returns the author of the document.
     * 
     * @return The author of the document will be returned.
     * @throws XPIllegalStateException if the document is in a deleted state.
     * @see XPDocument#isStateNew
     * @see XPDocument#isStateLive
     * @see XPDocument#isStateDeleted 
     */
    public String getAuthor() throws XPIllegalStateException {
        checkStateNotDeleted();
        return author;
    }

    /**
     * This method sets the author of the document.
     *
     * @param author: The author of the document will be set to this String.
     * @throws XPIllegalStateException if the document is in a deleted state.
     * @throws XPNullPointerException if author is null.
     * @see XPDocument#isStateNew
     * @see XPDocument#isStateLive
     * @see XPDocument#isStateDeleted 
     */
    public void setAuthor(String author) throws XPIllegalStateException, XPNullPointerException {
        checkStateNotDeleted();
        XPDocumentVerifier.validCheck(author, "author");

        this.author = author;
    }

    /**
     * This method returns the checked-out date of the document. 
     * <p>
     * In order to have a checked-out date, the document must be checked out. 
     * <p>
     * To determine if a document has a checked-out date this method calls 
     * hasCheckedOutDate(). The checked-out date can only be accessed if a document 
     * is checked out, so to know the checked-out date of a document, use these methods:
     * <code>
     * if (doc.isCheckedOut()) {
     *     if (doc.hasCheckedOutDate()) {
     *         XPDateTime checkedOutDate = doc.getCheckedOutDate();
     *     }
     * }</code>
     * <p>
     * @return An XPDateTime object, which represents the checked-out date of the document.
     * @throws XPIllegalStateException if the document is in a deleted or new state, is not checked out, 
     * or has no checked-out date.
     * @see XPDocument#isStateNew
     * @see XPDocument#isStateLive
     * @see XPDocument#isStateDeleted 
     */
    public com.lansadex.openfoundation.util.XPDateTime getCheckedOutDate()
        throws
            com.lansadex.openfoundation.util.XPIllegalStateException {
        checkStateNotDeleted();
        checkStateNotNew();

        // The not-checked-out case is reported first, before the missing-date case.
        if (checkedOut) {
            if (hasCheckedOutDate()) {
                return checkedOutDate;
            } else {
                throw new XPIllegalStateException("Document has no Checked Out Date.");
            }
        } else {
            throw new XPIllegalStateException("Document is not checked out.");

        }
    }

    /**
     * This method checks to see if the checked-out date of the document exists.
     * 
     * @return A boolean value is returned indicating if the document has a checked-out date.
     * @throws XPIllegalStateException if the document is in a deleted state.
     * @see XPDocument#isStateNew
     * @see XPDocument#isStateLive
     * @see XPDocument#isStateDeleted 
     */
    public boolean hasCheckedOutDate() throws XPIllegalStateException {
        // A new document returns false, because createNew sets checkedOut to false. A deleted
        // document throws through isCheckedOut().
        if (isCheckedOut() && checkedOutDate != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This method returns a boolean value indicating if the document is checked out.
     * <p>
     * Invocation of this method is allowed on a "live" document and on a "new", not 
     * "deleted" document. In other cases calling this method will result in an exception 
     * (XPIllegalStateException).
     * 
     * @return Boolean value is returned indicating if the document is checked out.
     * @throws XPIllegalStateException if the document is in a deleted state.
     * @see XPDocument#isStateNew
     * @see XPDocument#isStateLive
     * @see XPDocument#isStateDeleted 
     */
    public boolean isCheckedOut() throws XPIllegalStateException {
        checkStateNotDeleted();
        return this.checkedOut;
    }

    /**
     * This method returns the input stream containing the contents of the document.
     * <p>
     * The content is retrieved from the server using the document's ID.
     * <p>
     * It's up to you to close the stream when finished.
     * 
     * @return An XPInputStream object containing the contents of the document is returned.
     * @throws XPClassNotFoundException 
     * @throws XPCollaborationException 
     * @throws XPRemoteException
     * @throws XPPermissionDeniedException 
     */
    public XPInputStream getContentAsInputStream()
        throws
            XPClassNotFoundException,
            XPCollaborationException,
            XPRemoteException,
            XPPermissionDeniedException {
        // No state check is made here, so the content is requested by getID() whatever the local
        // state is. The caller owns the returned stream and must close it.
        XPDocumentVerifier.wseCheck();
        IXPCollaborationDocumentProcedures docProc = session.getCollaborationDocumentProcedures();

        XPInputStream rv = null;
        try {
            XPBinaryContainer cont = docProc.getDocumentContent(session.getLoginToken(), getID(), 0);
            rv = cont.retrieveInputStream();
        } catch (Exception e) {
            throw XPProceduralExceptionTranslationPolicy.translate(e);
        }
        return rv;
    }

    /**
     * This method returns the file format of the document.
     * 
     * @return A String representing the MIME type of the document is returned.
     * @throws XPIllegalStateException if the document is in a deleted or new state.
     * @see XPDocument#isStateNew
     * @see XPDocument#isStateLive
     * @see XPDocument#isStateDeleted 
     */
    public String getContentType() throws XPIllegalStateException {
        checkStateNotDeleted();
        checkStateNotNew();
        return contentType;
    }

    /**
     * This method sets the file format of the document.
     *
     * @param contentType: A String representing the content type or MIME type of the document.
     * @throws XPIllegalStateException if the document is in a deleted state.
     * @throws XPNullPointerException if contentType is null.
     * @see XPDocument#isStateNew
     * @see XPDocument#isStateLive
     * @see XPDocument#isStateDeleted 
     */
    public void setContentType(String contentType) throws XPIllegalStateException, XPNullPointerException {
        checkStateNotDeleted();
        XPDocumentVerifier.validCheck(contentType, "contentType");

        this.contentType = contentType;
    }

    /**
     * This method checks if an action is allowed on the document for the authenticated user. 
     * For example, whether check in is allowed can be determined by using this:
     * <code>
     * boolean checkIn = document.isActionAllowed(XPDocumentPermission.CHECK_IN);</code>
     * 
     * @param permission A value indicating XPDocumentPermission.
     * @return Boolean value is returned indicating permission was granted.
     * @throws XPNullPointerException if the permission is null.
     * @throws XPIllegalStateException if the object is already deleted
     * @throws XPRemoteException
     * @throws XPCollaborationException 
     * @see XPDocumentPermission
     * @see XPDocument#isStateNew
     * @see XPDocument#isStateLive
     * @see XPDocument#isStateDeleted 
     */
    public boolean isActionAllowed(XPDocumentPermission permission)
        throws
            XPNullPointerException,
            XPIllegalStateException,
            XPRemoteException,
            XPCollaborationException {
        XPDocumentVerifier.validCheck(permission, "permission");
        try {
            // An XPIllegalArgumentException from the base class is reported as an internal
            // exception that includes the permission's int value.
            return super.isActionAllowed(permission.intValue(), false);
        } catch (com.lansadex.openfoundation.util.XPIllegalArgumentException xiae) {
            throw XPDocumentConvertor.createInternalException(
                "Invalid permission ID: " + permission.intValue());
        }
    }

    private XPDocument(XPRemoteSession session) {
        super(session);
    }

    static XPDocument createNew(XPRemoteSession session, String name, String description, int ownerUserId)
        throws
            XPNullPointerException,
            XPIllegalArgumentException {
        XPDocumentVerifier.validCheck(session, "session");
        XPDocumentVerifier.validCheck(name, "name");
        XPDocumentVerifier.validCheck(description, "description");
        XPDocumentVerifier.validCheck(ownerUserId, "ownerUserId");

        XPDocument rv = new XPDocument(session);
        rv.name = name;
        rv.ownerUserId = ownerUserId;
        rv.description = description;
        // The ID is left unset. store() and the server calls need the live state that insert()
        // establishes.
        rv.markStateNew();
        rv.checkedOut = false;
        // New documents start with default security and not checked out.
        rv.defaultSecurity = true;
        return rv;
    }

    static XPDocument fromTransport(
        XPRemoteSession session,
        com.lansadex.remote.prc.collaboration.transport.client.XPDocument source)
        throws
            XPNullPointerException {
        // A null source returns null before the session is validated, so a null session is not
        // rejected in that case.
        if (source == null)
            return null;
        XPDocumentVerifier.validCheck(session, "session");
        XPDocument rv = new XPDocument(session);
        rv.copyFromTransport(source);
        return rv;
    }

    /**
     * Overwrites every mirrored field with the server's values, so any local changes that were not
     * stored are discarded. publishedToPortalID is not touched.
     */
    void copyFromTransport(com.lansadex.remote.prc.collaboration.transport.client.XPDocument source) {
        if (source == null) {
            return;
        }

        name = source.getName();
        ownerUserId = source.getOwnerUserId();
        contentType = source.getContentType();
        author = source.getAuthor();
        path = source.getPath();
        detailsUrl = source.getDetailsUrl();
        contentUrl = source.getContentUrl();
        defaultSecurity = source.isDefaultSecurity();
        id = source.getId();
        createdDate = (XPDateTime) source.getCreatedDate();
        lastModifiedDate = (XPDateTime) source.getLastModifiedDate();
        containingFolderId = source.getContainingFolderId();
        containingProjectId = source.getContainingProjectId();
        checkedOutDate = (XPDateTime) source.getCheckedOutDate();
        checkedOut = source.isCheckedOut();
        description = source.getDescription();
        setAccessLevels(
            source.getLeaderAccessLevel(),
            source.getMemberAccessLevel(),
            source.getGuestAccessLevel());

        // The document is marked live only after every field is copied. A null source returns
        // early and leaves both the fields and the state unchanged.
        markStateLive();
    }

    com.lansadex.remote.prc.collaboration.transport.client.XPDocument toTransport() {
        com.lansadex.remote.prc.collaboration.transport.client.XPDocument rv =
            new com.lansadex.remote.prc.collaboration.transport.client.XPDocument();
        rv.setAuthor(author);
        rv.setCheckedOut(checkedOut);
        rv.setCheckedOutDate(checkedOutDate);
        rv.setContainingFolderId(containingFolderId);
        rv.setContainingProjectId(containingProjectId);
        rv.setContentType(contentType);
        rv.setCreatedDate(createdDate);
        rv.setDefaultSecurity(defaultSecurity);
        rv.setDescription(description);
        rv.setId(id);
        rv.setLastModifiedDate(lastModifiedDate);
        rv.setName(name);
        rv.setOwnerUserId(ownerUserId);
        rv.setPath(path);
        rv.setDetailsUrl(detailsUrl);
        rv.setContentUrl(contentUrl);
        // A null access level is sent as -1.
        rv.setLeaderAccessLevel(leaderAccessLevel != null ? leaderAccessLevel.intValue() : -1);
        rv.setMemberAccessLevel(memberAccessLevel != null ? memberAccessLevel.intValue() : -1);
        rv.setGuestAccessLevel(guestAccessLevel != null ? guestAccessLevel.intValue() : -1);
        return rv;
    }

    void insert(
        XPDocumentFolder parent,
        String checkInComment,
        XPInputStream inStream,
        String language,
        boolean inheritSecurity)
        throws
            XPIllegalStateException,
            XPClassNotFoundException,
            XPNullPointerException,
            XPCollaborationException,
            XPRemoteException,
            XPNameAlreadyInUseException,
            XPPermissionDeniedException {
        // The state is checked before any argument validation, so a document that is not new is
        // rejected even when the arguments are also bad.
        if (!isStateNew()) {
            throw new XPIllegalStateException("Can only insert new documents.");
        }
        XPDocumentVerifier.validCheck(parent, "parent", false);
        XPDocumentVerifier.validCheck(inStream, "inStream");
        XPDocumentVerifier.validCheck(checkInComment, "checkInComment");
        XPDocumentVerifier.wseCheck();

        // The folder and project IDs are set before toTransport() so that the transport object
        // sent to the server carries the target location.
        containingProjectId = parent.getContainingProjectId();
        containingFolderId = parent.getID();

        IXPCollaborationDocumentProcedures docProc = session.getCollaborationDocumentProcedures();

        com.lansadex.remote.prc.collaboration.transport.client.XPDocument fromTransport = null;
        try {
            // The container is built with fixed labels, not this document's name or contentType.
            XPBinaryContainer data = new XPBinaryContainer("docName", "docType", inStream);
            com.lansadex.remote.prc.collaboration.transport.client.XPDocument transDoc = toTransport();
            fromTransport =
                docProc.insertNewDocument(
                    session.getLoginToken(),
                    containingFolderId,
                    transDoc,
                    checkInComment,
                    language,
                    data,
                    inheritSecurity);
        } catch (Exception e) {
            throw XPProceduralExceptionTranslationPolicy.translate(e);
        }

        // Replaces the local fields with the server's copy of the inserted document, which
        // includes the ID the server assigned.
        copyFromTransport(fromTransport);
        // This call only works because copyFromTransport has just marked the document live. If the
        // server returns null, the copy is skipped, the state stays new, and store() rejects the
        // document.
        store();
    }

    /**
     * This method deletes the document.
     * <p>
     * If the document is live, it is removed from the server. In any case the document is locally 
     * marked as deleted.
     * 
     * @throws XPPermissionDeniedException: Thrown if the user lacks the permission to delete the document.
     * @throws XPCollaborationException Thrown if an exception occurs in the remote collaboration processing.
     * @throws XPRemoteException if an exception occurring processing the request in the remote imports processor.
     */
    public void delete() throws XPRemoteException, XPCollaborationException, XPPermissionDeniedException {
        // A document that is new or already deleted is only marked deleted locally, without
        // contacting the server.
        if (isStateLive()) {
            IXPCollaborationDocumentProcedures docProc = session.getCollaborationDocumentProcedures();
            try {
                docProc.removeDocument(session.getLoginToken(), getID());
            } catch (Exception e) {
                throw XPProceduralExceptionTranslationPolicy.translate(e);
            }
        }
        // This line is not reached if the server removal throws, so the document keeps its state.
        markStateDeleted();
    }

    /**
     * This method checks out the document on the server. This call should normally be followed 
     * by a call to checkIn() or undoCheckOut().
     * <p>
     * This object is refreshed from the server's copy of the document and marked as checked out.
     *
     * @throws XPPermissionDeniedException 
     * @throws XPCollaborationException 
     * @throws XPIllegalStateException if the document is in a deleted or new state, or is already checked out.
     * @throws XPRemoteException 
     */
    public void checkOut() throws XPPermissionDeniedException, XPCollaborationException, XPIllegalStateException, XPRemoteException {
        checkStateNotDeleted();
        checkStateNotNew();
        
        if (this.isCheckedOut())
        {
            throw new XPIllegalStateException("Document is already checked out.");
        }

        com.lansadex.remote.prc.collaboration.transport.client.XPDocument stored = null;
        try {
            stored = session.getCollaborationDocumentProcedures().checkOutDocument(session.getLoginToken(), getID());
        } catch (Exception e) {
            throw XPProceduralExceptionTranslationPolicy.translate(e);
        }
        
        // The copy runs before the flag is set. If the order were reversed, the server copy could
        // overwrite the flag.
        copyFromTransport(stored);
        // Forces the local flag to true whatever the returned copy reported.
        this.checkedOut = true;
    }
    
    /**
     * This method undoes the checkout of the document on the server and marks this 
     * object as not checked out.
     * @throws XPPermissionDeniedException 
     * @throws XPCollaborationException 
     * @throws XPIllegalStateException if the document is in a deleted state or is not checked out.
     * @throws XPRemoteException 
     */
    public void undoCheckOut() throws XPPermissionDeniedException, XPCollaborationException, XPIllegalStateException, XPRemoteException {
        // isCheckedOut() also rejects deleted documents. A new document always has checkedOut
        // false, so it fails here as well.
        if (!this.isCheckedOut())
        {
            throw new XPIllegalStateException("Document is not checked out.");
        }
        
        try {
            session.getCollaborationDocumentProcedures().undoDocumentCheckout(session.getLoginToken(), getID());
        } catch (Exception e) {
            throw XPProceduralExceptionTranslationPolicy.translate(e);
        }
        // The flag is cleared only after the server call succeeds. No other field is refreshed.
        this.checkedOut = false;
    }    

    /**
     * This method checks in the document. The document has to be checked out.
     * <p>
     * The input stream is written to the server as a new version of the document content. Unless the 
     * caller asked to keep the document checked out, this object is marked as not checked out.
     *
     * @param checkInComment: A String representing the version history comment of checking in the document.
     * @param inStream: Binary input stream containing a new version of the document content.
     * @param lang: The language of the document content.
     * @param keepCheckedOut: true if the document is to remain checked out after check-in; false otherwise.
     * @throws XPPermissionDeniedException: Thrown if the user lacks the permission to check in the document.
     * @throws XPCollaborationException: Thrown if an exception occurs in the remote collaboration processing.
     * @throws XPIllegalStateException: Thrown if the document is deleted or not checked out.
     * @throws XPClassNotFoundException
     * @throws XPNullPointerException Thrown if checkInComment or inStream is null.
     * @throws XPRemoteException: An exception occurring processing the request in the remote imports processor.
     */
    public void checkIn(String checkInComment, XPInputStream inStream, String lang, boolean keepCheckedOut)
        throws
            XPPermissionDeniedException,
            XPClassNotFoundException,
            XPCollaborationException,
            XPNullPointerException,
            XPIllegalStateException,
            XPRemoteException {

        if (!this.isCheckedOut())
        {
            throw new XPIllegalStateException("Document is not checked out.");
        }
        XPDocumentVerifier.validCheck(inStream, "inStream");
        XPDocumentVerifier.validCheck(checkInComment, "checkInComment");
        XPDocumentVerifier.wseCheck();

        IXPCollaborationDocumentProcedures collaborationDocumentProcedures =
            session.getCollaborationDocumentProcedures();

        // The container is created outside the try block, so an exception thrown while building it
        // is not translated.
        XPBinaryContainer data = new XPBinaryContainer("docName", "docType", inStream);
        try {
            collaborationDocumentProcedures.checkInDocument(
                session.getLoginToken(),
                getID(),
                checkInComment,
                lang,
                data,
                keepCheckedOut);
        } catch (Exception e) {
            throw XPProceduralExceptionTranslationPolicy.translate(e);
        }

        // Only the checked-out flag changes locally. The other fields are not refreshed from the
        // server after check-in.
        if (!keepCheckedOut) {
            this.checkedOut = false;
        }
    }

    /**
     * This method determines if the document has been published to the portal. The published 
     * portal document ID is retrieved from the server on first use.
     * @return Boolean value indicating if the document has been published to the portal.
     * @throws XPCollaborationException 
     * @throws XPRemoteException 
     * @throws XPIllegalStateException if the document is in a deleted or new state.
     */
    public boolean isPublishedToPortal() throws XPCollaborationException, XPIllegalStateException, XPRemoteException {
        checkStateNotDeleted();
        checkStateNotNew();
        MaybeRetrievePortalDocumentID();
        // Any ID other than -1 counts as published.
        return publishedToPortalID != -1;
    }

    /**
     * This method gets the ID of the portal document published from this document.
     * @return The integer ID of the published portal document, or -1 if the document is not published.
     * @throws XPCollaborationException 
     * @throws XPRemoteException 
     * @throws XPIllegalStateException if the document is in a deleted or new state.
     */
    public int getPublishedPortalDocumentID() throws XPCollaborationException, XPIllegalStateException, XPRemoteException {
        checkStateNotDeleted();
        checkStateNotNew();
        MaybeRetrievePortalDocumentID();
        return publishedToPortalID;
    }

    /**
     * Any value other than -2 is cached. A failed call leaves the sentinel in place, so the next
     * call tries again.
     */
    private void MaybeRetrievePortalDocumentID() {
        if (publishedToPortalID == -2) {
            IXPCollaborationDocumentProcedures collaborationDocumentProcedures =
                session.getCollaborationDocumentProcedures();
            try {
                publishedToPortalID =
                    collaborationDocumentProcedures.getPublishedToPortalDocumentID(session.getLoginToken(), getID());
            } catch (Exception e) {
                throw XPProceduralExceptionTranslationPolicy.translate(e);
            }
        }
    }

}
