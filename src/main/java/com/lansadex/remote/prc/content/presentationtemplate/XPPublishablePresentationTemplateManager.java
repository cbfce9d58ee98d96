/*
 * Adds preview, publish, expire and unexpire operations to the presentation template manager. Each
 * public method delegates to one of two private helpers that run the same checks in the same
 * order: non-null template, valid UUID, expected class, live state and no attached data entry
 * template. The helper then calls the matching remote procedure and copies the server's returned
 * state into the caller's object, so its publish flags, URLs and dates reflect the result.
 */
package com.lansadex.remote.prc.content.presentationtemplate;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.IXPPersistent;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.dataentrytemplate.IXPDataEntryTemplate;
import com.lansadex.remote.prc.content.transport.client.IXPContentPresentationTemplateProcedures;
import com.lansadex.remote.prc.content.util.XPArgumentValidator;
import com.lansadex.remote.prc.content.util.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.xp.XPRemoteSession;

/**
 * Provides capabilities for managing Presentation Template objects that have
 * the ability to be previewed, published and expired. A presentation template
 * attached to a data entry template cannot be published.
 * 
 */
public class XPPublishablePresentationTemplateManager extends
        XPPresentationTemplateManager implements
        IXPPublishablePresentationTemplateManager {

    /**
     * Holds the same session as the superclass, whose own field is private and so cannot be
     * reached from here.
     */
    private XPRemoteSession session;

    public XPPublishablePresentationTemplateManager(XPRemoteSession session) {
        super(session);
        this.session = session;
    }

    /**
     * Costs a server round trip because getAttachedDataEntryTemplate fetches a fresh copy, so an
     * attachment made since the object was loaded is still caught; the message names the attached
     * template.
     */
    private void checkNoAttachedDET(
            IXPPresentationTemplate presentationTemplate) {
        XPPresentationTemplate xpTemplate = (XPPresentationTemplate) presentationTemplate;
        IXPDataEntryTemplate det = xpTemplate.getAttachedDataEntryTemplate();
        if (det != null) {
            throw new XPIllegalStateException(
                    new StringBuffer()
                            .append(
                                    "When publishing a Presentation Template it cannot be attached to a Data Entry Template. This Presentation Template is attached to Data Entry Template: ")
                            .append(det.getName()).toString());
        }
    }

    private void previewPublish(
            IXPPresentationTemplate presentationTemplate, boolean preview) {
        XPArgumentValidator.checkNotNull(presentationTemplate,
                "presentationTemplate");
        // For an XPPresentationTemplate, getUUID itself requires live state, so a template that is
        // not live fails here, before the explicit checkStateLive below.
        XPArgumentValidator.checkValidStringParam(
                presentationTemplate.getUUID(), "presentationTemplate");
        checkInstanceOfXPPresentationTemplate(presentationTemplate);
        ((IXPPersistent) presentationTemplate).checkStateLive();
        // The attachment check comes last because it contacts the server, so the local checks
        // reject bad input first.
        checkNoAttachedDET(presentationTemplate);

        IXPContentPresentationTemplateProcedures presentationProc = session
                .getContentPresentationTemplateProcedures();
        try {
            com.lansadex.remote.prc.content.transport.client.XPPresentationTemplate transportPresentationTemplate = null;
            // The flag only picks the procedure; both return the updated template, which is
            // handled the same way.
            if (preview) {
                transportPresentationTemplate = presentationProc
                        .previewPresentationTemplate(
                                session.getLoginToken(), presentationTemplate
                                        .getUUID());
            } else {
                transportPresentationTemplate = presentationProc
                        .publishPresentationTemplate(
                                session.getLoginToken(), presentationTemplate
                                        .getUUID());
            }

            // The caller's object is refreshed in place, which is how the result becomes visible:
            // after a publish, isPublished and getPublishURL read the server's new values.
            XPPresentationTemplate xpClientPresentationTemplate = (XPPresentationTemplate) presentationTemplate;
            xpClientPresentationTemplate
                    .setCurrentFromTransport(transportPresentationTemplate);
        } catch (Exception e) {
            // The checks above run outside the try, so their exceptions propagate untranslated;
            // only failures from the remote calls and the refresh go through the translation
            // policy.
            throw XPProceduralExceptionTranslationPolicy.translate(e);
        }
    }

    public void previewPresentationTemplate(
            IXPPresentationTemplate presentationTemplate)
            throws XPNullPointerException, XPIllegalStateException,
            XPContentSecurityException, XPContentException, XPRemoteException {
        previewPublish(presentationTemplate, true);
    }

    public void publishPresentationTemplate(
            IXPPresentationTemplate presentationTemplate)
            throws XPNullPointerException, XPIllegalStateException,
            XPContentSecurityException, XPContentException, XPRemoteException {
        previewPublish(presentationTemplate, false);
    }

    /**
     * Follows the same check order as previewPublish, but its UUID error names the UUID and it
     * calls the expire and unexpire procedures.
     */
    private void expireUnexpire(
            IXPPresentationTemplate presentationTemplate, boolean expire) {
        XPArgumentValidator.checkNotNull(presentationTemplate,
                "presentationTemplate");
        XPArgumentValidator.checkValidStringParam(
                presentationTemplate.getUUID(), "presentationTemplate UUID");
        checkInstanceOfXPPresentationTemplate(presentationTemplate);
        ((IXPPersistent) presentationTemplate).checkStateLive();
        checkNoAttachedDET(presentationTemplate);

        IXPContentPresentationTemplateProcedures presentationProc = session
                .getContentPresentationTemplateProcedures();
        try {
            com.lansadex.remote.prc.content.transport.client.XPPresentationTemplate transportPresentationTemplate = null;
            if (expire) {
                transportPresentationTemplate = presentationProc
                        .expirePresentationTemplate(session.getLoginToken(),
                                presentationTemplate.getUUID());
            } else {
                transportPresentationTemplate = presentationProc
                        .unexpirePresentationTemplate(
                                session.getLoginToken(), presentationTemplate
                                        .getUUID());
            }
            // The returned copy replaces every local field, so an unsaved edit to this object's
            // name or text is discarded.
            XPPresentationTemplate xpClientPresentationTemplate = (XPPresentationTemplate) presentationTemplate;
            xpClientPresentationTemplate
                    .setCurrentFromTransport(transportPresentationTemplate);
        } catch (Exception e) {
            throw XPProceduralExceptionTranslationPolicy.translate(e);
        }

    }

    public void expirePresentationTemplate(
            IXPPresentationTemplate presentationTemplate)
            throws XPNullPointerException, XPIllegalStateException,
            XPContentSecurityException, XPContentException, XPRemoteException {
        expireUnexpire(presentationTemplate, true);
    }

    public void unexpirePresentationTemplate(
            IXPPresentationTemplate presentationTemplate)
            throws XPNullPointerException, XPIllegalStateException,
            XPContentSecurityException, XPContentException, XPRemoteException {
        expireUnexpire(presentationTemplate, false);
    }
}
