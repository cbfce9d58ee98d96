/*
 * Adapts a single IXPFolder to the IFolder contract, forwarding each call to the wrapped folder.
 * XP exceptions are rethrown as the matching standard, content or remote exception, built from the
 * message alone. setName and the portlet ID methods only change the wrapped folder in memory;
 * nothing reaches the repository until store is called. Returned parent folders and ACLs are
 * wrapped anew, and null passes through.
 */
package com.lansadex.remote.prc.content.folder;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;
import com.lansadex.remote.prc.content.NameAlreadyInUseException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.content.security.FolderACLWrapper;
import com.lansadex.remote.prc.content.security.IFolderACL;
import com.lansadex.remote.prc.content.security.IXPFolderACL;

import java.rmi.RemoteException;

/**
 * FolderManagerWrapper unwraps instances of this class through getUnderlyingObject, so folders
 * handed back to the manager must be of this class. equals is not overridden, so two wrappers for
 * the same folder are unequal; getUUID identifies the folder.
 */
public class FolderWrapper implements IFolder
{
  //<editor-fold defaultstate="collapsed" desc="FIELDS">// :nbFolding=auto:indentSize=2:maxLineLen=79:marginFolds=false:collapseFromLine=7:lineNumbers=false:tabSize=2:noTabs=false:folding=explicit:collapseFolds=1:
  private IXPFolder wrappedInterface;
  //</editor-fold>
  //<editor-fold defaultstate="collapsed" desc="CONSTRUCTORS">// :nbFolding=auto:indentSize=2:maxLineLen=79:marginFolds=false:collapseFromLine=7:lineNumbers=false:tabSize=2:noTabs=false:folding=explicit:collapseFolds=1:
  public FolderWrapper(IXPFolder wrappedInterface)
  {
    this.wrappedInterface = wrappedInterface;
  }
  //</editor-fold>
  //<editor-fold defaultstate="collapsed" desc="PUBLIC METHODS">// :nbFolding=auto:indentSize=2:maxLineLen=79:marginFolds=false:collapseFromLine=7:lineNumbers=false:tabSize=2:noTabs=false:folding=explicit:collapseFolds=1:
  public Object getUnderlyingObject()
  {
    // Returns the IXPFolder given to the constructor, which the manager wrapper casts back to
    // IXPFolder.
    return wrappedInterface;
  }//end getUnderlyingObject

  public String toString()
  {
    return wrappedInterface.toString();
  }//end toString

  public void addAssociatedPortletID(int portletID)
  {
    try {
      int xpPortletID= portletID;
      // Only changes the in-memory folder; an ID below 1, such as 0, is rejected by the wrapped
      // folder and surfaces here as IllegalArgumentException.
      wrappedInterface.addAssociatedPortletID(xpPortletID);
    } catch (XPIllegalStateException e) {
      throw new IllegalStateException(e.GetMessage());
    } catch (XPIllegalArgumentException e) {
      throw new IllegalArgumentException(e.GetMessage());
    }//end try
  }//end addAssociatedPortletID

  public int[] getAssociatedPortletIDs()
  {
    try {
      int[] resultRaw = wrappedInterface.getAssociatedPortletIDs();
      int[] result = resultRaw;
      return result;
    } catch (XPIllegalStateException e) {
      throw new IllegalStateException(e.GetMessage());
    }//end try
  }//end getAssociatedPortletIDs

  public IFolderACL getFolderACL()
  {
    // No try block is needed because the wrapped getFolderACL declares no exceptions; a null ACL
    // stays null rather than being wrapped.
    IXPFolderACL resultRaw = wrappedInterface.getFolderACL();
    IFolderACL result = ((null == resultRaw) ? null : new FolderACLWrapper(resultRaw));
    return result;
  }//end getFolderACL

  public String getName()
  {
    try {
      String resultRaw = wrappedInterface.getName();
      String result = resultRaw;
      return result;
    } catch (XPIllegalStateException e) {
      throw new IllegalStateException(e.GetMessage());
    }//end try
  }//end getName

  public IFolder getParentFolder() throws ContentSecurityException, ContentException, RemoteException
  {
    try {
      // A new FolderWrapper is made for each call, and a null parent passes through unchanged.
      IXPFolder resultRaw = wrappedInterface.getParentFolder();
      IFolder result = ((null == resultRaw) ? null : new FolderWrapper(resultRaw));
      return result;
    } catch (XPIllegalStateException e) {
      throw new IllegalStateException(e.GetMessage());
    } catch (XPContentSecurityException e) {
      throw new ContentSecurityException(e.GetMessage());
    } catch (XPContentException e) {
      throw new ContentException(e.GetMessage());
    } catch (XPRemoteException e) {
      throw new RemoteException(e.GetMessage());
    }//end try
  }//end getParentFolder

  public String getPath()
  {
    try {
      String resultRaw = wrappedInterface.getPath();
      String result = resultRaw;
      return result;
    } catch (XPIllegalStateException e) {
      throw new IllegalStateException(e.GetMessage());
    }//end try
  }//end getPath

  public String getUUID()
  {
    try {
      String resultRaw = wrappedInterface.getUUID();
      String result = resultRaw;
      return result;
    } catch (XPIllegalStateException e) {
      throw new IllegalStateException(e.GetMessage());
    }//end try
  }//end getUUID

  public void removeAssociatedPortletID(int portletID)
  {
    try {
      int xpPortletID= portletID;
      wrappedInterface.removeAssociatedPortletID(xpPortletID);
    } catch (XPIllegalStateException e) {
      throw new IllegalStateException(e.GetMessage());
    } catch (XPIllegalArgumentException e) {
      throw new IllegalArgumentException(e.GetMessage());
    }//end try
  }//end removeAssociatedPortletID

  public void setName(String name)
  {
    try {
      String xpName= name;
      // The name is not saved until store; a null name gives NullPointerException, and a name
      // containing a character such as / or : gives IllegalArgumentException.
      wrappedInterface.setName(xpName);
    } catch (XPIllegalStateException e) {
      throw new IllegalStateException(e.GetMessage());
    } catch (XPIllegalArgumentException e) {
      throw new IllegalArgumentException(e.GetMessage());
    } catch (XPNullPointerException e) {
      throw new NullPointerException(e.GetMessage());
    }//end try
  }//end setName

  public void store() throws ContentSecurityException, NameAlreadyInUseException, ContentException, RemoteException
  {
    try {
      // Per the wrapped folder's contract, this creates the folder if new, updates it if it
      // exists, or moves it when its parent changed. A sibling with the same name yields
      // NameAlreadyInUseException. A missing name or parent, or an empty portlet list, yields
      // IllegalStateException.
      wrappedInterface.store();
    } catch (XPContentSecurityException e) {
      throw new ContentSecurityException(e.GetMessage());
    } catch (XPNameAlreadyInUseException e) {
      // This handler and the security one precede XPContentException so each specific type keeps
      // its own mapping; if either extends XPContentException, moving it below would not compile.
      throw new NameAlreadyInUseException(e.GetMessage());
    } catch (XPIllegalStateException e) {
      throw new IllegalStateException(e.GetMessage());
    } catch (XPContentException e) {
      throw new ContentException(e.GetMessage());
    } catch (XPRemoteException e) {
      throw new RemoteException(e.GetMessage());
    }//end try
  }//end store
  //</editor-fold>
}//end class FolderWrapper
