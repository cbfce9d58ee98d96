/*
 * Client-side model of a presentation template that keeps its fields locally and syncs them with
 * the server through the session's presentation template procedures. Setters only change local
 * fields. store() sends them via toTransport and replaces the local state with the server's reply
 * via setCurrentFromTransport, which also marks the object live. The static fromTransport methods
 * build instances from server data for the managers. Accessors call inherited persistent-state
 * checks, and the last-published getters also require a published date;
 * getAttachedDataEntryTemplate and isPublishable fetch a fresh copy from the server instead of
 * trusting local fields.
 */
package com.lansadex.remote.prc.content.presentationtemplate;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.XPAbstractPersistent;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.content.dataentrytemplate.IXPDataEntryTemplate;
import com.lansadex.remote.prc.content.dataentrytemplate.IXPDataEntryTemplateManager;
import com.lansadex.remote.prc.content.folder.IXPFolder;
import com.lansadex.remote.prc.content.folder.IXPFolderManager;
import com.lansadex.remote.prc.content.transport.client.IXPContentPresentationTemplateProcedures;
import com.lansadex.remote.prc.content.util.XPArgumentValidator;
import com.lansadex.remote.prc.content.util.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.xp.XPRemoteSession;

/**
 * Represents a presentation template within Lansadex.
 * 
 */
