/*
 * Declares the contract for a document folder, mirroring the document contract: name, description,
 * default security and per-role access levels can be set, while the ID, owner, dates, path,
 * details URL, parent folder and containing project are read. Permission checks take
 * XPDocumentFolderPermission rather than the document permission type. The folder has no author,
 * content, check-out or portal members.
 */
package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.XPPermissionDeniedException;
import com.lansadex.remote.prc.collaboration.project.IXPProject;
import com.lansadex.remote.prc.collaboration.security.XPAccessLevel;
import com.lansadex.remote.prc.collaboration.security.XPRoleType;

public abstract interface IXPDocumentFolder
{
  /**
   * Declares only permission, collaboration and remote failures, while every other member here
   * declares XPIllegalStateException.
   */
  public abstract void store()
    throws XPPermissionDeniedException, XPCollaborationException, XPRemoteException;

  public abstract String getDetailsURL()
    throws XPIllegalStateException;

  public abstract boolean isDefaultSecurity()
    throws XPIllegalStateException;

  public abstract void setDefaultSecurity(boolean defaultSecurity)
    throws XPIllegalStateException;

  public abstract boolean isActionAllowed(XPDocumentFolderPermission permission)
    throws XPIllegalStateException, XPCollaborationException, XPRemoteException, XPNullPointerException;

  public abstract String getPath(String separator)
    throws XPIllegalStateException, XPNullPointerException;

  /**
   * Returns the same folder type, so a caller can walk upward one folder at a time, handling
   * collaboration and remote failures at each step.
   */
  public abstract IXPDocumentFolder getParentFolder()
    throws XPIllegalStateException, XPCollaborationException, XPRemoteException;

  public abstract int getID()
    throws XPIllegalStateException;

  public abstract String getName()
    throws XPIllegalStateException;

  public abstract void setName(String name)
    throws XPIllegalStateException, XPNullPointerException;

  public abstract String getDescription()
    throws XPIllegalStateException;

  public abstract void setDescription(String description)
    throws XPIllegalStateException, XPNullPointerException;

  public abstract XPAccessLevel getAccessLevel(XPRoleType role)
    throws XPNullPointerException, XPIllegalStateException;

  public abstract void setAccessLevel(XPRoleType role, XPAccessLevel accessLevel)
    throws XPNullPointerException, XPIllegalStateException;

  public abstract IXPProject getContainingProject()
    throws XPIllegalStateException, XPCollaborationException, XPRemoteException;

  public abstract int getOwnerUserID()
    throws XPIllegalStateException;

  public abstract XPDateTime getCreatedDate()
    throws XPIllegalStateException;

  /**
   * hasCreatedDate and hasLastModifiedDate pair with the date getters around them and, like them,
   * declare only state failures.
   */
  public abstract boolean hasCreatedDate()
    throws XPIllegalStateException;

  public abstract boolean hasLastModifiedDate()
    throws XPIllegalStateException;

  public abstract XPDateTime getLastModifiedDate()
    throws XPIllegalStateException;
}
