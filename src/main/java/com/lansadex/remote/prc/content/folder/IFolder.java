/*
 * Defines the client-side view of one folder: its name, path, UUID, parent, ACL and associated
 * portlet IDs, with failures reported through standard and content exceptions. Changes made
 * through setName and the portlet ID methods reach the repository only when store is called.
 */
package com.lansadex.remote.prc.content.folder;

import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;
import com.lansadex.remote.prc.content.NameAlreadyInUseException;
import com.lansadex.remote.prc.content.security.IFolderACL;

import java.rmi.RemoteException;

public interface IFolder
{
  //<editor-fold defaultstate="collapsed" desc="PUBLIC METHODS">// :nbFolding=auto:indentSize=2:maxLineLen=79:marginFolds=false:collapseFromLine=7:lineNumbers=false:tabSize=2:noTabs=false:folding=explicit:collapseFolds=1:
  public void addAssociatedPortletID(int portletID);

  public int[] getAssociatedPortletIDs();

  public IFolderACL getFolderACL();

  public String getName();

  public IFolder getParentFolder() throws ContentSecurityException, ContentException, RemoteException;

  public String getPath();

  public String getUUID();

  public void removeAssociatedPortletID(int portletID);

  public void setName(String name);

  /**
   * Persists the pending changes made on this folder.
   */
  public void store() throws ContentSecurityException, NameAlreadyInUseException, ContentException, RemoteException;
  //</editor-fold>
}//end interface IFolder
