package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.remote.prc.collaboration.CollaborationException;
import com.lansadex.remote.prc.collaboration.MultipleObjectException;
import com.lansadex.remote.prc.collaboration.NameAlreadyInUseException;
import com.lansadex.remote.prc.collaboration.PermissionDeniedException;
import com.lansadex.remote.prc.collaboration.project.IProject;

import java.io.InputStream;
import java.rmi.RemoteException;

/**
 * DocumentManager allows a user to manage Documents 
 * contained within Projects. This includes the ability to 
 * manipulate and edit actual Document objects, as well as 
 * check Documents in and out of Projects. A Document has 
 * the following properties:
 * <UL>
 * 
 * 	  <LI>Author -- The username of the Document's author.
 * 		
 * 	  <LI>Checked Out Date -- The date the Document was last
 * 		checked out.
 * 		
 * 	  <LI>Containing Project -- The Project contain the Document
 * 		(see ProjectManager).
 * 
 * 	  <LI>Containing Folder -- The Folder that contains this Document.
 * 		Documentes can exist <b>directly</b> within Projects, in which
 * 		case this property will be null.
 * 		
 * 	  <li>Content Type -- The MIME type of the Document content.
 * 
 * 	  <LI>Created Date -- The date the Document was created.
 * 
 * 	  <LI>Description -- The Document description.
 * 		
 * 	  <LI>ID -- The unique identifier for the Document.
 * 		
 * 	  <LI>Last Modified Date -- The last date that content
 * 		for this Document was changed.
 * 		
 * 	  <li>Name -- The name of the Document.
 * 
 *	  <LI>Owner User ID -- The unique identifier for the User that owns the Document.
 * 
 * 	  <LI>Published Portal Document ID -- The Document object in the corresponding Portal that this
 * 			Document is published to.
 * 
 * 	  <LI>Security (see SecurityManager).
 * 
 * </UL>
 */
public interface IDocumentManager
{

    /**
     * Checks the Document specified by document,
     * assumed to have been retrieved using a method from this interface, in to the database.
     * 
     * @param document the Document corresponding to the document version that is contained in fileBytes
     * @param fileName the name of the file to be attached
     * @param fileBytes the bytes of the file to be attached
     * @param versionDescription a free form description of the current update to the Document's content
     * @param majorVersionUpdate indicating whether this Document update is a major or minor version update
     * @throws NullPointerException
     *             if document, fileName, fileBytes or versionDescription is null
     * @throws IllegalStateException
     *             if document is in a bad state
     * @throws PermissionDeniedException
     *             if the user has insufficient permission to perform the operation.
     * @throws CollaborationException
     *             if a Project-related error occurs
     * @throws RemoteException
     *             if a communication error occurs.
     */
    public void checkInDocument(IDocument document, String fileName, java.io.InputStream fileBytes, String versionDescription,boolean majorVersionUpdate) throws PermissionDeniedException,
            CollaborationException, RemoteException;

    /**
     * Checks the Document specified by document
     * assumed to have been retrieved using a method from this interface, out from the database.
     * 
     * @param document the Document to check out
     * @throws NullPointerException
     *             if document is null
     * @throws IllegalStateException
     *             if document is in a bad state
     * @throws PermissionDeniedException
     *             if the user has insufficient permission to perform the operation.
     * @throws CollaborationException
     *             if a Project-related error occurs
     * @throws RemoteException
     *             if a communication error occurs.
     */
    public void checkOutDocument(IDocument document) throws PermissionDeniedException,
            CollaborationException, RemoteException;

