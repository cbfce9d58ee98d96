/*
 * Declares the remote calls for data entry templates: store, fetch by UUID, list by containing
 * folder, fetch by name within a folder, and remove. Each call takes the login token as its first
 * argument. Each declares transport and undeclared back-end exceptions next to the content
 * exceptions of this package.
 */
package com.lansadex.remote.prc.content.transport.client;

import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;

/**
 * The procedural interface for operations on XP Content Data Entry Templates
 */
public interface IXPContentDataEntryTemplateProcedures {
	
   /**
    * The template is sent as a whole object and one is returned. Of these calls, only this one
    * declares XPNameAlreadyInUseException.
    */
   public abstract XPDataEntryTemplate storeDataEntryTemplate(String loginToken, XPDataEntryTemplate dataEntryTemplate)
      throws XPNullPointerException, XPNameAlreadyInUseException, XPIllegalStateException,
             XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

   public abstract XPDataEntryTemplate getDataEntryTemplate(String loginToken, String uuid)
      throws XPNullPointerException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

   public abstract XPDataEntryTemplate[] getDataEntryTemplates(String loginToken, String containingfolderUUID)
      throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

   /**
    * The lookup by name is scoped to the folder UUID, so the same name can be looked up separately
    * in different folders.
    */
   public abstract XPDataEntryTemplate getDataEntryTemplateByName(String loginToken, String containingfolderUUID, String templateName)
      throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

   public abstract void removeDataEntryTemplate(String loginToken, String dataEntryTemplateUUID)
      throws XPNullPointerException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;
}
