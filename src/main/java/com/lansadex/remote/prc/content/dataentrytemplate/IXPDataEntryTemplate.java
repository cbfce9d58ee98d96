/*
 * Declares the client-side operations on a data entry template: a named item kept in a folder that
 * holds a list of properties and a reference to one attached presentation template. Name, property
 * and attachment edits are made on the object and sent to the remote side together by store. Only
 * store, getAttachedPresentationTemplate and getContainingFolder declare XPRemoteException; the
 * other members declare only argument, name and state exceptions.
 */
package com.lansadex.remote.prc.content.dataentrytemplate;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.content.folder.IXPFolder;
import com.lansadex.remote.prc.content.presentationtemplate.IXPPresentationTemplate;
import com.lansadex.remote.prc.content.property.IXPBaseProperty;

public abstract interface IXPDataEntryTemplate
{
  public abstract void store()
    throws XPContentSecurityException, XPNameAlreadyInUseException, XPIllegalStateException, XPContentException, XPRemoteException;

  /**
   * In XPDataEntryTemplate, attaching a different template while one is already attached throws
   * XPIllegalStateException, so detach first; attaching the same one again changes nothing.
   */
  public abstract void attachPresentationTemplate(IXPPresentationTemplate presentationTemplate)
    throws XPNullPointerException, XPIllegalStateException;

  public abstract void detachPresentationTemplate()
    throws XPNullPointerException, XPIllegalStateException;

  /**
   * Returns null when nothing is attached; otherwise the implementation looks the template up
   * remotely by its UUID.
   */
  public abstract IXPPresentationTemplate getAttachedPresentationTemplate()
    throws XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;

  public abstract IXPBaseProperty[] getAllProperties()
    throws XPIllegalStateException;

  /**
   * The implementation trims the name, compares it case-insensitively and returns the first match,
   * or null when none matches.
   */
  public abstract IXPBaseProperty getProperty(String propName)
    throws XPNullPointerException, XPIllegalStateException;

  /**
   * Adding a property whose name equals an existing one, ignoring case, throws
   * XPNameAlreadyInUseException.
   */
  public abstract void addProperty(IXPBaseProperty property)
    throws XPNullPointerException, XPNameAlreadyInUseException, XPIllegalStateException;

  public abstract void removeProperty(IXPBaseProperty property)
    throws XPNullPointerException, XPIllegalStateException, XPIllegalArgumentException;

  public abstract String getUUID()
    throws XPIllegalStateException;

  public abstract IXPFolder getContainingFolder()
    throws XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;

  public abstract String getName()
    throws XPIllegalStateException;

  public abstract void setName(String name)
    throws XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException;
}
