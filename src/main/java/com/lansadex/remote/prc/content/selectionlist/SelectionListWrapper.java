package com.lansadex.remote.prc.content.selectionlist;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;
import com.lansadex.remote.prc.content.NameAlreadyInUseException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.XPNameAlreadyInUseException;

import java.rmi.RemoteException;

/**
 * Adapts IXPSelectionList to ISelectionList, translating XP exceptions by message only.
 */
public class SelectionListWrapper implements ISelectionList
{
  private IXPSelectionList wrappedInterface;

  public SelectionListWrapper(IXPSelectionList wrappedInterface)
  {
    this.wrappedInterface = wrappedInterface;
  }

  public Object getUnderlyingObject()
  {
    return wrappedInterface;
  }

  public String toString()
  {
    return wrappedInterface.toString();
  }

  public String getUUID()
  {
    try {
      return wrappedInterface.getUUID();
    } catch (XPIllegalStateException e) {
      throw new IllegalStateException(e.GetMessage());
    }
  }

  public String[] getValues()
  {
    try {
      return wrappedInterface.getValues();
    } catch (XPIllegalStateException e) {
      throw new IllegalStateException(e.GetMessage());
    }
  }

  public void addValues(String[] values)
  {
    try {
      wrappedInterface.addValues(values);
    } catch (XPNullPointerException e) {
      throw new NullPointerException(e.GetMessage());
    } catch (XPIllegalStateException e) {
      throw new IllegalStateException(e.GetMessage());
    }
  }

  public void removeValues(String[] values)
  {
    try {
      wrappedInterface.removeValues(values);
    } catch (XPNullPointerException e) {
      throw new NullPointerException(e.GetMessage());
    } catch (XPIllegalStateException e) {
      throw new IllegalStateException(e.GetMessage());
    }
  }

  public void store() throws ContentSecurityException, NameAlreadyInUseException, ContentException, RemoteException
  {
    try {
      wrappedInterface.store();
    } catch (XPContentSecurityException e) {
      throw new ContentSecurityException(e.GetMessage());
    } catch (XPNameAlreadyInUseException e) {
      throw new NameAlreadyInUseException(e.GetMessage());
    } catch (XPIllegalStateException e) {
      throw new IllegalStateException(e.GetMessage());
    } catch (XPContentException e) {
      throw new ContentException(e.GetMessage());
    } catch (XPRemoteException e) {
      throw new RemoteException(e.GetMessage());
    }
  }
}
