package com.lansadex.remote.prc.content.folder;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;

/**
 * Manages collections of folders
 */
public interface IXPFolderManager
{

	/**
	 *  Returns a new instance of Folder that is in memory (not yet saved in the database)
	 *  NOTE: This method does not save the Folder to the database
	 *
	 * @throws XPNullPointerException if the given parameter is null
	 * @throws XPIllegalArgumentException if the given name contains one of the following characters:
	 * 		- / \ : ; * ? " < > |
	 */
	IXPFolder createFolder(IXPFolder parentFolder, String name) throws com.lansadex.openfoundation.util.XPNullPointerException,
                                                                     com.lansadex.openfoundation.util.XPIllegalArgumentException,
                                                                     XPIllegalStateException;

	/**
	 * Returns the root folder
	 *
	 * @throws XPContentSecurityException if the caller does not have listFolder rights to the root folder
	 * @throws XPContentException  if content failed due to other reasons
   * @throws XPRemoteException if RMI/ser problem occurred
	 */
	public IXPFolder getRootFolder() throws com.lansadex.openfoundation.util.XPNullPointerException,
                                          XPContentSecurityException,
                                          XPContentException, XPRemoteException;

	/**
	 * Returns the subfolders of the given IFolder
	 * Caller needs view folder rights to both the subfolders and given IFolder
	 *
	 * @param folder the parent folder instance
	 *
	 * @throws XPIllegalStateException - if given Folder does not exist
	 * @throws XPNullPointerException  - if the given parameter is null
	 * @throws XPContentSecurityException  - if caller doesn't have list_folder rights
	 * @throws XPContentException  if content failed due to other reasons
   * @throws XPRemoteException if RMI/ser problem occurred
	 *
	 */

	public IXPFolder[] getSubfolders(IXPFolder folder) throws XPIllegalStateException,
                                                             com.lansadex.openfoundation.util.XPNullPointerException,
                                                             XPContentSecurityException,
                                                             XPContentException, XPRemoteException;

	/**
	 * Removes a folder and its subfolders recursively
	 *
	 * @param folder the folder instance to be removed
	 *
	 * @throws XPNullPointerException if the given parameter is null
	 * @throws XPContentSecurityException   if caller doesn't have permission
	 * @throws XPContentException  if content failed due to other reasons
   * @throws XPRemoteException if RMI/ser problem occurred
	 *
	 */
	public void removeFolder(IXPFolder folder) throws com.lansadex.openfoundation.util.XPNullPointerException,
                                                      XPContentSecurityException,
                                                      XPContentException, XPRemoteException;

	/**
	 * Gets a folder given (UUID)
	 *
	 * @return  Folder instance representing folder
	 *   		null if folder does not exist
	 *
	 * @throws XPNullPointerException if the given parameter is null
	 * @throws XPContentSecurityException - if caller doesn't have permission
	 * @throws XPContentException  if content failed due to other reasons
   * @throws XPRemoteException if RMI/ser problem occurred
	 *
	 */
	public IXPFolder getFolder(String uuid) throws com.lansadex.openfoundation.util.XPNullPointerException, 
                                                   com.lansadex.openfoundation.util.XPIllegalArgumentException,
                                                   XPContentSecurityException,
                                                   XPContentException, XPRemoteException;

	/**
	 * Returns the folder instance represented by a given a folder path
	 *
	 * @param folderPath - path to find
	 *
	 * @throws XPNullPointerException   - if the given parameter is null
	 * @throws  XPIllegalArgumentException   - if the given folderPath does not start with /
	 * @throws XPContentSecurityException   - if caller doesn't have permission
	 * @throws XPContentException  if content failed due to other reasons
   * @throws XPRemoteException if RMI/ser problem occurred
	 *
	 */
	public IXPFolder getFolderByPath(String folderPath) throws XPNullPointerException,
                                                               XPIllegalArgumentException,
                                                               XPContentSecurityException,
                                                               XPContentException, XPRemoteException;

	/**
	 * Copies source folder and its subtree to destination folder
	 *
	 * @param sourceFolder - the folder to copy subtree from
	 * @param destinationFolder - the folder to copy subtree to. If null, the targetNode is the root node
	 *
	 * @throws XPIllegalStateException 	if folder argument has not been stored
	 * @throws XPNullPointerException 	if the given parameter is null
	 * @throws XPContentSecurityException if the caller does not have listFolder rights to the root folder
	 * @throws XPContentException  if content failed due to other reasons
   * @throws XPRemoteException if RMI/ser problem occurred
	 */
	public void copyFolder(IXPFolder sourceFolder, IXPFolder destinationFolder) throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;

	/**
	 * Moves source folder (and its subtree) to a new parent folder
	 *
	 * @param sourceFolder - the folder to be moved. If source is a root node, an exception will be thrown
	 * @param destinationParentFolder - the new parent node. If null, the target folder is the root node
	 * 
	 * @throws XPIllegalStateException if folder argument has not been stored
	 * @throws XPNullPointerException if the given parameter is null
	 * @throws XPContentSecurityException if the caller does not have listFolder rights to the root folder
	 * @throws XPContentException  if content failed due to other reasons
   * @throws XPRemoteException if RMI/ser problem occurred
	 */
	public void moveFolder(IXPFolder sourceFolder, IXPFolder destinationParentFolder) throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;

}//end interface IXPFolderManager
