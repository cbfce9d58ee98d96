/*
 * Adapts an IXPFolderManager to the IFolderManager contract, so callers work with IFolder objects
 * and with standard or content exceptions instead of XP types. Every operation follows the same
 * path. Each IFolder argument is unwrapped to the IXPFolder held inside its FolderWrapper, and the
 * call is forwarded to the wrapped manager. Any returned IXPFolder is wrapped in a new
 * FolderWrapper. Each XP exception is rethrown as its counterpart, carrying only the message text.
 * The wrapped manager is the only state and is set once in the constructor.
 */
package com.lansadex.remote.prc.content.folder;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;

import java.rmi.RemoteException;

/**
 * Methods taking IFolder accept only FolderWrapper instances or null, because unwrapping casts to
 * FolderWrapper; any other IFolder implementation fails with ClassCastException before the wrapped
 * manager is reached.
 */
public class FolderManagerWrapper implements IFolderManager
{
  //<editor-fold defaultstate="collapsed" desc="FIELDS">// :nbFolding=auto:indentSize=2:maxLineLen=79:marginFolds=false:collapseFromLine=7:lineNumbers=false:tabSize=2:noTabs=false:folding=explicit:collapseFolds=1:
  private IXPFolderManager wrappedInterface;
  //</editor-fold>
  //<editor-fold defaultstate="collapsed" desc="CONSTRUCTORS">// :nbFolding=auto:indentSize=2:maxLineLen=79:marginFolds=false:collapseFromLine=7:lineNumbers=false:tabSize=2:noTabs=false:folding=explicit:collapseFolds=1:
  public FolderManagerWrapper(IXPFolderManager wrappedInterface)
  {
    // No null check is done here; a null manager makes every method below, toString included, fail
    // with NullPointerException.
    this.wrappedInterface = wrappedInterface;
  }
  //</editor-fold>
  //<editor-fold defaultstate="collapsed" desc="PUBLIC METHODS">// :nbFolding=auto:indentSize=2:maxLineLen=79:marginFolds=false:collapseFromLine=7:lineNumbers=false:tabSize=2:noTabs=false:folding=explicit:collapseFolds=1:
  public Object getUnderlyingObject()
  {
    // Exposes the wrapped manager to code that needs the XP-level interface; FolderWrapper offers
    // the same accessor, which the methods here use to unwrap folders.
    return wrappedInterface;
  }//end getUnderlyingObject

  public String toString()
  {
    return wrappedInterface.toString();
  }//end toString

  public void copyFolder(IFolder sourceFolder, IFolder destinationFolder) throws ContentSecurityException, ContentException, RemoteException
  {
    try {
      // A null folder is forwarded as null rather than rejected here; per the wrapped manager's
      // contract, a null source comes back as NullPointerException, while a null destination means
      // the root.
      IXPFolder xpSourceFolder = ((null == sourceFolder)
        ? null
        : ((IXPFolder) ((FolderWrapper) sourceFolder).getUnderlyingObject()));
      IXPFolder xpDestinationFolder = ((null == destinationFolder)
        ? null
        : ((IXPFolder) ((FolderWrapper) destinationFolder).getUnderlyingObject()));
      wrappedInterface.copyFolder(xpSourceFolder, xpDestinationFolder);
    } catch (XPNullPointerException e) {
      // Each handler rebuilds the exception from GetMessage alone, so the XP exception is not
      // attached as a cause and its stack is not carried over.
      throw new NullPointerException(e.GetMessage());
    } catch (XPIllegalStateException e) {
      throw new IllegalStateException(e.GetMessage());
    } catch (XPContentSecurityException e) {
      // The security handler stays above the XPContentException one, so the more specific mapping
      // applies; if the security type extends the content type, placing it lower would not
      // compile.
      throw new ContentSecurityException(e.GetMessage());
    } catch (XPContentException e) {
      throw new ContentException(e.GetMessage());
    } catch (XPRemoteException e) {
      throw new RemoteException(e.GetMessage());
    }//end try
  }//end copyFolder

  /**
   * Declares no checked exceptions, matching the wrapped call; the folder it returns exists only
   * in memory until store is called on it.
   */
  public IFolder createFolder(IFolder parentFolder, String name)
  {
    try {
      IXPFolder xpParentFolder = ((null == parentFolder)
        ? null
        : ((IXPFolder) ((FolderWrapper) parentFolder).getUnderlyingObject()));
      String xpName= name;
      IXPFolder resultRaw = wrappedInterface.createFolder(xpParentFolder, xpName);
      // A null result stays null instead of becoming a wrapper around null, which would fail on
      // its first call.
      IFolder result = ((null == resultRaw) ? null : new FolderWrapper(resultRaw));
      return result;
    } catch (XPNullPointerException e) {
      throw new NullPointerException(e.GetMessage());
    } catch (XPIllegalArgumentException e) {
      throw new IllegalArgumentException(e.GetMessage());
    } catch (XPIllegalStateException e) {
      throw new IllegalStateException(e.GetMessage());
    }//end try
  }//end createFolder

