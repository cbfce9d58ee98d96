/*
 * Factory and lookup service for presentation templates, all bound to one remote session. Creation
 * happens only on the client: the new object is marked new and reaches the server when its store()
 * is called. Removal, folder listing, single lookup and text validation each call the session's
 * presentation template procedures with the login token and pass failures through the exception
 * translation policy. Template arguments are also checked to be XPPresentationTemplate instances
 * before being cast.
 */
package com.lansadex.remote.prc.content.presentationtemplate;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.IXPPersistent;
import com.lansadex.remote.prc.content.XPAbstractPersistent;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.folder.IXPFolder;
import com.lansadex.remote.prc.content.transport.client.IXPContentPresentationTemplateProcedures;
import com.lansadex.remote.prc.content.util.XPArgumentValidator;
import com.lansadex.remote.prc.content.util.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.xp.XPRemoteSession;

/**
 * Provides capabilities for managing Presentation Template objects within the
 * Lansadex Server content systems.
 * 
 */
public class XPPresentationTemplateManager implements
        IXPPresentationTemplateManager {

    /**
     * Used for every remote call; the publishable subclass keeps its own field holding the same
     * reference.
     */
    private XPRemoteSession session;

    public XPPresentationTemplateManager(XPRemoteSession session) {
        this.session = session;
    }

    /*--------------------------------------------------------------------------
     * CODE CONTRACT: IXPPresentationTemplateManager
     * -------------------------------------------------------------------------
     */
    public IXPPresentationTemplate createPresentationTemplate(
            IXPFolder containingFolder, String name, String templateText)
            throws XPNullPointerException, XPIllegalStateException,
            XPIllegalArgumentException {
        // All validation runs before anything is built: the folder must be non-null with a valid
        // UUID, the name must pass checkValidStringParam, and the text only has to be non-null.
        XPArgumentValidator.checkNotNull(containingFolder, "containingFolder ");
        XPArgumentValidator.checkValidStringParam(containingFolder.getUUID(),
                "containing folder UUID");
        XPArgumentValidator.checkValidStringParam(name, "name");
        XPArgumentValidator.checkNotNull(templateText, "template text ");

        XPPresentationTemplate template = new XPPresentationTemplate(session,
                containingFolder.getUUID());
        template.setName(name);
        template.setTemplateText(templateText);
        // Nothing is sent to the server here; the template stays client-side until store() sends
        // it and reads back its uuid.
        template.markStateNew();

        return template;
    }

    public void removePresentationTemplate(
            IXPPresentationTemplate presentationTemplate)
            throws XPIllegalStateException, XPNullPointerException,
            XPContentSecurityException, XPContentException, XPRemoteException {

        XPArgumentValidator.checkNotNull(presentationTemplate,
                "presentationTemplate");

        // The casts to IXPPersistent below depend on this check passing.
        this.checkInstanceOfXPPresentationTemplate(presentationTemplate);
        // A template never stored has nothing on the server, so only a live one triggers the
        // remote removal; any other is just marked deleted locally.
        if (((IXPPersistent) presentationTemplate).isStateLive()) {
            IXPContentPresentationTemplateProcedures presentationTemplateProc = session
                    .getContentPresentationTemplateProcedures();
            try {
                presentationTemplateProc.removePresentationTemplate(session
                        .getLoginToken(), presentationTemplate.getUUID());
            } catch (Exception e) {
                // If the remote removal fails, the translated exception is thrown before
                // markStateDeleted, so the object keeps its state and the call can be retried.
                throw XPProceduralExceptionTranslationPolicy.translate(e);
            }
        }
        ((IXPPersistent) presentationTemplate).markStateDeleted();
    }

    public IXPPresentationTemplate[] getPresentationTemplates(
            IXPFolder folder) throws XPIllegalStateException,
            XPNullPointerException, XPContentSecurityException,
            XPContentException, XPRemoteException {
      
        // The folder must be a stored, non-deleted item, and the casts to XPAbstractPersistent
        // assume the concrete folder class.
        XPArgumentValidator.checkNotNull(folder, "folder");
        ((XPAbstractPersistent) folder).checkStateNotNew();
        ((XPAbstractPersistent) folder).checkStateNotDeleted();

        IXPContentPresentationTemplateProcedures templateProc = session
                .getContentPresentationTemplateProcedures();
        IXPPresentationTemplate[] rval = null;
        try {
            com.lansadex.remote.prc.content.transport.client.XPPresentationTemplate[] transportPresentationTemplates = templateProc
            .getPresentationTemplates(session.getLoginToken(), folder
                    .getUUID());
            // fromTransport returns null for a null server array, which checkReturnValueNotNull
            // then rejects; a folder with no templates yields an empty array.
            rval = XPPresentationTemplate.fromTransport(session,
                    transportPresentationTemplates);
            XPArgumentValidator.checkReturnValueNotNull(rval,
            "returned presentation template array is null or");
            return rval;
        } catch (Exception xpProceduralException) {
            // This catch also receives the validator's exception from the try block, so that one
            // too passes through the translation policy.
            XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy
                    .translate(xpProceduralException);
            throw xpClientAPIException;
        }
    }

    /**
     * Sends candidate text for an existing template to the server without storing it, and returns
     * the array of messages the server produces for that text.
     */
    public String[] validateTemplateText(
            IXPPresentationTemplate presentationTemplate, String templateText)
            throws XPNullPointerException, XPIllegalStateException,
            XPContentException, XPRemoteException {

        XPArgumentValidator.checkNotNull(presentationTemplate,
                "presentationTemplate");
        XPArgumentValidator.checkNotNull(templateText, "templateText");

        ((XPAbstractPersistent) presentationTemplate).checkStateNotNew();
        ((XPAbstractPersistent) presentationTemplate).checkStateNotDeleted();
        // The template must already be stored and not deleted, since the server is addressed by
        // its UUID rather than by the local text.
        this.checkInstanceOfXPPresentationTemplate(presentationTemplate);

        IXPContentPresentationTemplateProcedures templateProc = session
                .getContentPresentationTemplateProcedures();
        String[] rval = null;
        try {
            rval = templateProc.validateTemplateText(session.getLoginToken(),
                    presentationTemplate.getUUID(), templateText);
            XPArgumentValidator.checkReturnValueNotNull(rval,
                    "PCS tag syntax error String array");
            return rval;
        } catch (Exception xpProceduralException) {
            XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy
                    .translate(xpProceduralException);
            throw xpClientAPIException;
        }
    }

    public IXPPresentationTemplate getPresentationTemplate(
            String templateUUID) throws XPNullPointerException,
            XPIllegalArgumentException, XPContentException, XPRemoteException {
        XPArgumentValidator.checkValidStringParam(templateUUID, "UUID");

        IXPContentPresentationTemplateProcedures templateProc = session
                .getContentPresentationTemplateProcedures();
        try {
            com.lansadex.remote.prc.content.transport.client.XPPresentationTemplate transportPresentationTemplate = templateProc
                    .getPresentationTemplate(session.getLoginToken(),
                            templateUUID);
            // A missing template is not an error: a null server result becomes null through
            // fromTransport.
            XPPresentationTemplate rval = XPPresentationTemplate.fromTransport(
                    session, transportPresentationTemplate);
            return rval;
        } catch (Exception xpProceduralException) {
            XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy
                    .translate(xpProceduralException);
            throw xpClientAPIException;
        }
    }

    /*--------------------------------------------------------------------------
     * Private and protected methods
     * -------------------------------------------------------------------------
     */
    protected void checkInstanceOfXPPresentationTemplate(
            IXPPresentationTemplate contentItem) {
        // Protects the casts to XPPresentationTemplate made in this class and its subclass, and
        // reports a mismatch as an illegal state rather than a class-cast failure.
        if (!(contentItem instanceof XPPresentationTemplate)) {
            throw new XPIllegalStateException(
                    "The presentationTemplate was not of the expected type: XPPresentationTemplate. This is an internal EDK error.");
        }
    }
}