    /**
     * Copies Documents and Document Folders from srcFolder to destFolder.
     * 
     * @param destFolder
     *            the destination Folder
     * @param srcFolder
     *            the source Folder
     * @param documentsToCopy
     *            an array of Document objects to copy
     * @param foldersToCopy
     *            an array of Folder objects to copy
     * @param renameDuplicates
     *            if true, Folders and Documents being copied will be renamed if there is a naming
     *            conflict residing. When renaming occurs, the new name appends "_[copy_count]" to
     *            the original file name, where copy_count number increments each time the original
     *            file name has been used for copying from the srcFolder to the destFolder.
     * @param accessLevelAssignments
     *            the read access level assignments policy used while copying Documents and Document Folders.
     * @throws CollaborationException
     *             if a Project-related error occurs
     * @throws RemoteException
     *             if a communication error occurs.
     * @throws MultipleObjectException
     *             if copying some of the objects fails
     */
    public void copyToFolder(
            IDocumentFolder destFolder,
            IDocumentFolder srcFolder,
            IDocument[] documentsToCopy,
            IDocumentFolder[] foldersToCopy,
            boolean renameDuplicates,
            String accessLevelAssignments) throws CollaborationException, RemoteException, MultipleObjectException;

    /**
     * Creates and return a DocumentFilter usable for sorting a Document query result
     * 
     * @return a newly created IDocumentFilter
     */
    public IDocumentFilter createDocumentFilter();

    /**
     * Creates and return a DocumentFolderFilter usable for sorting a Document query result
     * 
     * @return a newly created IDocumentFolderFilter
     */
    public IDocumentFolderFilter createDocumentFolderFilter();

    /**
     * Creates a new Document with files not added to a Folder.
     * 
     * @param name the name of the Document
     * @param description a free form description of the Document
     * @return the newly created document object not added to a Folder
     */
    public IDocument createNewDocument(String name, String description);

    /**
     * Creates and return an IDocumentFolder that can be inserted under an existing Folder or Project 
     * using the insertNewFolder method.
     * 
     * @param name the name of the new Folder.
     * @param description the description of the new Folder.
     * @return the newly creately Document Folder object
     */
    public IDocumentFolder createNewFolder(String name, String description);

    /**
     * Retrieves the Document object corresponding to the specified ID
     * 
     * @param id
     *            the unique id of the Document to retrieve
     * @return the Document object 
     * @throws CollaborationException
     *             if a Project-related error occurs
     * @throws RemoteException
     *             if a communication error occurs.
     */
    public IDocument getDocument(int id) throws CollaborationException, RemoteException;

    /**
     * Retrieves the DocumentFolder object corresponding to the specified ID
     * 
     * @param id
     *            the unique id of the Document Folder to retrieve
     * @return the DocumentFolder object 
     * @throws CollaborationException
     *             if a Project-related error occurs
     * @throws RemoteException
     *             if a communication error occurs.
     */
    public IDocumentFolder getDocumentFolder(int id) throws CollaborationException, RemoteException;

    /**
     * Gets the userIDs of the current subscribers to the specified Folder, including those 
     * receiving e-mail notifications and RSS alerts. An empty array will be returned when the current 
     * user does not have permission to view subscriptions or when no users subscribed to the Folder.
     * 
     * @param folder
     *            The Folder for which to retrieve all deep subscribers
     * @return an array of deep subscribers to this Folder.
     * @throws CollaborationException
     *             if a Collaboration related error occurs
     * @throws RemoteException
     *             if a remote error occurs
     */
    public int[] getSubscribedUserIDs(IDocumentFolder folder) throws CollaborationException, RemoteException;

    /**
     * Gets the IDs of current subscribers to a Document. An empty array will be returned when the current 
     * user does not have permission to view subscriptions or when no users subscribed to the Document.
     * 
     * @param document the document to retrieve subscribers for
     * @return an array of userIDs for users subscribed to the document
     * @throws CollaborationException
     *             if a Collaboration related error occurs
     * @throws RemoteException
     *             if a remote error occurs
     */
    public int[] getSubscribedUserIDs(IDocument document) throws CollaborationException,
            RemoteException;

    /**
     * Gets the top level folder for the specified project
     * 
     * @param project
     *            the Project containing the top level Document folder
     * @return the top level Document Folder for project
     * @throws CollaborationException
     *             if a Collaboration related error occurs
     * @throws RemoteException
     *             if a remote error occurs
     */
    public IDocumentFolder getTopLevelFolder(IProject project) throws CollaborationException,
            RemoteException;

