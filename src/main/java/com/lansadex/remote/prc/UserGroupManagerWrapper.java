/*
 * Adapts an IXPUserGroupManager to the IUserGroupManager interface. Each call forwards its
 * arguments unchanged to the wrapped object and returns its result, and XP exceptions are turned
 * into standard Java or portal exceptions. The same wrapped object is also handed to the
 * ObjectManagerWrapper parent, so inherited operations and the group calls here act on one
 * manager.
 */
package com.lansadex.remote.prc;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.remote.prc.xp.IXPUserGroupManager;

import java.rmi.RemoteException;

class UserGroupManagerWrapper extends ObjectManagerWrapper implements IUserGroupManager {

  /**
   * Kept with its specific XP type, alongside the copy given to the parent, so the group methods
   * can call it without a cast.
   */
  private IXPUserGroupManager wrappedInterface;

  UserGroupManagerWrapper(IXPUserGroupManager wrappedInterface) {
    super(wrappedInterface);
    this.wrappedInterface = wrappedInterface;
  }

  /**
   * Returns the XP object itself, not this wrapper.
   */
  Object getUnderlyingObject() {
    return wrappedInterface;
  }

  public String toString() {
    return wrappedInterface.toString();
  }


  public int createGroup(String name, String description, int adminFolderID, int[] memberUserIDs, int[] memberGroupIDs)
      throws PortalException, RemoteException {
    try {
      String _name = name;
      String _description = description;
      int _adminFolderID = adminFolderID;
      int[] _memberUserIDs = memberUserIDs;
      int[] _memberGroupIDs = memberGroupIDs;
      // The arrays are passed by reference, so the XP manager sees the caller's own arrays; the
      // returned int is handed back unchanged.
      int _resultRaw = wrappedInterface.createGroup(_name, _description, _adminFolderID, _memberUserIDs, _memberGroupIDs);
      int _result = _resultRaw;
      return _result;
    }
    catch (XPIllegalArgumentException illegalArgEx) {
      // Rethrows as a plain IllegalArgumentException that carries only the XP message text.
      throw new IllegalArgumentException(illegalArgEx.GetMessage());
    }
    catch (XPRemoteException remoteEx) {
      // A portal-flagged failure becomes a PortalException around the inner exception; for any
      // other, the inner exception must be a RemoteException or the cast itself throws
      // ClassCastException.
      if (remoteEx.isPortalException()) throw new PortalException(remoteEx.GetInnerException());
      throw (RemoteException) remoteEx.GetInnerException();
    }
  }



  public void deleteGroups(int[] groupIDs) throws PortalException, RemoteException {
    try {
      int[] _groupIDs = groupIDs;
      // Only XPRemoteException is translated here, and it follows the same portal-or-remote rule
      // as createGroup.
      wrappedInterface.deleteGroups(_groupIDs);
    }
    catch (XPRemoteException remoteEx) {
      if (remoteEx.isPortalException()) throw new PortalException(remoteEx.GetInnerException());
      throw (RemoteException) remoteEx.GetInnerException();
    }
  }



  public void addMemberUsers(int groupID, int[] memberUserIDs) throws PortalException, RemoteException {
    try {
      int _groupID = groupID;
      int[] _memberUserIDs = memberUserIDs;
      // Same forwarding and exception mapping as createGroup, with no result to return.
      wrappedInterface.addMemberUsers(_groupID, _memberUserIDs);
    }
    catch (XPRemoteException remoteEx) {
      if (remoteEx.isPortalException()) throw new PortalException(remoteEx.GetInnerException());
      throw (RemoteException) remoteEx.GetInnerException();
    }
    catch (XPIllegalArgumentException illegalArgEx) {
      throw new IllegalArgumentException(illegalArgEx.GetMessage());
    }
  }



  public void removeMemberUsers(int groupID, int[] memeberUserIDs) throws PortalException, RemoteException {
    try {
      int _groupID = groupID;
      int[] _memeberUserIDs = memeberUserIDs;
      // Mirrors addMemberUsers for removal; the ID array goes through as given.
      wrappedInterface.removeMemberUsers(_groupID, _memeberUserIDs);
    }
    catch (XPRemoteException remoteEx) {
      if (remoteEx.isPortalException()) throw new PortalException(remoteEx.GetInnerException());
      throw (RemoteException) remoteEx.GetInnerException();
    }
    catch (XPIllegalArgumentException illegalArgEx) {
      throw new IllegalArgumentException(illegalArgEx.GetMessage());
    }
  }



  public void addMemberGroups(int parentGroupID, int[] memberGroupIDs) throws PortalException, RemoteException {
    try {
      int _parentGroupID = parentGroupID;
      int[] _memberGroupIDs = memberGroupIDs;
      // Nests the listed groups under the parent group ID, with the same exception mapping as the
      // member-user calls.
      wrappedInterface.addMemberGroups(_parentGroupID, _memberGroupIDs);
    }
    catch (XPRemoteException remoteEx) {
      if (remoteEx.isPortalException()) throw new PortalException(remoteEx.GetInnerException());
      throw (RemoteException) remoteEx.GetInnerException();
    }
    catch (XPIllegalArgumentException illegalArgEx) {
      throw new IllegalArgumentException(illegalArgEx.GetMessage());
    }
  }



  public void removeMemberGroups(int parentGroupID, int[] memberGroupIDs) throws PortalException, RemoteException {
    try {
      int _parentGroupID = parentGroupID;
      int[] _memberGroupIDs = memberGroupIDs;
      // Mirrors addMemberGroups for removal, with the same exception mapping.
      wrappedInterface.removeMemberGroups(_parentGroupID, _memberGroupIDs);
    }
    catch (XPRemoteException remoteEx) {
      if (remoteEx.isPortalException()) throw new PortalException(remoteEx.GetInnerException());
      throw (RemoteException) remoteEx.GetInnerException();
    }
    catch (XPIllegalArgumentException illegalArgEx) {
      throw new IllegalArgumentException(illegalArgEx.GetMessage());
    }
  }



}
