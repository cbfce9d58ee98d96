package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.remote.prc.collaboration.CollaborationException;
import com.lansadex.remote.prc.collaboration.PermissionDeniedException;
import com.lansadex.remote.prc.collaboration.project.IProject;
import com.lansadex.remote.prc.collaboration.security.AccessLevel;
import com.lansadex.remote.prc.collaboration.security.RoleType;

import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Date;

/**
 * The user facing interface to the core Document entity
 * <br/><b><i>Typical Scenario for using DocumentManager and Document:</i></b>
 *  <ul>
 * 	    <li>Get a specific Document by calling getDocument or
 * 		get all Documents under a folder by using the queryDocuments method of the
 * 		DocumentManager.
 * 
 * 		<li>Use Document get methods to retrieve the basic information
 * 		about Documents (for display purposes).
 * 
 * 		<li>Use the Document.getContentAsInputStream method to retrieve the
 * 		InputStream of the document contents.
 * 
 * 		<li>Use the Document set methods and store to update document information
 * 		in the database.
 *	</ul>
 *
 */
public interface IDocument
{  

    /**
    * Get the access level of the Document's security associated with the role specified by roleType.
    * 
    * @param roleType
    *            indicates the role for which to return the access level.
    * @return the access level for the Document security associated with the particular role type.
    * @throws NullPointerException
    *             if roleType is null
    * @throws IllegalStateException
    *             if this method is not called on object returned from call to getAll method on the
    *             DocumentManager.
    */
    public AccessLevel getAccessLevel(RoleType roleType);

    /**
     * Get the username of the document owner
     * 
     * @return the username of the Document owner
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public String getAuthor();

    /**
     * Get the date the Document was last checked out
     * 
     * @return the date the Document was last checked out or null if this instance was returned from
     *         a method other than getAll of the DocumentManager
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public Date getCheckedOutDate();

    /**
     * Get the Document Folder that contains this Document. If the Document is an in the root folder
     * of the Project, then this method will return null
     * 
     * @return the Document Folder that contains this Document, or null if the Document is not
     *         contained within a Folder.
     * @throws CollaborationException
     *             if a Project-related error occurs
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     * @throws RemoteException
     *             if a communication error occurs.
     */
    public IDocumentFolder getContainingFolder() throws CollaborationException, RemoteException;

    /**
     * Get the Project that contains this Document
     * 
     * @return the Project that contains this Document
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
     * Get the contents of the Document as an InputStream
     * 
     * @return the contents of the Document as an InputStream
     * @throws CollaborationException
     *             if a Project-related error occurs
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     * @throws RemoteException
     *             if a communication error occurs.
     */
    public InputStream getContentAsInputStream() throws CollaborationException, RemoteException;

    /**
     * Get the content type of the Document. This will be a MIME type such as "text/html" or "image/gif".
     * 
     * @return the content type of the Document.
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public String getContentType();

    /**
     * Get the location of the Document on the server.
     * 
     * This method can be used to create a link to the Document allowing it to be downloaded by the
     * end user.
     *
     * @return
     *       the on-server location of the Document's contents
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public String getContentURL();

    /**
     * Get the date the Document was created
     * 
     * @return
     *       the date the Document was cerated or null if this Document was returned by a method other than getAll for the DocumentManager
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public Date getCreatedDate();

    /**
     * Get the description of the Document
     * 
     * @return
     *       the Document's description
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public String getDescription();

    /**
     * Returns a web based URL pointing to the Document's details
     * 
     * 
     * @return
     *       the Document's details encoded in a portal URL
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public String getDetailsURL();

    /**
     * Get the unique identifier for this Document
     * 
     * 
     * @return
     *       the unique identifier for this Document.
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public int getID();

    /**
     * Get the date the Document was last modified
     * 
     * @return
     *      the date the Document was last modified or null if this Document was returned by a method other than getAll for the DocumentManager
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public Date getLastModifiedDate();

    /**
     * Get the name of the Document
     * 
     * @return
     *       the name of the Document
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public String getName();

    /**
     * Get the unique identifier of the User that owns the Document
     * 
     * @return
     *       the unique identifier for the User that owns the Document
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public int getOwnerUserID();

    /**
     * Get the document folders and document's name from the Project root
     * 
     * @param pathSeparationString
     *            the String that will separate objects in the path
     * @return
     *      a string of names
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     * @throws NullPointerException
     *             if pathSeparationString is null
     */
    public String getPath(String pathSeparationString);

