/*
 * Defines the client-side operations on the folder tree, all in terms of IFolder: lookup by UUID,
 * by path or from the root, listing subfolders, and creating, copying, moving and removing
 * folders. FolderManagerWrapper implements it over an IXPFolderManager.
 */
package com.lansadex.remote.prc.content.folder;

import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;

import java.rmi.RemoteException;

public interface IFolderManager
{
  //<editor-fold defaultstate="collapsed" desc="PUBLIC METHODS">// :nbFolding=auto:indentSize=2:maxLineLen=79:marginFolds=false:collapseFromLine=7:lineNumbers=false:tabSize=2:noTabs=false:folding=explicit:collapseFolds=1:
  public void copyFolder(IFolder sourceFolder, IFolder destinationFolder) throws ContentSecurityException, ContentException, RemoteException;

  /**
   * Declares no checked exceptions; the returned folder is not persisted until its store method is
   * called.
   */
  public IFolder createFolder(IFolder parentFolder, String name);

  public IFolder getFolder(String UUID) throws ContentSecurityException, ContentException, RemoteException;

  public IFolder getFolderByPath(String path) throws ContentSecurityException, ContentException, RemoteException;

  public IFolder getRootFolder() throws ContentSecurityException, ContentException, RemoteException;

  public IFolder[] getSubfolders(IFolder folder) throws ContentSecurityException, ContentException, RemoteException;

  /**
   * In the wrapper implementation, a null destination parent stands for the root.
   */
  public void moveFolder(IFolder sourceFolder, IFolder destinationParentFolder) throws ContentSecurityException, ContentException, RemoteException;

  public void removeFolder(IFolder folder) throws ContentSecurityException, ContentException, RemoteException;
  //</editor-fold>
}//end interface IFolderManager
