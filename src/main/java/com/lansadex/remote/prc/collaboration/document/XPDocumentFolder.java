/*
 * Client-side model of a project document folder that moves through new, live and deleted states
 * and mirrors itself on the collaboration server through transport objects. A folder made by
 * createNew is new; insert attaches it under a parent, asks the server to create it and then sends
 * it again with store, after which copyFromTransport leaves it live with the server's values.
 * fromTransport builds live folders from server replies and toTransport does the reverse mapping.
 * Failures from the remote document procedures are passed through the shared translation policy
 * and the result is thrown.
 */
package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.openfoundation.extension.XPRemoteException;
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

/**
 * Represents a folder in a project in which other documents or sub-folders can reside.
 * 
 * <p>
 * The <i>containingProjectId</i> refers to the project in which this folder is contained.
 * 
 * <p>
 * The <i>containingFolderId</i> refers to the parent folder in which this folder is contained.
 * This will be <i>0</i> if the parent is the root folder.
 */
public class XPDocumentFolder extends XPDocumentBase implements IXPDocumentFolder
{

    /**
     * Constructs a new empty document folder bound to the given session.
     * 
     * @param session
     *            the web application session
     */
    private XPDocumentFolder(XPRemoteSession session)
    {
        super(session);
    }

    /**
     * Returns <i>true</i> if the permission is allowed. The <i>permission</i> must be one
     * of the XPDocumentFolderPermission values.
     * 
     * @return <i>true</i> if the permission is allowed, <i>false</i> otherwise.
     */
    public boolean isActionAllowed(XPDocumentFolderPermission permission)
            throws XPNullPointerException, XPCollaborationException, XPRemoteException, XPIllegalStateException
    {
        // Validates the permission before its numeric code is read below.
        XPDocumentVerifier.validCheck(permission, "permission");
        try {
            // The permission's numeric code goes to the shared base check, for example 506 for
            // DELETE. Callers can pass only the fixed constants because that class has a private
            // constructor, so an invalid-argument error here is reported as an internal error
            // rather than blamed on the caller.
            return super.isActionAllowed(permission.intValue(), true);
        } catch (XPIllegalArgumentException xiae) {
            // turning this into an internal exception
            throw XPDocumentConvertor.createInternalException("Invalid permission ID: " + permission.intValue());
        }

    }

    public IXPDocumentFolder getParentFolder() throws XPIllegalStateException, XPCollaborationException,
            XPRemoteException
    {
        // Both checks run first, so a deleted folder, or a new one that was never inserted and so
        // has no parent ID yet, throws XPIllegalStateException.
        checkStateNotDeleted();
        checkStateNotNew();

        // if the containing folder ID is 0, then this is the top-level folder in the project
        if (this.containingFolderId == 0) {
            return null;
        }

        // The parent is looked up through the session's document manager on every call; nothing is
        // cached here.
        IXPDocumentManager docMgr = this.session.getCollaborationFactory().getDocumentManager();
        IXPDocumentFolder rv = null;
        try {
            rv = docMgr.getDocumentFolder(this.containingFolderId);
        } catch (XPIllegalArgumentException xiae) {
            // The ID came from this folder's own data, so an invalid-argument error means the
            // stored parent ID no longer matches a folder and is reported as a state problem, not
            // a caller error.
            throw new XPIllegalStateException("Internal inconsistency. Parent folder ID is invalid: "
                    + this.containingFolderId + ".");
        }
        return rv;
    }

    /**
     * Sends the whole folder, with whether its security changed, and then overwrites every field
     * from the server's reply. Unlike getParentFolder it makes no state check of its own.
     */
    public void store() throws XPPermissionDeniedException, XPCollaborationException, XPRemoteException
    {
        com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFolder toStore = this.toTransport();
        IXPCollaborationDocumentProcedures docProc = session.getCollaborationDocumentProcedures();
        com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFolder stored = null;
        try {
            stored = docProc.storeDocumentFolder(session.getLoginToken(), toStore, this.hasSecurityChanged());
        } catch (Exception e) {
            // Any exception from the remote call, checked or not, is converted by the shared
            // translation policy, and the result is thrown.
            throw XPProceduralExceptionTranslationPolicy.translate(e);
        }
        this.copyFromTransport(stored);
    }

    /**
     * Static factory method to construct a new XPDocumentFolder.
     */
    static XPDocumentFolder createNew(XPRemoteSession session, String name, String description, int ownerUserId)
            throws XPNullPointerException, XPIllegalArgumentException
    {
        // All four arguments are validated before anything is built. defaultSecurity starts true,
        // and the folder is marked new, which is the only state insert accepts.
        XPDocumentVerifier.validCheck(session, "session");
        XPDocumentVerifier.validCheck(name, "name");
        XPDocumentVerifier.validCheck(description, "description");
        XPDocumentVerifier.validCheck(ownerUserId, "ownerUserId");
        XPDocumentFolder rv = new XPDocumentFolder(session);
        rv.name = name;
        rv.description = description;
        rv.ownerUserId = ownerUserId;
        rv.defaultSecurity = true;

        rv.markStateNew();

        return rv;
    }

