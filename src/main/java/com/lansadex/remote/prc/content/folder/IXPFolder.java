package com.lansadex.remote.prc.content.folder;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.content.security.IXPFolderACL;

/**
 * A folder within the content repository, can be a root folder
 * or have a parent folder.  A path looks like /folder1/folder2
 */
public interface IXPFolder
{
	/**
	 * Creates a new folder (if it doesn't exist yet),
	 * Updates the folder (if it already exists), or
	 * moves the folder to a new destination (if the parent folder is changed)
	 * 
	 * 
	 * @throws XPContentSecurityException if caller doesn't has rights to store the folder
	 * @throws XPNameAlreadyInUseException  there is a sibling folder with the same name
	 * @throws XPIllegalStateException if no name is associated with the folder or its parent is undefined or its associated portlets are empty
   * @throws XPContentException  if content failed due to other reasons
   * @throws XPRemoteException if RMI/ser problem occurred
	 * 
	 */
	public void store() throws XPContentSecurityException, XPNameAlreadyInUseException, XPIllegalStateException, XPContentException, XPRemoteException;

	/**
	 * Returns the name of this folder
	 * 
	 * @return the name of the folder
	 *
	 * @throws XPIllegalStateException if folder does not exist
	 */
	public String getName() throws XPIllegalStateException;
	
	/**
	 * Sets the name of the folder. Calling this does not cause the folder to be saved.
	 * 
	 * @param 	name			the name of the folder
	 * 
	 * @throws XPNullPointerException   - name is null
	 * @throws XPIllegalStateException   - folder does not exist
	 * @throws XPIllegalArgumentException   - name contains one of the following characters - / \ : ; * ? " < > |
	 */
	public void setName(java.lang.String name) throws XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException;

  /**
	 * Returns the path of this folder built up with the name of the current folder and all parent folders
	 * 
	 * @return the path of the folder  
	 * 
	 * @throws XPIllegalStateException   - if folder does not exist
	 */
	public java.lang.String getPath() throws XPIllegalStateException;

	/**
	 * Returns the UUID of this folder
	 * 
	 * @return the UUID of the folder
	 * 
	 * @throws XPIllegalStateException   if folder does not exist
	 */
	public String getUUID() throws XPIllegalStateException ;


	/**
		 * Returns the parent folder of this folder
		 * 
		 */
	public IXPFolder getParentFolder()throws XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;
	
	/**
	 * Returns the portlet ids associated with this folder.
	 * 
	 * @return array of the portlet ids associated with this folder.
	 * 
	 * @throws XPIllegalStateException   - if folder does not exist
   */
	public int[] getAssociatedPortletIDs() throws XPIllegalStateException;
	
	/**
	 * Adds a portletID to the folder. Calling this method does not cause the folder  
	 * to be saved at the same time.
	 * 
	 * @param 	portletID			the id of the portlet to be in the object list
   *
	 * @throws XPIllegalStateException   - folder does not exist
	 * @throws XPIllegalArgumentException  portletID is less than 1
	 */
	public void addAssociatedPortletID(int portletID) throws XPIllegalStateException, XPIllegalArgumentException;


	/**
	 * Counterpart of addAssociatedPortletID. It changes only the in-memory folder until store().
	 * store() throws XPIllegalStateException when the associated portlets are empty, so removing
	 * the last ID leaves a folder that cannot be stored until another ID is added. FolderWrapper
	 * rethrows both declared exceptions as their java.lang counterparts.
	 */
	public void removeAssociatedPortletID(int portletID)throws XPIllegalStateException, XPIllegalArgumentException;

  /**
   * Returns the FolderACL associated with this folder, for use with Folder.store.
     */
	public IXPFolderACL getFolderACL();

}//end IXPFolder
