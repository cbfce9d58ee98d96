/*
 * Declares the remote calls for presentation templates: store, fetch, list by folder, remove,
 * validate template text, preview, publish, expire and unexpire. Each call passes the login token
 * first. Templates are addressed by UUID, or sent as whole objects when stored.
 */
package com.lansadex.remote.prc.content.transport.client;

import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;

public interface IXPContentPresentationTemplateProcedures {

   /**
    * Sends the whole template and returns one. It declares XPNameAlreadyInUseException, as no
    * other call here does.
    */
   public abstract XPPresentationTemplate storePresentationTemplate(String loginToken, XPPresentationTemplate presentationTemplate)
			throws XPNullPointerException, XPIllegalStateException, XPNameAlreadyInUseException,
			       XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

   public abstract XPPresentationTemplate getPresentationTemplate(String loginToken, String uuid)
			throws XPNullPointerException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

   public abstract XPPresentationTemplate[] getPresentationTemplates(String loginToken, String containingfolderUUID)
			throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

   public abstract void removePresentationTemplate(String loginToken, String presentationTemplateUUID)
			throws XPNullPointerException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

   /**
    * Validates raw template text against a data entry template given by UUID, and returns a String
    * array. It declares neither XPContentSecurityException nor XPIllegalStateException.
    */
   public abstract String[] validateTemplateText(String loginToken, String detUUID, String presentationTemplateText)
      throws XPNullPointerException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

   /**
    * Preview and publish declare XPIllegalStateException. Expire and unexpire below do not.
    */
   public abstract XPPresentationTemplate previewPresentationTemplate(String loginToken, String PTUUID)
      throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

   public abstract XPPresentationTemplate publishPresentationTemplate(String loginToken, String PTUUID)
      throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

   public abstract XPPresentationTemplate expirePresentationTemplate(String loginToken, String PTUUID)
      throws XPNullPointerException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

   public abstract XPPresentationTemplate unexpirePresentationTemplate(String loginToken, String PTUUID)
      throws XPNullPointerException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;
}
