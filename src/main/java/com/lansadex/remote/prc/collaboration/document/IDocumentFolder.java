package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.remote.prc.collaboration.CollaborationException;
import com.lansadex.remote.prc.collaboration.PermissionDeniedException;
import com.lansadex.remote.prc.collaboration.project.IProject;
import com.lansadex.remote.prc.collaboration.security.AccessLevel;
import com.lansadex.remote.prc.collaboration.security.RoleType;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * The user facing interface to the core Document Folder entity. Typical Scenario for using DocumentManager.
 * Get all of the document folders under a Project by first calling getTopLevelFolder to get the top level document folder. 
 * Then call the DocumentManager.queryFolders method to get a list of document folders 
 * that exist at the next level and call queryFolders for each folder in the list 
 * until there are no more document folders to obtain.
 */
public interface IDocumentFolder 
{
    /**
     * Get the access level of the Folder's security associated with the role specified by roleType.
     * 
     * @param roleType
     *            indicates the role for which to return the access level.
     * @return the access level for the Folder security associated with the particular role type.
     * @throws NullPointerException
     *             if roleType is null
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public AccessLevel getAccessLevel(RoleType roleType);

    /**
     * Get the Project that contains this Document Folder
     * 
     * @return the Project that contains this Document Folder
     * @throws CollaborationException
     *             if a Project-related error occurs
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     * @throws RemoteException
     *             if a communication error occurs.
     */
    public IProject getContainingProject() throws CollaborationException, RemoteException;

    /**
     * Get the date the Document Folder was created
     * 
     * @return
     *       the date the Document Folder was cerated or null if this Document Folder was returned by a method other than getAll for the DocumentManager
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public Date getCreatedDate();

    /**
     * Get the description of the Document Folder
     * 
     * @return
     *       the Document Folder's description
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentFolderManager.
     */
    public String getDescription();

    /**
     * Returns a web based URL pointing to the Document Folder's details
     * 
     * 
     * @return
     *       the Document Folder's details encoded in a portal URL
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentFolderManager.
     */
    public String getDetailsURL();

    /**
     * Get the unique identifier for this Document Folder
     * 
     * 
     * @return
     *       the unique identifier for this Document Folder.
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public int getID();

    /**
     * Get the date the Document Folder was last modified
     * 
     * @return
     *       the date the Document Folder was last modified or null if this Document Folder was returned by a method other than getAll for the DocumentFolderManager
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentFolderManager.
     */
    public Date getLastModifiedDate();

    /**
     * Get the name of the Document Folder
     * 
     * @return
     *       the name of the Document Folder
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentFolderManager.
     */
    public String getName();

    /**
     * Get the unique identifier of the User that owns the Document Folder
     * 
     * @return
     *       the unique identifier for the User that owns the Document Folder
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentFolderManager.
     */
    public int getOwnerUserID();

    /**
     * Get the Document Folder that contains this Document Folder. If the Document Folder exist 
     * in the root of the Project, then this method will return null
     * 
     * @return the Document Folder that contains this Document Folder, or null if the Document Folder
     *  exists directly under a Project
     * @throws CollaborationException
     *             if a Project-related error occurs
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentFolderManager.
     * @throws RemoteException
     *             if a communication error occurs.
     */
    public IDocumentFolder getParentFolder() throws CollaborationException, RemoteException;

    /**
     * Get the document folder path and document's name from the Project root
     * 
     * @param pathSeparationString
     *            the String that will separate objects in the path
     * @return
     *      a string of names
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentFolderManager.
     * @throws NullPointerException
     *             if pathSeparationString is null
     */
    public String getPath(String pathSeparationString);

    /**
     * Get whether the Document Folder has a create date.
     * 
     * @return
     *       true if the Document Folder has a create date
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentFolderManager.
     */
    public boolean hasCreatedDate();

    /**
     * Get whether the Document Folder has a last modified date.
     * 
     * @return
     *       true if the Document Folder has a last modified date
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentFolderManager.
     */
    public boolean hasLastModifiedDate();

    /**
     * Get whether an action is allowed by the current user on the Document Folder
     * 
     * @param permission the permission to check
     * @return
     *      true if an action is allowed by the current user on the Document Folder
     * @throws CollaborationException
     *             if a Project-related error occurs
     * @throws NullPointerException
     *             if permission is null
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentFolderManager.
     * @throws RemoteException
     *             if a communication error occurs.
     */
    public boolean isActionAllowed(DocumentFolderPermission permission) throws CollaborationException, RemoteException;

    /**
     * Get whether the Document Folder uses the default security policy granted by the Document
     * Folder's containing Project
     * 
     * @return
     *      true if the Document Folder uses the default security policy granted by the Document
     * Folder's Project
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentFolderManager.
     */
    public boolean isDefaultSecurity();

    /**
     * Set the security access level for a particular role type
     * 
     * @param roleType
     *            indicates the role for which to get the access level.
     * @param accessLevel
     *            the access level 
     * @throws NullPointerException
     *             if roleType or accessLevel is null
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentFolderManager.
     */
    public void setAccessLevel(RoleType roleType, AccessLevel accessLevel);

    /**
     * Set whether the Document uses the default security policy granted by the Folder's containing Project.
     * 
     * @param isDefaultSecurity
     *            if true the security of the Item used, otherwise the
     *            security of the ItemFolder
	 *  @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentFolderManager or a value of false is specified.
     */
    public void setDefaultSecurity(boolean isDefaultSecurity);

    /**
     * Set the Document Folder's description
     * 
     * @param description
     *            the new description 
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentFolderManager.
     * @throws NullPointerException
     *             if description is null
     */
    public void setDescription(String description);

    /**
     * Set the Document Folder's name
     * 
     * @param name
     *            the new name 
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentFolderManager.
     * @throws NullPointerException
     *             if name is null
     */
    public void setName(String name);

    /**
     * Stores the Document Folder to the database. The fields of the Document Folder that may be changed using the 
     * set methods of this interface will be persisted to the data store. If this Document Folder was created 
     * using the createNewFolder method, then it will be inserted into the data store.
     *
     * @throws PermissionDeniedException
     *             if the user has insufficient permission to perform the operation.
     * @throws CollaborationException
     *             if a Collaboration-related error occurs
     * @throws RemoteException
     *             if a communication error occurs.
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentFolderManager.
     */
    public void store() throws PermissionDeniedException, CollaborationException, RemoteException;
}
