package com.lansadex.remote.prc.content.selectionlist;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.folder.FolderWrapper;
import com.lansadex.remote.prc.content.folder.IFolder;
import com.lansadex.remote.prc.content.folder.IXPFolder;

import java.rmi.RemoteException;

/**
 * Adapts IXPSelectionListManager to ISelectionListManager. Folder and list arguments must be the
 * wrappers this API hands out (FolderWrapper, SelectionListWrapper).
 */
public class SelectionListManagerWrapper implements ISelectionListManager
{
  private IXPSelectionListManager wrappedInterface;

  public SelectionListManagerWrapper(IXPSelectionListManager wrappedInterface)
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

  private static IXPFolder unwrap(IFolder folder)
  {
    return (null == folder) ? null : (IXPFolder) ((FolderWrapper) folder).getUnderlyingObject();
  }

  private static ISelectionList wrap(IXPSelectionList selectionList)
  {
    return (null == selectionList) ? null : new SelectionListWrapper(selectionList);
  }

  public ISelectionList createSelectionList(IFolder containingFolder, String name, String[] values)
  {
    try {
      return wrap(wrappedInterface.createSelectionList(unwrap(containingFolder), name, values));
    } catch (XPNullPointerException e) {
      throw new NullPointerException(e.GetMessage());
    } catch (XPIllegalStateException e) {
      throw new IllegalStateException(e.GetMessage());
    }
  }

  public ISelectionList getSelectionList(String uuid) throws ContentException, RemoteException
  {
    try {
      return wrap(wrappedInterface.getSelectionList(uuid));
    } catch (XPNullPointerException e) {
      throw new NullPointerException(e.GetMessage());
    } catch (XPIllegalStateException e) {
      throw new IllegalStateException(e.GetMessage());
    } catch (XPContentException e) {
      throw new ContentException(e.GetMessage());
    } catch (XPRemoteException e) {
      throw new RemoteException(e.GetMessage());
    }
  }

  public ISelectionList[] getSelectionLists(IFolder folder) throws ContentSecurityException, ContentException, RemoteException
  {
    try {
      IXPSelectionList[] resultRaw = wrappedInterface.getSelectionLists(unwrap(folder));
      ISelectionList[] result = new ISelectionList[resultRaw.length];
      for (int i = 0; i < resultRaw.length; i++) {
        result[i] = wrap(resultRaw[i]);
      }
      return result;
    } catch (XPNullPointerException e) {
      throw new NullPointerException(e.GetMessage());
    } catch (XPIllegalStateException e) {
      throw new IllegalStateException(e.GetMessage());
    } catch (XPContentSecurityException e) {
      throw new ContentSecurityException(e.GetMessage());
    } catch (XPContentException e) {
      throw new ContentException(e.GetMessage());
    } catch (XPRemoteException e) {
      throw new RemoteException(e.GetMessage());
    }
  }

  public void removeSelectionList(ISelectionList selectionList) throws ContentSecurityException, ContentException, RemoteException
  {
    try {
      IXPSelectionList xpSelectionList = (null == selectionList) ? null : (IXPSelectionList) ((SelectionListWrapper) selectionList).getUnderlyingObject();
      wrappedInterface.removeSelectionList(xpSelectionList);
    } catch (XPNullPointerException e) {
      throw new NullPointerException(e.GetMessage());
    } catch (XPIllegalStateException e) {
      throw new IllegalStateException(e.GetMessage());
    } catch (XPContentSecurityException e) {
      throw new ContentSecurityException(e.GetMessage());
    } catch (XPContentException e) {
      throw new ContentException(e.GetMessage());
    } catch (XPRemoteException e) {
      throw new RemoteException(e.GetMessage());
    }
  }
}
