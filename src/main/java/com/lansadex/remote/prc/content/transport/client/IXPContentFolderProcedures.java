/*
 * Declares the remote calls for content folders: store, fetch by UUID or by path, list subfolders,
 * fetch the root, remove, copy, and move. Each call passes the login token first. Folders are
 * otherwise addressed by UUID, except in the path lookup and the root fetch.
 */
package com.lansadex.remote.prc.content.transport.client;

import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;

/**
 * The procedural interface for operations on XP Content Folder objects
 */
public interface IXPContentFolderProcedures {
   /**
    * Only the store call declares XPNameAlreadyInUseException, since it is the only call here that
    * sends a whole folder object.
    */
   public abstract XPFolder storeFolder(String loginToken, XPFolder folder)
      throws XPNullPointerException, XPNameAlreadyInUseException, XPIllegalStateException,
             XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;
   public abstract XPFolder getFolder(String loginToken, String folderUUID)
      throws XPNullPointerException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;
   /**
    * Addresses the folder by a path string instead of a UUID.
    */
   public abstract XPFolder getFolderByPath(String loginToken, String path)
      throws XPNullPointerException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;
   public abstract XPFolder[] getSubFolders(String loginToken, String parentFolderUUID)
      throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;
   /**
    * Takes no folder key, and is the only call here that declares no XPNullPointerException.
    */
   public abstract XPFolder getRootFolder(String loginToken)
      throws XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;
   public abstract void removeFolder(String loginToken, String folderUUID)
      throws XPNullPointerException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;
   /**
    * Copy and move both take two folder UUIDs and return nothing. They also declare
    * XPIllegalStateException, which the single-folder fetch and remove calls do not.
    */
   public abstract void copyFolder(String loginToken, String sourceFolderUUID, String targetFolderUUID)
      throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;
   public abstract void moveFolder(String loginToken, String folderUUID, String targetFolderUUID)
      throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;
}
