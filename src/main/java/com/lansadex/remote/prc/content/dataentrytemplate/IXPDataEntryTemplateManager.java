/*
 * Declares how data entry templates are created, listed, looked up and removed, either within a
 * folder or by UUID. In the implementation shown, createDataEntryTemplate only builds a local
 * object that must then be stored through IXPDataEntryTemplate.store, while the lookups and
 * removal call the remote procedures.
 */
package com.lansadex.remote.prc.content.dataentrytemplate;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.folder.IXPFolder;

public abstract interface IXPDataEntryTemplateManager
{
  /**
   * Declares no remote exception because creating a template is purely local until it is stored.
   */
  public abstract IXPDataEntryTemplate createDataEntryTemplate(IXPFolder containingFolder, String name)
    throws XPNullPointerException, XPIllegalArgumentException, XPIllegalStateException;

  public abstract IXPDataEntryTemplate[] getDataEntryTemplates(IXPFolder folder)
    throws XPIllegalStateException, XPNullPointerException, XPContentSecurityException, XPContentException, XPRemoteException;

  public abstract IXPDataEntryTemplate getDataEntryTemplate(IXPFolder folder, String name)
    throws XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException, XPContentSecurityException, XPContentException, XPRemoteException;

  public abstract void removeDataEntryTemplate(IXPDataEntryTemplate dataEntryTemplate)
    throws XPNullPointerException, XPContentSecurityException, XPContentException, XPRemoteException;

  /**
   * Overload keyed by UUID alone, so no folder is needed, unlike the name lookup.
   */
  public abstract IXPDataEntryTemplate getDataEntryTemplate(String UUID)
    throws XPNullPointerException, XPIllegalArgumentException, XPContentSecurityException, XPContentException, XPRemoteException;
}