    /**
     * Insert the Document and an associated file to parentFolder.
     * 
     * 
     * @param parentFolder the parentFolder to add the Document to
     * @param document the Document corresponding to the document version that is contained in fileBytes
     * @param srcFileName the name of the file to be attached
     * @param fileBytes the bytes of the file to be attached
     * @param versionDescription a free form description of the current update to the Document's content
     * @param generateUniqueName if true, will generate a unique name for the Document in the parent Folder if the given name
     *        duplicates another Document.  When renaming occurs, the new name appends "_[copy_count]" to
     *       the original file name, where copy_count number increments each time the original
     *       file name has been used for copying.
     * @return Document the newly created document object, inserted into the parentFolder
     * @throws PermissionDeniedException
     *             if the user has insufficient permission to perform the operation.
     * @throws CollaborationException
     *             if a Collaboration related error occurs
     * @throws RemoteException
     *             if a remote error occurs
     */
    public IDocument insertNewDocument(IDocumentFolder parentFolder,
            IDocument document, String srcFileName, java.io.InputStream fileBytes,
            String versionDescription, boolean generateUniqueName) throws PermissionDeniedException, CollaborationException, RemoteException;

    /**
     * Insert the given IDocumentFolder inside the parentFolder
     * 
     * 
     * @param parentFolder the parentFolder to add the IDocumentFolder to
     * @param insertedFolder the IDocumentFolder object to insert
     * @param allowRenaming if true, will generate a unique name for the inserted Folder in the parent Folder if the given name
     *        duplicates another Folder.  When renaming occurs, the new name appends "_[copy_count]" to
     *       the original file name, where copy_count number increments each time the original
     *       file name has been used for copying.
     * @return the inserted IDocumentFolder 
     * @throws NameAlreadyInUseException
     *             if a Folder/Document with the same name already exists (note: only thrown if renaming was not allowed)
     * @throws PermissionDeniedException if the user does not have permission to insert the Folder to its parent
     * @throws CollaborationException if the insertedFolder object was not created with the createNewFolder method
     * @throws RemoteException
     *             if a communication error occurs.
     */
    public IDocumentFolder insertNewFolder(IDocumentFolder parentFolder, 
            IDocumentFolder insertedFolder, boolean allowRenaming) throws PermissionDeniedException, NameAlreadyInUseException, CollaborationException, RemoteException;

    /**
     * Queries all of the Documents in a Project. If the filter is not null it will
     * return a filtered set of Documents
     * 
     * @param project
     *            the Project to query
     * @param filter
     *           an IDocumentFilter object used to order query results - <b>null</b> if no ordering is desired
     * @return an array of Documents in the specified Project.
     * @throws CollaborationException
     *            if a Collaboration related error occurs
     * @throws RemoteException
     *            if a remote error occurs
     */
    public IDocument[] queryDocuments(IProject project, IDocumentFilter filter)
            throws CollaborationException, RemoteException;

    /**
     * Queries all of the Documents contained in a Folder. If the filter is not null it will
     * return a filtered set of Documents
     * 
     * @param folder
     *            the Folder to query
     * @param filter
     *           an IDocumentFilter object used to order query results - <b>null</b> if no ordering is desired
     * @return an array of Document objects.
     * @throws CollaborationException
     *             if a Collaboration related error occurs
     * @throws RemoteException
     *             if a remote error occurs
     */
    public IDocument[] queryDocuments(IDocumentFolder folder, IDocumentFilter filter)
            throws CollaborationException, RemoteException;

    /**
     * Queries all of the Document Folder objects that are contained directly within a Folder. 
     * If the filter is not null it will return a filtered set of DocumentFolders
     * 
     * @param folder
     *            the Folder to query
     * @param filter
     *           an IDocumentFolderFilter object used to order query results - <b>null</b> if no ordering is desired
     * @return an array of DocumentFolder objects.
     * @throws CollaborationException
     *             if a Collaboration related error occurs
     * @throws RemoteException
     *             if a remote error occurs
     */
    public IDocumentFolder[] queryFolders(IDocumentFolder folder, IDocumentFolderFilter filter)
            throws CollaborationException, RemoteException;

