/*
 * Adapts an IXPUserManager to IUserManager for queries about the current user: its groups, its ID
 * and its activity rights. Each call forwards to the wrapped object and maps XP exceptions to
 * MalformedURLException, PortalException or RemoteException, and enumerated rights are adapted to
 * java.util.Enumeration.
 */
package com.lansadex.remote.prc;

import com.lansadex.openfoundation.extension.XPEnumeratorWrapper;
import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.xp.IXPUserManager;

import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.Enumeration;

/**
 * Unlike the group manager wrapper, it has no wrapper parent and holds the XP object only in its
 * own field.
 */
class UserManagerWrapper implements IUserManager {

  private IXPUserManager wrappedInterface;

  UserManagerWrapper(IXPUserManager wrappedInterface) {
    this.wrappedInterface = wrappedInterface;
  }

  Object getUnderlyingObject() {
    return wrappedInterface;
  }

  public String toString() {
    return wrappedInterface.toString();
  }


  public int[] getCurrentUserGroups() throws MalformedURLException, PortalException, RemoteException {
    try {
      int[] _resultRaw = wrappedInterface.getCurrentUserGroups();
      int[] _result = _resultRaw;
      return _result;
    }
    catch (XPMalformedURLException malformedEx) {
      // The inner exception must be a MalformedURLException for this cast to succeed; it is
      // rethrown as is, not wrapped.
      throw (MalformedURLException) malformedEx.GetInnerException();
    }
    catch (XPRemoteException remoteEx) {
      // Portal-flagged failures are wrapped in PortalException; others rethrow their inner
      // RemoteException.
      if (remoteEx.isPortalException()) throw new PortalException(remoteEx.GetInnerException());
      throw (RemoteException) remoteEx.GetInnerException();
    }
  }



  /**
   * Has no try block, so nothing raised by the XP call is translated.
   */
  public int getCurrentUserID() {
    int _resultRaw = wrappedInterface.getCurrentUserID();
    int _result = _resultRaw;
    return _result;
  }



  public boolean checkCurrentUserActivityRight(String activityRightURI) throws MalformedURLException, PortalException, RemoteException {
    try {
      String _activityRightURI = activityRightURI;
      // The URI string is passed through unchanged, and the XP answer is returned as is.
      boolean _resultRaw = wrappedInterface.checkCurrentUserActivityRight(_activityRightURI);
      boolean _result = _resultRaw;
      return _result;
    }
    catch (XPMalformedURLException malformedEx) {
      throw (MalformedURLException) malformedEx.GetInnerException();
    }
    catch (XPRemoteException remoteEx) {
      if (remoteEx.isPortalException()) throw new PortalException(remoteEx.GetInnerException());
      throw (RemoteException) remoteEx.GetInnerException();
    }
  }



  public Enumeration getCurrentUserActivityRights() throws MalformedURLException, PortalException, RemoteException {
    try {
      IXPEnumerator _resultRaw = wrappedInterface.getCurrentUserActivityRights();
      // Wraps the XP enumerator so callers iterate it through the standard Enumeration interface.
      Enumeration _result = new XPEnumeratorWrapper(_resultRaw);
      return _result;
    }
    catch (XPMalformedURLException malformedEx) {
      throw (MalformedURLException) malformedEx.GetInnerException();
    }
    catch (XPRemoteException remoteEx) {
      if (remoteEx.isPortalException()) throw new PortalException(remoteEx.GetInnerException());
      throw (RemoteException) remoteEx.GetInnerException();
    }
  }



}