    /**
     * Get the unique identifier of the portal object corresponding to the portal Document when this Document is published to the portal.
     * 
     * @return
     *       the unique identifier for the portal Document corresponding to the portal Document published
     *               by this Document.
     * @throws PermissionDeniedException
     *             if the user has insufficient permission to perform the operation.
     * @throws CollaborationException
     *             if a Project-related error occurs
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     * @throws RemoteException
     *             if a communication error occurs.
     */
    public int getPublishedPortalDocumentID() throws PermissionDeniedException, CollaborationException,
            RemoteException;

    /**
     * Get whether the Document has been checked out
     * 
     * @return
     *      true if the Document has been checked out
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public boolean hasCheckedOutDate();

    /**
     * Get whether the Document has a create date
     * 
     * @return
     *       true if the Document has a create date
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public boolean hasCreatedDate();

    /**
     * Get whether the Document has a last modified date
     * 
     * @return
     *       true if the Document has a last modified date
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public boolean hasLastModifiedDate();

    /**
     * Get whether an action is allowed by the current user on the Document
     * 
     * @param permission the permission to check
     * @return
     *      true if an action is allowed by the current user on the Document
     * @throws CollaborationException
     *             if a Project-related error occurs
     * @throws NullPointerException
     *             if permission is null
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     * @throws RemoteException
     *             if a communication error occurs.
     */
    public boolean isActionAllowed(DocumentPermission permission) throws CollaborationException,
            RemoteException;

    /**
     * Get whether the Document is currently checked out
     * 
     * @return
     *      true if the Document has been checked out
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public boolean isCheckedOut();

    /**
     * Get whether the Document uses the default security policy granted by the Document's containing Project
     * 
     * @return
     *      true if the Document uses the default security policy granted by the Document's Project
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public boolean isDefaultSecurity();

    /**
     * Get whether the Document has been published to the portal
     * 
     * @return
     *     true if the user publishes the Document to portal
     * @throws PermissionDeniedException
     *             if the user has insufficient permission to perform the operation.
     * @throws CollaborationException
     *             if a Project-related error occurs
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     * @throws RemoteException
     *             if a communication error occurs.
     */
    public boolean isPublishedToPortal() throws PermissionDeniedException, CollaborationException,
            RemoteException;

    /**
     * Set the security access level for a particular role type
     * 
     * @param roleType
     *            indicates the role for which to return the access level.
     * @param accessLevel
     *            the access level 
     * @throws NullPointerException
     *             if roleType or accessLevel is null
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public void setAccessLevel(RoleType roleType, AccessLevel accessLevel);

    /**
     * Set the Document's author
     * 
     * @param author
     * the username of the Document author
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     * @throws NullPointerException
     *             if author is null
     */
    public void setAuthor(String author);

    /**
     * Set the Document's content type
     * 
     * @param contentType
     *            a valid MIME type such as "text/html" or "image/gif"
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     * @throws NullPointerException
     *             if contentType is null
     */
    public void setContentType(String contentType);

    /**
     * Set whether the Document uses the default security policy granted by the Document's containing Project
     * 
     * @param isDefaultSecurity
     *            if true the security of the Item used, otherwise the
     *            security of the ItemFolder
	 *  @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager or a value of false is specified.
     */
    public void setDefaultSecurity(boolean isDefaultSecurity);

    /**
     * Set the Document's description
     * 
     * @param description
     *            the new description 
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     * @throws NullPointerException
     *             if description is null
     */
    public void setDescription(String description);

    /**
     * Set the Document's name
     * 
     * @param name
     *            the new name 
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     * @throws NullPointerException
     *             if name is null
     */
    public void setName(String name);

    /**
     * Stores the Document to the database. The fields of the Document that may be changed using the 
     * set methods of this interface will be persisted to the data store. If this Document was created 
     * using the createNewDocument method, then it will be inserted into the data store.
     *
     * @throws PermissionDeniedException
     *             if the user has insufficient permission to perform the operation.
     * @throws CollaborationException
     *             if a Collaboration-related error occurs
     * @throws RemoteException
     *             if a communication error occurs.
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public void store() throws PermissionDeniedException, CollaborationException, RemoteException;
}
