/*
 * Declares the contract for a document: name, description, author, content type, default security
 * and per-role access levels can be set, while the ID, owner, dates, check-out state, URLs, path,
 * content stream, containing folder and project, and portal publication are read. Every member
 * declares XPIllegalStateException, so any call can be refused because of the object's state. The
 * setters declare only state and null failures. store, navigation, the permission check, the
 * content stream and the portal queries also declare collaboration and remote failures.
 */
package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPClassNotFoundException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.XPPermissionDeniedException;
import com.lansadex.remote.prc.collaboration.project.IXPProject;
import com.lansadex.remote.prc.collaboration.security.XPAccessLevel;
import com.lansadex.remote.prc.collaboration.security.XPRoleType;

public abstract interface IXPDocument
{
  /**
   * Declares permission, collaboration, remote and state failures together, unlike the setters,
   * which declare only state and null failures.
   */
  public abstract void store()
    throws XPPermissionDeniedException, XPCollaborationException, XPRemoteException, XPIllegalStateException;

  public abstract String getDetailsURL()
    throws XPIllegalStateException;

  public abstract String getContentURL()
    throws XPIllegalStateException;

  public abstract boolean isDefaultSecurity()
    throws XPIllegalStateException;

  public abstract void setDefaultSecurity(boolean defaultSecurity)
    throws XPIllegalStateException;

  /**
   * Unlike getAccessLevel, this boolean check declares collaboration and remote failures, so
   * callers must handle a failed remote call even for a yes-or-no answer.
   */
  public abstract boolean isActionAllowed(XPDocumentPermission permission)
    throws XPNullPointerException, XPIllegalStateException, XPCollaborationException, XPRemoteException;

  /**
   * The caller supplies the separator, and a null separator is declared as an
   * XPNullPointerException.
   */
  public abstract String getPath(String separator)
    throws XPIllegalStateException, XPNullPointerException;

  public abstract IXPDocumentFolder getContainingFolder()
    throws XPIllegalStateException, XPCollaborationException, XPRemoteException;

  public abstract String getAuthor()
    throws XPIllegalStateException;

  public abstract void setAuthor(String author)
    throws XPIllegalStateException, XPNullPointerException;

  public abstract XPDateTime getCheckedOutDate()
    throws XPIllegalStateException;

  /**
   * The has* methods pair with the date getters of the same names, for the checked-out, created
   * and last-modified dates.
   */
  public abstract boolean hasCheckedOutDate()
    throws XPIllegalStateException;

  public abstract boolean hasCreatedDate()
    throws XPIllegalStateException;

  public abstract boolean hasLastModifiedDate()
    throws XPIllegalStateException;

  public abstract boolean isCheckedOut()
    throws XPIllegalStateException;

  /**
   * Reading the content declares XPClassNotFoundException as well, the only member of this
   * interface to do so.
   */
  public abstract XPInputStream getContentAsInputStream()
    throws XPIllegalStateException, XPClassNotFoundException, XPCollaborationException, XPRemoteException;
    
  public abstract String getContentType()
    throws XPIllegalStateException;

  public abstract void setContentType(String contentType)
    throws XPIllegalStateException, XPNullPointerException;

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

  public abstract XPDateTime getLastModifiedDate()
    throws XPIllegalStateException;

  /**
   * Both portal queries declare XPPermissionDeniedException, so reading publication status can be
   * refused for lack of permission, not only because of state.
   */
  public abstract boolean isPublishedToPortal()
    throws XPPermissionDeniedException, XPCollaborationException, XPIllegalStateException, XPRemoteException;

  public abstract int getPublishedPortalDocumentID()
    throws XPPermissionDeniedException, XPCollaborationException, XPIllegalStateException, XPRemoteException;
}
