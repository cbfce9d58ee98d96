/*
 * Declares a project in the XP type system, with XPDateTime dates and XP exceptions, as the
 * counterpart of IProject. Every method declares XPIllegalStateException, and only store and
 * isActionAllowed also declare XPRemoteException. XPDocumentVerifier.validCheck for IXPProject
 * applies the deleted and new-object state checks to a project.
 */
package com.lansadex.remote.prc.collaboration.project;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.security.IXPRole;
import com.lansadex.remote.prc.collaboration.security.XPRoleType;

public abstract interface IXPProject
{
  /**
   * Along with isActionAllowed, this is one of the two methods that add XPCollaborationException
   * and XPRemoteException to the state error.
   */
  public abstract void store()
    throws XPIllegalStateException, XPCollaborationException, XPRemoteException;

  /**
   * One of four methods here that declare XPNullPointerException, together with getRole, setName
   * and setDescription.
   */
  public abstract boolean isActionAllowed(XPProjectPermission paramXPProjectPermission)
    throws XPNullPointerException, XPIllegalStateException, XPCollaborationException, XPRemoteException;

  public abstract String getDetailsURL()
    throws XPIllegalStateException;

  public abstract XPDateTime getStartDate()
    throws XPIllegalStateException;

  public abstract void setStartDate(XPDateTime paramXPDateTime)
    throws XPIllegalStateException;

  public abstract IXPRole getRole(XPRoleType paramXPRoleType)
    throws XPCollaborationException, XPNullPointerException, XPIllegalStateException;

  public abstract XPProjectStatus getStatus()
    throws XPIllegalStateException;

  public abstract void setStatus(XPProjectStatus paramXPProjectStatus)
    throws XPIllegalStateException;

  public abstract int getID()
    throws XPIllegalStateException;

  public abstract String getName()
    throws XPIllegalStateException;

  /**
   * The name and description setters declare XPNullPointerException, while setStartDate and
   * setStatus declare only XPIllegalStateException.
   */
  public abstract void setName(String paramString)
    throws XPIllegalStateException, XPNullPointerException;

  public abstract String getDescription()
    throws XPIllegalStateException;

  public abstract void setDescription(String paramString)
    throws XPIllegalStateException, XPNullPointerException;

  public abstract int getOwnerUserID()
    throws XPIllegalStateException;

  public abstract boolean hasCreatedDate()
    throws XPIllegalStateException;

  public abstract XPDateTime getCreatedDate()
    throws XPIllegalStateException;

  public abstract XPDateTime getLastModifiedDate()
    throws XPIllegalStateException;

  public abstract boolean hasLastModifiedDate()
    throws XPIllegalStateException;

  public abstract boolean hasStartDate()
    throws XPIllegalStateException;
}