    /**
     * Removes the specified Document and all associated data from the database.
     * 
     * @param document
     *            the Document to be removed
     * @throws CollaborationException
     *           CollaborationException if a Collaboration related error occurs
     * @throws RemoteException
     *           if a remote error occurs
     * @throws PermissionDeniedException
     *            if the user does not have permission to remove the Document
     */
    public void removeDocument(
            IDocument document) throws PermissionDeniedException, CollaborationException,
            RemoteException;

    /**
     * Removes the specified Document Folder and all of its contained Documents and Document Folders
     * from the data store.
     * 
     * @param folder
     *            the Document Folder to be deleted
     * @throws CollaborationException
     *            if a Collaboration related error occurs
     * @throws RemoteException
     *            if a remote error occurs
     * @throws PermissionDeniedException
     *            if the user does not have permission to remove the Document Folder
     */
    public void removeDocumentFolder(IDocumentFolder folder) throws PermissionDeniedException,
            CollaborationException, RemoteException;

    /**
     * Subscribes the specified list of Users to the specified Folder. Both email notification and RSS
     * alerts will be set to true. If userIDs is null the current user will be subscribed.
     * 
     * @param folder the Folder to subscribe to
     * @param userIDs
     *            the list of users to be subscribed to the Folder
     * @throws CollaborationException
     *              if a Collaboration related error occurs
     * @throws RemoteException
     *              if a remote error occurs
     * @throws MultipleObjectException
     *             if subscribing some of the users fails
     */
    public void subscribeUsers(IDocumentFolder folder, int[] userIDs) throws CollaborationException, MultipleObjectException, RemoteException;

    /**
     * Subscribes the specified list of Users to the specified Document. Both email notificaiton and RSS
     * alerts will be set to true.
     * @param document the document to subscribe users to
     * @param userIDs
     *            the list of users to be subscribed to the Document
     * @throws CollaborationException
     *             if a Collaboration related error occurs
     * @throws RemoteException
     *             if a remote error occurs
     * @throws MultipleObjectException
     *             if subscribing some of the users fails
     */
    public void subscribeUsers(IDocument document, int[] userIDs) throws CollaborationException,
            MultipleObjectException, RemoteException;

    /**
     * Undoes the checkout of the specified Document.
     * 
     * @param document 
     *            the Document object to undo the checkout of
     * @throws NullPointerException
     *            if document is null
     * @throws PermissionDeniedException
     *            if the user does not have permission to undo document checkout
     * @throws CollaborationException
     *             if a Collaboration related error occurs
     * @throws RemoteException
     *             if a remote error occurs
     */
    public void undoDocumentCheckout(IDocument document) throws PermissionDeniedException,
            CollaborationException, RemoteException;

    /**
     * Unsubscribes Users from the specified Folder. If userIDs is null the current user will be unsubscribed.
     * @param folder
     *            The Folder to unsubscribe the users from
     * @param userIDs
     *            the list of users to be unsubscribed from the Folder
     * @throws CollaborationException
     *             if a Collaboration related error occurs
     * @throws RemoteException
     *             if a remote error occurs
     */
    public void unsubscribeUsers(IDocumentFolder folder, int[] userIDs) throws CollaborationException, RemoteException;

    /**
     * Unsubscribes Users from the specified Document.
     * @param document
     *            the Document to unsubscribe the users from
     * @param userIDs
     *            the list of users to be unsubscribed from the Document
     * @throws NullPointerException
     *             if document is null
     * @throws CollaborationException
     *             if a Collaboration related error occurs
     * @throws RemoteException
     *             if a remote error occurs
     */
  public void unsubscribeUsers(IDocument document, int[] userIDs) throws CollaborationException, RemoteException;
  
  
}
