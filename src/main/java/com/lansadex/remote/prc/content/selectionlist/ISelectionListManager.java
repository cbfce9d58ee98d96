package com.lansadex.remote.prc.content.selectionlist;

import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;
import com.lansadex.remote.prc.content.folder.IFolder;

import java.rmi.RemoteException;

/**
 * Creates, finds and removes selection lists.
 */
public interface ISelectionListManager
{
  public ISelectionList createSelectionList(IFolder containingFolder, String name, String[] values);

  public ISelectionList getSelectionList(String uuid) throws ContentException, RemoteException;

  public ISelectionList[] getSelectionLists(IFolder folder) throws ContentSecurityException, ContentException, RemoteException;

  public void removeSelectionList(ISelectionList selectionList) throws ContentSecurityException, ContentException, RemoteException;
}