public class XPPresentationTemplate extends XPAbstractPersistent implements
        IXPPresentationTemplate {

    /*--------------------------------------------------------------------------
     * Private data
     * -------------------------------------------------------------------------
     */
    private static final int INVALID_PORTLET_ID = 0;

    /**
     * Source of the login token, the remote procedures and the content factory used by every
     * server call in this class; fromTransport rejects a null session before building an instance.
     */
    private XPRemoteSession session = null;

    /**
     * UUID of the parent folder, set at construction and overwritten by each server response;
     * getContainingFolder resolves it through the folder manager.
     */
    private String containingFolderUUID = null;

    /**
     * Server-assigned identifier that is filled only by setCurrentFromTransport, which is why
     * getUUID guards with the live-state check rather than the not-deleted one.
     */
    private String uuid = null;

    private String name = null;

    /**
     * Stays html until setExtension or a server response replaces it; setExtension rejects bad
     * strings through checkValidStringParam.
     */
    private String extension = "html";

    private String templateText = null;

    private boolean searchable = true;

    /**
     * null if not attached to a DET
     */
    private String attachedDataEntryTemplateUUID = null;

    /**
     * Whether the template generates a complete page on its own.
     * Defaults to true.
     */
    private boolean completePage = true;

    /**
     * Raw server flag; isPublishable reports false whatever its value when a data entry template
     * is attached.
     */
    private boolean publishable = false;

    private boolean expired = false;

    /**
     * Mirrors the server's publish state; getPublishURL refuses to return the URL while this is
     * false.
     */
    private boolean currentlyPublished = false;

    private String previewURL = null;

    private String publishURL = null;

    /**
     * null means never published: hasLastPublishedDate tests it, and checkItemHasBeenPublished
     * guards both last-published getters on it.
     */
    private XPDateTime lastPublishedDate = null;

    /**
     * Stays -1 until a server response supplies a value, and can only be read once the date above
     * is set.
     */
    private int lastPublishedUserID = -1;

    /**
     * 0 (INVALID_PORTLET_ID) marks no associated portlet, and clearAssociatedPortletID restores
     * that value.
     */
    private int associatedPortletID = INVALID_PORTLET_ID;

    /*--------------------------------------------------------------------------
     * Constructors
     * -------------------------------------------------------------------------
     */
    public XPPresentationTemplate(XPRemoteSession session,
            String containingFolderUUID) {
        // Only the session and folder are set; every other field keeps its default until a setter
        // or setCurrentFromTransport fills it.
        this.session = session;
        this.containingFolderUUID = containingFolderUUID;
    }

    /*--------------------------------------------------------------------------
     * Transport conversions
     * -------------------------------------------------------------------------
     */
    com.lansadex.remote.prc.content.transport.client.XPPresentationTemplate toTransport() {
        // Copies the local fields into a fresh transport object for store();
        // attachedDataEntryTemplateUUID is not among them, so the attachment is only ever read
        // from server responses here, never sent.
        com.lansadex.remote.prc.content.transport.client.XPPresentationTemplate transportTemplate = new com.lansadex.remote.prc.content.transport.client.XPPresentationTemplate();
        transportTemplate.setContainingFolderUUID(containingFolderUUID);
        transportTemplate.setUuid(uuid);
        transportTemplate.setName(name);
        transportTemplate.setExtension(extension);
        transportTemplate.setTemplateText(templateText);
        transportTemplate.setSearchable(searchable);
        transportTemplate.setCompletePage(completePage);
        transportTemplate.setCurrentlyPublished(currentlyPublished);
        transportTemplate.setExpired(expired);
        transportTemplate.setLastPublishedDate(lastPublishedDate);
        transportTemplate.setLastPublishedUserID(lastPublishedUserID);
        transportTemplate.setPreviewURL(previewURL);
        transportTemplate.setPublishURL(publishURL);
        transportTemplate.setPublishable(publishable);
        transportTemplate.setAssociatedPortletID(associatedPortletID);
        return transportTemplate;
    }

    void setCurrentFromTransport(
            com.lansadex.remote.prc.content.transport.client.XPPresentationTemplate transportTemplate) {
        // Every field, uuid and folder included, is overwritten with the server copy, so a local
        // edit not yet stored is lost whenever a refresh arrives.
        containingFolderUUID = transportTemplate.getContainingFolderUUID();
        uuid = transportTemplate.getUuid();
        name = transportTemplate.getName();
        extension = transportTemplate.getExtension();
        templateText = transportTemplate.getTemplateText();
        searchable = transportTemplate.isSearchable();
        attachedDataEntryTemplateUUID = transportTemplate
                .getDataEntryTemplateUUID();
        completePage = transportTemplate.isCompletePage();
        currentlyPublished = transportTemplate.isCurrentlyPublished();
        expired = transportTemplate.isExpired();
        // A null date passes through the cast unchanged and keeps the item counted as never
        // published.
        lastPublishedDate = (XPDateTime) transportTemplate
                .getLastPublishedDate();
        lastPublishedUserID = transportTemplate.getLastPublishedUserID();
        previewURL = transportTemplate.getPreviewURL();
        publishURL = transportTemplate.getPublishURL();
        publishable = transportTemplate.isPublishable();
        associatedPortletID = transportTemplate.getAssociatedPortletID();

        // Each server refresh ends in the live state that the checkStateLive guards in getUUID,
        // getPreviewURL and the other live-only accessors test.
        markStateLive();
    }

    static XPPresentationTemplate fromTransport(XPRemoteSession session,
            com.lansadex.remote.prc.content.transport.client.XPPresentationTemplate transportTemplate)
            throws XPNullPointerException {
        // A null server object yields null before the session is even checked, so a lookup that
        // finds nothing returns null instead of failing.
        if (transportTemplate == null) {
            return null;
        }

        XPArgumentValidator.checkNotNull(session, "session");

        // The constructor receives the folder UUID, and setCurrentFromTransport then copies it
        // again along with every other field.
        XPPresentationTemplate newTemplate = new XPPresentationTemplate(
                session, transportTemplate.getContainingFolderUUID());
        newTemplate.setCurrentFromTransport(transportTemplate);
        return newTemplate;
    }

    static XPPresentationTemplate[] fromTransport(
            XPRemoteSession session,
            com.lansadex.remote.prc.content.transport.client.XPPresentationTemplate[] transportTemplates)
            throws XPNullPointerException {
        if (transportTemplates == null) {
            return null;
        }

        // One entry per server object, in the same order; a null element becomes a null entry
        // because the single-object overload returns null for it. Example: two objects give a
        // length-2 array, and an empty array gives an empty one.
        XPPresentationTemplate[] rval = new XPPresentationTemplate[transportTemplates.length];

        for (int index = 0; index < transportTemplates.length; index++) {
            rval[index] = XPPresentationTemplate.fromTransport(session,
                    transportTemplates[index]);
        }
        return rval;
    }

    /*--------------------------------------------------------------------------
     * Check Methods
     * -------------------------------------------------------------------------
     */
    private void checkItemHasBeenPublished() {
        // Keyed on the date rather than on currentlyPublished, so an item published once but no
        // longer currently published still passes.
        if (lastPublishedDate == null) {
            throw new XPIllegalStateException(
                    "Presentation Template has not been published.");
        }
    }

    private void checkIsPublished() {
        if (currentlyPublished == false) {
            throw new XPIllegalStateException(
                    "Presentation Template is not currently published.  IPublishablePresentationTemplate.publishPresentationTemplate() has to be called prior to this method.");
        }
    }  
    
    /*--------------------------------------------------------------------------
     * CODE CONTRACT: IXPPersistent
     * -------------------------------------------------------------------------
     */
    public void store() throws XPContentSecurityException,
            XPNameAlreadyInUseException, XPIllegalStateException,
            XPContentException, XPRemoteException {
        // Runs the guard, then sends the full local state; the returned copy replaces the local
        // fields, which is how a newly created template receives its server uuid.
        checkStateNotDeleted();
        com.lansadex.remote.prc.content.transport.client.XPPresentationTemplate transportTemplate = this
                .toTransport();

        IXPContentPresentationTemplateProcedures templateProc = session
                .getContentPresentationTemplateProcedures();
        try {
            com.lansadex.remote.prc.content.transport.client.XPPresentationTemplate storedTransportTemplate = templateProc
                    .storePresentationTemplate(session.getLoginToken(),
                            transportTemplate);
            setCurrentFromTransport(storedTransportTemplate);
            markStateLive();
        } catch (Exception xpTransportException) {
            // Every failure from the remote call, runtime ones included, is rewritten by the
            // translation policy into a client XPException before leaving store().
            XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy
                    .translate(xpTransportException);
            throw xpClientAPIException;
        }
    }

    /*--------------------------------------------------------------------------
     * CODE CONTRACT: IXPTemplate
     * -------------------------------------------------------------------------
     */
    public String getTemplateText() throws XPIllegalStateException {
        checkStateNotDeleted();
        return this.templateText;
    }

    public void setTemplateText(String templateText)
            throws XPNullPointerException, XPIllegalStateException {
        checkStateNotDeleted();
        // Only a null check applies here, whereas name and extension go through
        // checkValidStringParam.
        XPArgumentValidator.checkNotNull(templateText, "templateText");
        this.templateText = templateText;
    }

    public boolean isSearchable() throws XPIllegalStateException {
        checkStateNotDeleted();
        return this.searchable;
    }

    public void setSearchable(boolean flag) throws XPIllegalStateException {
        checkStateNotDeleted();
        this.searchable = flag;
    }

    public String getExtension() throws XPIllegalStateException {
        checkStateNotDeleted();
        return this.extension;
    }

    /*--------------------------------------------------------------------------
     * CODE CONTRACT: IXPPresentationTemplate
     * -------------------------------------------------------------------------
     */
    public void setExtension(String extension) throws XPNullPointerException,
            XPIllegalStateException, XPIllegalArgumentException {
        checkStateNotDeleted();
        XPArgumentValidator.checkValidStringParam(extension, "extension");
        this.extension = extension;
    }

    public String getName() throws XPIllegalStateException {
        checkStateNotDeleted();
        return this.name;
    }

    public void setName(String name) throws XPIllegalStateException,
            XPIllegalArgumentException, XPNullPointerException {
        checkStateNotDeleted();
        XPArgumentValidator.checkValidStringParam(name, "name");
        this.name = name;
    }

    public String getUUID() throws XPIllegalStateException {
        // A stricter guard than the plain getters: a uuid exists only after a server response, and
        // that same response is what marks the object live.
        checkStateLive();
        return this.uuid;
    }

    public IXPFolder getContainingFolder() throws XPIllegalStateException,
            XPContentSecurityException, XPContentException, XPRemoteException {
        checkStateLive();
        // The checks run both before and after the folder-manager lookup, one on the stored UUID
        // and one on the folder it returns.
        checkContainingFolderUUIDNotNull(containingFolderUUID);

        IXPFolderManager folderMgr = session.getContentFactory()
                .getFolderManager();
        IXPFolder containingFolder = folderMgr.getFolder(containingFolderUUID);

        checkContainingFolderNotNull(containingFolder);

        return containingFolder;
    }

    public IXPDataEntryTemplate getAttachedDataEntryTemplate()
            throws XPIllegalStateException, XPContentSecurityException,
            XPContentException, XPRemoteException {
        checkStateLive();

        //grab a new copy of this presentation template from the server in case
        //the attached DET has been updated
        IXPPresentationTemplateManager ptMgr = session.getContentFactory()
                .getPresentationTemplateManager();
        // Cast to the concrete class so the private attachedDataEntryTemplateUUID of the fresh
        // copy can be read; the manager builds its result with fromTransport, so the object is of
        // this class.
        XPPresentationTemplate copyOfThisPT = (XPPresentationTemplate) ptMgr
                .getPresentationTemplate(this.uuid);

        // null is returned both when the server has no copy of this template and when that copy
        // has no attachment; this object's own fields are left untouched by the refresh.
        if (copyOfThisPT != null && copyOfThisPT.attachedDataEntryTemplateUUID != null) {
            IXPDataEntryTemplateManager detMgr = session.getContentFactory()
                    .getDataEntryTemplateManager();
            IXPDataEntryTemplate attachedDET = detMgr
                    .getDataEntryTemplate(copyOfThisPT.attachedDataEntryTemplateUUID);
            return attachedDET;
        }

        return null;
    }

    /*--------------------------------------------------------------------------
     * CODE CONTRACT: IXPPublishablePresentationTemplate
     * -------------------------------------------------------------------------
     */
    public boolean isPublishable() throws XPIllegalStateException,
            XPContentException, XPRemoteException {
        checkStateNotDeleted();

        //if this PT has an attached DET, then even if 
        //publishable == true, it is not publishable.
        IXPDataEntryTemplate det = this.getAttachedDataEntryTemplate();
        if (det != null) {
            return false;
        }

        return publishable;
    }

    public boolean isPublished() throws XPIllegalStateException {
        checkStateNotDeleted();
        return this.currentlyPublished;
    }

    public boolean isExpired() throws XPIllegalStateException {
        checkStateNotDeleted();
        return this.expired;
    }

    public String getPreviewURL() throws XPIllegalStateException {
        checkStateLive();
        return this.previewURL;
    }

    public String getPublishURL() throws XPIllegalStateException {
        checkStateLive();
        // Both guards must pass, live state and currentlyPublished true, or an
        // XPIllegalStateException is thrown instead of the URL.
        checkIsPublished();
        return this.publishURL;
    }

    /*--------------------------------------------------------------------------
     * CODE CONTRACT: IXPCurrentContentItemWithPublish
     * -------------------------------------------------------------------------
     */
    public boolean hasLastPublishedDate() throws XPIllegalStateException {
        checkStateNotDeleted();
        // Only the not-deleted guard applies, so callers can test this first and avoid the
        // exception the two getters below throw when no date exists.
        return lastPublishedDate != null;
    }

    public int getLastPublishedUserID() throws XPIllegalStateException {
        checkStateLive();
        checkItemHasBeenPublished();
        return lastPublishedUserID;
    }

    public XPDateTime getLastPublishedDate() throws XPIllegalStateException {
        checkStateLive();
        checkItemHasBeenPublished();
        return lastPublishedDate;
    }

    /*--------------------------------------------------------------------------
     * Associated portlet
     * -------------------------------------------------------------------------
     */
    public int getAssociatedPortletID() throws XPIllegalStateException {
        checkStateNotDeleted();
        return associatedPortletID;
    }

    public void setAssociatedPortletID(int id) throws XPIllegalStateException,
            XPIllegalArgumentException {
        checkStateNotDeleted();
        // The validator runs before the assignment, so a rejected id leaves the previous
        // association in place.
        XPArgumentValidator.checkNonNegativeInt(id, "associated portlet id",
                false);
        associatedPortletID = id;
    }

    public void clearAssociatedPortletID() throws XPIllegalStateException {
        checkStateNotDeleted();
        // Resets to 0, the same marker the field starts with.
        associatedPortletID = INVALID_PORTLET_ID;
    }
}
