/*
 * Manager that creates data entry templates locally and finds or removes them through the
 * session's data entry template procedures. Each remote call passes the session's login token,
 * converts the returned transport objects with XPDataEntryTemplate.fromTransport, and rethrows any
 * failure as the exception chosen by XPProceduralExceptionTranslationPolicy. Folder arguments are
 * cast to IXPPersistent to check they are live, so they must implement that interface.
 */
package com.lansadex.remote.prc.content.dataentrytemplate;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.IXPPersistent;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.folder.IXPFolder;
import com.lansadex.remote.prc.content.transport.client.IXPContentDataEntryTemplateProcedures;
import com.lansadex.remote.prc.content.util.XPArgumentValidator;
import com.lansadex.remote.prc.content.util.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.xp.XPRemoteSession;

public class XPDataEntryTemplateManager
  implements IXPDataEntryTemplateManager
{
  /**
   * Shared with every template this manager builds, which use it for their own remote calls.
   */
  private XPRemoteSession session;

  public XPDataEntryTemplateManager(XPRemoteSession session)
  {
    this.session = session;
  }

  /**
   * Makes no remote call: the template exists only locally, marked new, until store is called on
   * it. The folder's UUID is checked, but unlike the lookups its live state is not.
   */
  public IXPDataEntryTemplate createDataEntryTemplate(IXPFolder containingFolder, String name)
    throws XPNullPointerException, XPIllegalArgumentException, XPIllegalStateException
  {
    XPArgumentValidator.checkNotNull(containingFolder, "containing folder");
    XPArgumentValidator.checkNotNull(containingFolder.getUUID(), "containings folder UUID");
    XPArgumentValidator.checkValidStringParam(name, "name");

    XPDataEntryTemplate template = new XPDataEntryTemplate(this.session, containingFolder.getUUID());
    template.setName(name);
    template.markStateNew();

    return template;
  }

  public IXPDataEntryTemplate[] getDataEntryTemplates(IXPFolder folder)
    throws XPIllegalStateException, XPNullPointerException, XPContentSecurityException, XPContentException, XPRemoteException
  {
    XPArgumentValidator.checkNotNull(folder, "folder");
    XPArgumentValidator.checkNotNull(folder.getUUID(), "folder UUID");
    ((IXPPersistent)folder).checkStateLive();

    IXPContentDataEntryTemplateProcedures templateProc = this.session.getContentDataEntryTemplateProcedures();
    XPDataEntryTemplate[] templates = null;
    try
    {
      com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate[] transportDETs = templateProc.getDataEntryTemplates(this.session.getLoginToken(), folder.getUUID());

      // When the remote side returns a null array, the result is null rather than an empty array.
      templates = XPDataEntryTemplate.fromTransport(this.session, transportDETs);
    }
    catch (Exception xpProceduralException) {
      XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);

      throw xpClientAPIException;
    }

    return templates;
  }

  public IXPDataEntryTemplate getDataEntryTemplate(IXPFolder folder, String name)
    throws XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException, XPContentSecurityException, XPContentException, XPRemoteException
  {
    XPArgumentValidator.checkNotNull(folder, "folder");
    XPArgumentValidator.checkNotNull(folder.getUUID(), "folder UUID");
    XPArgumentValidator.checkValidStringParam(name, "name");
    ((IXPPersistent)folder).checkStateLive();

    IXPContentDataEntryTemplateProcedures templateProc = this.session.getContentDataEntryTemplateProcedures();
    XPDataEntryTemplate template = null;
    try
    {
      com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate transportDET = templateProc.getDataEntryTemplateByName(this.session.getLoginToken(), folder.getUUID(), name);

      // Yields null when the remote side returns no template for that name.
      template = XPDataEntryTemplate.fromTransport(this.session, transportDET);
    }
    catch (Exception xpProceduralException) {
      XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);

      throw xpClientAPIException;
    }

    return template;
  }

  public void removeDataEntryTemplate(IXPDataEntryTemplate dataEntryTemplate)
    throws XPIllegalStateException, XPNullPointerException, XPContentSecurityException, XPContentException, XPRemoteException
  {
    XPArgumentValidator.checkNotNull(dataEntryTemplate, "data entry template");

    // Only live templates are removed remotely; a template that was never stored is just marked
    // deleted locally.
    if (((IXPPersistent)dataEntryTemplate).isStateLive()) {
      IXPContentDataEntryTemplateProcedures templateProc = this.session.getContentDataEntryTemplateProcedures();

      try
      {
        templateProc.removeDataEntryTemplate(this.session.getLoginToken(), dataEntryTemplate.getUUID());
      }
      catch (Exception e) {
        // If the remote removal fails, the exception leaves before markStateDeleted, so the
        // template keeps its current state.
        throw XPProceduralExceptionTranslationPolicy.translate(e);
      }
    }

    ((IXPPersistent)dataEntryTemplate).markStateDeleted();
  }

  public IXPDataEntryTemplate getDataEntryTemplate(String UUID)
    throws XPNullPointerException, XPIllegalArgumentException, XPContentException, XPRemoteException
  {
    XPArgumentValidator.checkValidStringParam(UUID, "UUID");

    IXPContentDataEntryTemplateProcedures templateProc = this.session.getContentDataEntryTemplateProcedures();
    try
    {
      com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate transportDET = templateProc.getDataEntryTemplate(this.session.getLoginToken(), UUID);

      // Returns null when the remote side finds no template with this UUID.
      XPDataEntryTemplate template = XPDataEntryTemplate.fromTransport(this.session, transportDET);
      return template;
    }
    catch (Exception xpProceduralException) {
      XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);

      throw xpClientAPIException;
    }
  }
}