    /**
     * Creates this folder on the server under parent in two round trips: insertNewFolder creates
     * it and returns server-assigned values, then store sends the full object again and copies
     * back every field.
     */
    void insert(XPDocumentFolder parent, boolean inheritSecurity) throws XPPermissionDeniedException,
            XPCollaborationException, XPNameAlreadyInUseException, XPNullPointerException, XPRemoteException,
            XPIllegalStateException
    {
        XPDocumentVerifier.validCheck(parent, "parent", false);

        // Folders that are already live or deleted are refused, so one object cannot be inserted
        // twice.
        if (!this.isStateNew()) {
            throw new XPIllegalStateException("Can only insert new folders.");
        }

        // Project and parent IDs are taken from the parent before the transport object is built,
        // so the request carries them; a folder inserted under a folder with ID 7 gets
        // containingFolderId 7.
        this.containingProjectId = parent.getContainingProjectId();
        this.containingFolderId = parent.getID();

        IXPCollaborationDocumentProcedures docProc = session.getCollaborationDocumentProcedures();
        com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFolder fromCollab = null;
        com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFolder toCollab = this.toTransport();
        try {
            fromCollab = docProc.insertNewFolder(session.getLoginToken(), this.containingFolderId, toCollab,
                    inheritSecurity);
        } catch (Exception e) {
            throw XPProceduralExceptionTranslationPolicy.translate(e);
        }

        // copy mutable values from new collaboration object (id, etc.)
        this.id = fromCollab.getId();
        // Together with the ID above, only these server-assigned fields are taken from the insert
        // reply; name, description and the rest stay as set locally until store copies back the
        // full reply.
        this.detailsUrl = fromCollab.getUrl();
        this.path = fromCollab.getPath();
        this.createdDate = (XPDateTime) fromCollab.getCreatedDate();
        this.lastModifiedDate = (XPDateTime) fromCollab.getLastModifiedDate();

        this.markStateLive();

        // If this store fails, the folder stays live with the ID, path and dates it received from
        // the insert.
        this.store();
    }

    com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFolder toTransport()
    {
        com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFolder rv =
                new com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFolder();
        rv.setContainingProjectId(this.containingProjectId);
        rv.setCreatedDate(this.createdDate);
        rv.setDefaultSecurity(this.defaultSecurity);
        rv.setDescription(this.description);
        rv.setId(this.id);
        rv.setLastModifiedDate(this.lastModifiedDate);
        rv.setName(this.name);
        rv.setOwnerUserId(this.ownerUserId);
        rv.setParentFolderId(this.containingFolderId);
        rv.setPath(this.path);
        rv.setUrl(this.detailsUrl);
        // A null access level is sent as -1; a folder with no guest level set gets
        // guestAccessLevel -1.
        rv.setLeaderAccessLevel(this.leaderAccessLevel != null ? this.leaderAccessLevel.intValue() : -1);
        rv.setMemberAccessLevel(this.memberAccessLevel != null ? this.memberAccessLevel.intValue() : -1);
        rv.setGuestAccessLevel(this.guestAccessLevel != null ? this.guestAccessLevel.intValue() : -1);
        return rv;
    }

    /**
     * A null source yields null before the session is checked, so a null session goes unreported
     * in that case. Otherwise the result is live, because copyFromTransport marks it so.
     */
    public static XPDocumentFolder fromTransport(XPRemoteSession session,
            com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFolder source)
            throws XPNullPointerException
    {
        if (source == null) {
            return null;
        }
        XPDocumentVerifier.validCheck(session, "session");
        XPDocumentFolder rv = new XPDocumentFolder(session);
        rv.copyFromTransport(source);
        return rv;
    }

    /**
     * Copies all of the mutable fields from a transport object to this object.
     */
    void copyFromTransport(com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFolder source)
    {
        // Every field that toTransport writes is read back here, with the three access levels
        // handed to setAccessLevels together, and the folder always ends live.
        this.id = source.getId();
        this.name = source.getName();
        this.ownerUserId = source.getOwnerUserId();
        this.path = source.getPath();
        this.detailsUrl = source.getUrl();
        this.defaultSecurity = source.isDefaultSecurity();
        // The casts need the transport dates to be XPDateTime instances; any other type throws
        // ClassCastException.
        this.createdDate = (XPDateTime) source.getCreatedDate();
        this.lastModifiedDate = (XPDateTime) source.getLastModifiedDate();
        this.containingFolderId = source.getParentFolderId();
        this.containingProjectId = source.getContainingProjectId();
        this.description = source.getDescription();
        this.setAccessLevels(source.getLeaderAccessLevel(), source.getMemberAccessLevel(), source
                .getGuestAccessLevel());

        this.markStateLive();
    }

    public void delete() throws XPCollaborationException, XPRemoteException, XPPermissionDeniedException
    {
        // Only a live folder is removed on the server. In any other state no remote call is made,
        // and the folder is just marked deleted locally.
        if (this.isStateLive()) {
            IXPCollaborationDocumentProcedures docProc = session.getCollaborationDocumentProcedures();
            try {
                docProc.removeDocumentFolder(session.getLoginToken(), this.getID());
            } catch (Exception e) {
                throw XPProceduralExceptionTranslationPolicy.translate(e);
            }
        }

        this.markStateDeleted();
    }
}