  /**
   * A null UUID surfaces as NullPointerException and a rejected one as IllegalArgumentException,
   * both unchecked, alongside the three declared checked exceptions.
   */
  public IFolder getFolder(String UUID) throws ContentSecurityException, ContentException, RemoteException
  {
    try {
      String xpUuid= UUID;
      IXPFolder resultRaw = wrappedInterface.getFolder(xpUuid);
      // Null means no folder has that UUID, per the wrapped manager's contract, so callers must
      // check for it.
      IFolder result = ((null == resultRaw) ? null : new FolderWrapper(resultRaw));
      return result;
    } catch (XPNullPointerException e) {
      throw new NullPointerException(e.GetMessage());
    } catch (XPIllegalArgumentException e) {
      throw new IllegalArgumentException(e.GetMessage());
    } catch (XPContentSecurityException e) {
      throw new ContentSecurityException(e.GetMessage());
    } catch (XPContentException e) {
      throw new ContentException(e.GetMessage());
    } catch (XPRemoteException e) {
      throw new RemoteException(e.GetMessage());
    }//end try
  }//end getFolder

  public IFolder getFolderByPath(String path) throws ContentSecurityException, ContentException, RemoteException
  {
    try {
      String xpPath= path;
      // The wrapped manager rejects paths not starting with /: "folder1/folder2" leads to
      // IllegalArgumentException, while "/folder1/folder2" is looked up.
      IXPFolder resultRaw = wrappedInterface.getFolderByPath(xpPath);
      IFolder result = ((null == resultRaw) ? null : new FolderWrapper(resultRaw));
      return result;
    } catch (XPNullPointerException e) {
      throw new NullPointerException(e.GetMessage());
    } catch (XPIllegalArgumentException e) {
      throw new IllegalArgumentException(e.GetMessage());
    } catch (XPContentSecurityException e) {
      throw new ContentSecurityException(e.GetMessage());
    } catch (XPContentException e) {
      throw new ContentException(e.GetMessage());
    } catch (XPRemoteException e) {
      throw new RemoteException(e.GetMessage());
    }//end try
  }//end getFolderByPath

  public IFolder getRootFolder() throws ContentSecurityException, ContentException, RemoteException
  {
    try {
      // A new wrapper is made on each call, so two calls return distinct objects for the same
      // root.
      IXPFolder resultRaw = wrappedInterface.getRootFolder();
      IFolder result = ((null == resultRaw) ? null : new FolderWrapper(resultRaw));
      return result;
    } catch (XPNullPointerException e) {
      throw new NullPointerException(e.GetMessage());
    } catch (XPContentSecurityException e) {
      throw new ContentSecurityException(e.GetMessage());
    } catch (XPContentException e) {
      throw new ContentException(e.GetMessage());
    } catch (XPRemoteException e) {
      throw new RemoteException(e.GetMessage());
    }//end try
  }//end getRootFolder

  public IFolder[] getSubfolders(IFolder folder) throws ContentSecurityException, ContentException, RemoteException
  {
    try {
      IXPFolder xpFolder= ((null == folder)
        ? null
        : ((IXPFolder) ((FolderWrapper) folder).getUnderlyingObject()));
      // The unwrapped parent must already exist; otherwise the wrapped manager throws, and the
      // call surfaces as IllegalStateException.
      IXPFolder[] resultRaw = wrappedInterface.getSubfolders(xpFolder);
      // The result keeps the length and order of the raw array, each element wrapped and any null
      // entry left null; for example, three raw folders give three wrappers at indexes 0, 1 and 2.
      IFolder[] result = new IFolder[resultRaw.length];
      for (int i = 0; i < resultRaw.length; i++) {
        IFolder wrapper = ((null == resultRaw[i]) ? null : new FolderWrapper(resultRaw[i]));
        result[i] = wrapper;
      }//end for
      return result;
    } catch (XPIllegalStateException e) {
      throw new IllegalStateException(e.GetMessage());
    } catch (XPNullPointerException e) {
      throw new NullPointerException(e.GetMessage());
    } catch (XPContentSecurityException e) {
      throw new ContentSecurityException(e.GetMessage());
    } catch (XPContentException e) {
      throw new ContentException(e.GetMessage());
    } catch (XPRemoteException e) {
      throw new RemoteException(e.GetMessage());
    }//end try
  }//end getSubfolders

  public void moveFolder(IFolder sourceFolder, IFolder destinationParentFolder) throws ContentSecurityException, ContentException, RemoteException
  {
    try {
      IXPFolder xpSourceFolder = ((null == sourceFolder)
        ? null
        : ((IXPFolder) ((FolderWrapper) sourceFolder).getUnderlyingObject()));
      IXPFolder xpDestinationParentFolder = ((null == destinationParentFolder)
        ? null
        : ((IXPFolder) ((FolderWrapper) destinationParentFolder).getUnderlyingObject()));
      // Both folders must already be stored, or IllegalStateException follows; a null destination
      // parent means the root, per the wrapped manager's contract.
      wrappedInterface.moveFolder(xpSourceFolder, xpDestinationParentFolder);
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
    }//end try
  }//end moveFolder

  public void removeFolder(IFolder folder) throws ContentSecurityException, ContentException, RemoteException
  {
    try {
      IXPFolder xpFolder= ((null == folder)
        ? null
        : ((IXPFolder) ((FolderWrapper) folder).getUnderlyingObject()));
      // The wrapped manager removes the folder and its whole subtree and declares no illegal-state
      // case, so only the null, security, content and remote mappings are needed.
      wrappedInterface.removeFolder(xpFolder);
    } catch (XPNullPointerException e) {
      throw new NullPointerException(e.GetMessage());
    } catch (XPContentSecurityException e) {
      throw new ContentSecurityException(e.GetMessage());
    } catch (XPContentException e) {
      throw new ContentException(e.GetMessage());
    } catch (XPRemoteException e) {
      throw new RemoteException(e.GetMessage());
    }//end try
  }//end removeFolder
  //</editor-fold>
}//end class FolderManagerWrapper
