/*
 * Declares project management in XP types, mirroring IProjectManager method for method, with
 * XPTimeZone and XPDateShiftType in place of the plain Java types. Each method that takes an
 * existing IXPProject declares XPIllegalStateException, in line with the deleted and new-object
 * checks that XPDocumentVerifier's stateCheck performs. Each method with an id or an id array
 * declares XPIllegalArgumentException, in line with validCheck requiring positive ints.
 */
package com.lansadex.remote.prc.collaboration.project;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.XPMultipleObjectException;
import com.lansadex.remote.prc.collaboration.XPPermissionDeniedException;
import com.lansadex.remote.prc.collaboration.calendar.XPDateShiftType;

public abstract interface IXPProjectManager
{
  /**
   * Declares XPNullPointerException, while createProjectFilter declares no exceptions.
   */
  public abstract IXPProject createProject(String paramString1, String paramString2)
    throws XPNullPointerException;

  public abstract void removeProject(IXPProject paramIXPProject)
    throws XPCollaborationException, XPNullPointerException, XPIllegalStateException, XPRemoteException;

  public abstract IXPProjectFilter createProjectFilter();

  public abstract IXPProject getProject(int paramInt)
    throws XPCollaborationException, XPIllegalArgumentException, XPRemoteException;

  /**
   * Declares XPIllegalArgumentException as well as XPNullPointerException, the same pair that
   * IXPProjectFilter.setQueryOrders declares.
   */
  public abstract IXPProject[] queryProjects(IXPProjectFilter paramIXPProjectFilter)
    throws XPNullPointerException, XPIllegalArgumentException, XPCollaborationException, XPRemoteException;

  /**
   * The only method here that declares XPPermissionDeniedException; it and subscribeUsers are the
   * two that declare XPMultipleObjectException.
   */
  public abstract void copyProjectContent(IXPProject paramIXPProject1, IXPProject paramIXPProject2, XPDateShiftType paramXPDateShiftType, XPTimeZone paramXPTimeZone, String paramString)
    throws XPNullPointerException, XPPermissionDeniedException, XPIllegalStateException, XPMultipleObjectException, XPCollaborationException, XPRemoteException;

  public abstract IXPProject copyProjectMetaData(IXPProject paramIXPProject1, IXPProject paramIXPProject2)
    throws XPNullPointerException, XPIllegalStateException, XPCollaborationException, XPRemoteException;

  public abstract int[] getSubscribedUserIDs(IXPProject paramIXPProject)
    throws XPIllegalStateException, XPNullPointerException, XPCollaborationException, XPRemoteException;

  public abstract void subscribeUsers(IXPProject paramIXPProject, int[] paramArrayOfInt, boolean paramBoolean)
    throws XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException, XPCollaborationException, XPMultipleObjectException, XPRemoteException;

  public abstract void unsubscribeUsers(IXPProject paramIXPProject, int[] paramArrayOfInt)
    throws XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException, XPCollaborationException, XPRemoteException;
}
