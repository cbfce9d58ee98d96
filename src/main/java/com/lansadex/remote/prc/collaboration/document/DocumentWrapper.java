package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.openfoundation.extension.XP2NativeConverter;
import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPClassNotFoundException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.CollaborationException;
import com.lansadex.remote.prc.collaboration.PermissionDeniedException;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.XPPermissionDeniedException;
import com.lansadex.remote.prc.collaboration.project.IProject;
import com.lansadex.remote.prc.collaboration.project.IXPProject;
import com.lansadex.remote.prc.collaboration.project.ProjectWrapper;
import com.lansadex.remote.prc.collaboration.security.AccessLevel;
import com.lansadex.remote.prc.collaboration.security.RoleType;
import com.lansadex.remote.prc.collaboration.security.XPAccessLevel;
import com.lansadex.remote.prc.collaboration.security.XPRoleType;

import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Date;

/**
 * A wrapper for an IXPDocument implementation
 * 
 * 
 */
public class DocumentWrapper implements IDocument
{ 
    /**
     * Every method forwards to this object and holds no state of its own. Each XP exception is
     * rethrown as the matching Java exception, carrying only its message.
     */
    private IXPDocument wrappedInterface; 
    
    /**
     * There is no null check here. A null wrappedInterface only surfaces when a method is first
     * called.
     */
    public DocumentWrapper( IXPDocument wrappedInterface)
    { 
        this.wrappedInterface = wrappedInterface;
    }
    
    /**
     * This returns the wrapped document itself, not a copy. Changes made through it show in this
     * wrapper.
     */
    public Object getUnderlyingObject()
    { 
        return wrappedInterface;
    }
    /**
     * Returns a human-readable representation of the Document.
     * 
     * @return a human-readable representation of the Document that includes
     *         both the name and description of the Document.
     */
    public String toString()
    {
        // The text comes entirely from the wrapped document.
        return wrappedInterface.toString();
    }
    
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
    public AccessLevel getAccessLevel(RoleType roleType)
    {

        try
        {

            // A null roleType throws NullPointerException on this dereference, before the wrapped
            // document is called. The underlying object must be an XPRoleType, or the cast throws
            // ClassCastException.
            XPRoleType xpRoleType
             = (XPRoleType) roleType.getUnderlyingObject();
            XPAccessLevel  resultRaw
             = wrappedInterface.getAccessLevel(xpRoleType
            );
            // If the wrapped call returned null, this dereference would throw NullPointerException
            // rather than return null.
            AccessLevel result = (AccessLevel) resultRaw.getNativeObject();
            return result;
        }
        catch (XPNullPointerException e)
        {
            // Only the message is carried over. The original stack trace and cause are not
            // attached to the new exception, and the same holds for every rethrow in this class.
            throw new NullPointerException(e.GetMessage());
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Get the username of the document owner
     * 
     * @return the username of the Document owner
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public String getAuthor()
    {

        try
        {

            String  resultRaw
             = wrappedInterface.getAuthor();
            // Strings need no conversion, so the value passes through unchanged, null included.
            String result = resultRaw;
            return result;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Get the date the Document was last checked out
     * 
     * @return the date the Document was last checked out or null if this instance was returned from
     *         a method other than getAll of the DocumentManager
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public Date getCheckedOutDate()
    {

        try
        {

            XPDateTime  resultRaw
             = wrappedInterface.getCheckedOutDate();
            // XP2NativeConverter turns the XPDateTime into a java.util.Date. If it yields any
            // other type, the cast throws ClassCastException. hasCheckedOutDate tells callers
            // whether a date is present at all.
            Date result = (Date) XP2NativeConverter.Convert(resultRaw);
            return result;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
    }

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
    public IDocumentFolder getContainingFolder() throws CollaborationException, RemoteException
    {

        try
        {

            IXPDocumentFolder  resultRaw
             = wrappedInterface.getContainingFolder();
            // A null folder is passed through as null instead of being wrapped. A non-null folder
            // gets a new DocumentFolderWrapper on every call, so two calls never return the same
            // instance.
            IDocumentFolder result = resultRaw == null ? null : new DocumentFolderWrapper(resultRaw);
            return result;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
        catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }
        catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }
    }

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
    public IProject getContainingProject() throws CollaborationException, RemoteException
    {

        try
        {

            IXPProject  resultRaw
             = wrappedInterface.getContainingProject();
            // Null passes through unwrapped. Otherwise a new ProjectWrapper is made on each call,
            // so results of separate calls are distinct objects.
            IProject result = resultRaw == null ? null : new ProjectWrapper(resultRaw);
            return result;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
        catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }
        catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }
    }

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
    public InputStream getContentAsInputStream() throws CollaborationException, RemoteException
    {

        try
        {

            XPInputStream  resultRaw
             = wrappedInterface.getContentAsInputStream();
            // The converter turns the XPInputStream into a java.io.InputStream, and any other
            // result fails the cast with ClassCastException.
            InputStream result = (java.io.InputStream) XP2NativeConverter.Convert(resultRaw);
            return result;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
        catch (XPClassNotFoundException e)
        {
            // XPClassNotFoundException has no matching checked exception in this method's
            // signature. It is therefore rethrown as an unchecked RuntimeException with only its
            // message.
            throw new RuntimeException(e.GetMessage());
        }
        catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }
        catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }
    }

    /**
     * Get the content type of the Document. This will be a MIME type such as "text/html" or "image/gif".
     * 
     * @return the content type of the Document.
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public String getContentType()
    {

        try
        {

            String  resultRaw
             = wrappedInterface.getContentType();
            String result = resultRaw;
            return result;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
    }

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
    public String getContentURL()
    {

        try
        {

            String  resultRaw
             = wrappedInterface.getContentURL();
            String result = resultRaw;
            return result;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Get the date the Document was created
     * 
     * @return
     *       the date the Document was cerated or null if this Document was returned by a method other than getAll for the DocumentManager
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public Date getCreatedDate()
    {

        try
        {

            XPDateTime  resultRaw
             = wrappedInterface.getCreatedDate();
            // The converter yields the Date. hasCreatedDate tells callers whether a created date
            // is present.
            Date result = (Date) XP2NativeConverter.Convert(resultRaw);
            return result;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Get the description of the Document
     * 
     * @return
     *       the Document's description
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public String getDescription()
    {

        try
        {

            String  resultRaw
             = wrappedInterface.getDescription();
            String result = resultRaw;
            return result;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
    }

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
    public String getDetailsURL()
    {

        try
        {

            String  resultRaw
             = wrappedInterface.getDetailsURL();
            String result = resultRaw;
            return result;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
    }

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
    public int getID()
    {

        try
        {

            int  resultRaw
             = wrappedInterface.getID();
            // Primitive values pass straight through with no conversion.
            int result = resultRaw;
            return result;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Get the date the Document was last modified
     * 
     * @return
     *      the date the Document was last modified or null if this Document was returned by a method other than getAll for the DocumentManager
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public Date getLastModifiedDate()
    {

        try
        {

            XPDateTime  resultRaw
             = wrappedInterface.getLastModifiedDate();
            // The conversion is the same as for the other date getters. hasLastModifiedDate tells
            // callers whether the date is present.
            Date result = (Date) XP2NativeConverter.Convert(resultRaw);
            return result;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Get the name of the Document
     * 
     * @return
     *       the name of the Document
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public String getName()
    {

        try
        {

            String  resultRaw
             = wrappedInterface.getName();
            String result = resultRaw;
            return result;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Get the unique identifier of the User that owns the Document
     * 
     * @return
     *       the unique identifier for the User that owns the Document
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public int getOwnerUserID()
    {

        try
        {

            int  resultRaw
             = wrappedInterface.getOwnerUserID();
            int result = resultRaw ;
            return result;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
    }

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
    public String getPath(String pathSeparationString)
    {

        try
        {

            // The separator is handed on as is, and any null check is left to the wrapped
            // document. Its XPNullPointerException becomes the NullPointerException below.
            String xpPathSeparationString = pathSeparationString;
            String  resultRaw
             = wrappedInterface.getPath(xpPathSeparationString
            );
            String result = resultRaw;
            return result;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
        catch (XPNullPointerException e)
        {
            // This fully qualified name is the same java.lang type used by the unqualified catches
            // elsewhere in the class.
            throw new java.lang.NullPointerException(e.GetMessage());
        }
    }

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
    public int getPublishedPortalDocumentID() throws PermissionDeniedException, CollaborationException, RemoteException
    {

        try
        {

            int  resultRaw
             = wrappedInterface.getPublishedPortalDocumentID();
            int result = resultRaw ;
            return result;
        }
        catch (XPPermissionDeniedException e)
        {
            // Permission failures are caught before the general collaboration failure so they keep
            // their specific type. If XPPermissionDeniedException is a subtype of
            // XPCollaborationException, moving this catch below that one would not compile.
            throw new PermissionDeniedException(e.GetMessage());
        }
        catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
        catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }
    }

    /**
     * Get whether the Document has been checked out
     * 
     * @return
     *      true if the Document has been checked out
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public boolean hasCheckedOutDate()
    {

        try
        {

            boolean  resultRaw
             = wrappedInterface.hasCheckedOutDate();
            boolean result = resultRaw ;
            return result;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Get whether the Document has a create date
     * 
     * @return
     *       true if the Document has a create date
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public boolean hasCreatedDate()
    {

        try
        {

            boolean  resultRaw
             = wrappedInterface.hasCreatedDate();
            boolean result = resultRaw ;
            return result;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Get whether the Document has a last modified date
     * 
     * @return
     *       true if the Document has a last modified date
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public boolean hasLastModifiedDate()
    {

        try
        {

            boolean  resultRaw
             = wrappedInterface.hasLastModifiedDate();
            boolean result = resultRaw ;
            return result;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
    }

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
    public boolean isActionAllowed(DocumentPermission permission) throws CollaborationException, RemoteException
    {

        try
        {

            // A null permission throws NullPointerException here, before the wrapped document is
            // called. The underlying object must be an XPDocumentPermission, or the cast throws
            // ClassCastException.
            XPDocumentPermission xpPermission = (XPDocumentPermission) permission.getUnderlyingObject();
            boolean  resultRaw
             = wrappedInterface.isActionAllowed(xpPermission
            );
            boolean result = resultRaw ;
            return result;
        }
        catch (XPNullPointerException e)
        {
            throw new java.lang.NullPointerException(e.GetMessage());
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
        catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }
        catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }
    }

    /**
     * Get whether the Document is currently checked out
     * 
     * @return
     *      true if the Document has been checked out
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public boolean isCheckedOut()
    {

        try
        {

            boolean  resultRaw
             = wrappedInterface.isCheckedOut();
            boolean result = resultRaw ;
            return result;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Get whether the Document uses the default security policy granted by the Document's containing Project
     * 
     * @return
     *      true if the Document uses the default security policy granted by the Document's Project
     * @throws IllegalStateException
     *             if this method is not called on object returned from call to getAll method on the
     *             DocumentManager.
     */
    public boolean isDefaultSecurity()
    {

        try
        {

            boolean  resultRaw
             = wrappedInterface.isDefaultSecurity();
            boolean result = resultRaw ;
            return result;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
    }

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
    public boolean isPublishedToPortal() throws PermissionDeniedException, CollaborationException, RemoteException
    {

        try
        {

            boolean  resultRaw
             = wrappedInterface.isPublishedToPortal();
            boolean result = resultRaw ;
            return result;
        }
        catch (XPPermissionDeniedException e)
        {
            // The catch order is the same as in getPublishedPortalDocumentID, so a permission
            // failure keeps its own type.
            throw new PermissionDeniedException(e.GetMessage());
        }
        catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
        catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }
    }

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
    public void setAccessLevel(RoleType roleType, AccessLevel accessLevel)
    {

        try
        {

            // Both arguments are unwrapped before the wrapped document is touched. A null
            // accessLevel therefore throws at the next step, and no access level is changed.
            XPRoleType xpRoleType
             = (XPRoleType) roleType.getUnderlyingObject();
            XPAccessLevel  xpAccessLevel
             = (XPAccessLevel) accessLevel.getUnderlyingObject();
            wrappedInterface.setAccessLevel(xpRoleType
             ,
             xpAccessLevel
            );
            return;
        }
        catch (XPNullPointerException e)
        {
            throw new NullPointerException(e.GetMessage());
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
    }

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
    public void setAuthor(String author)
    {

        try
        {

            // The author is passed on unchanged. A null value is left for the wrapped document to
            // reject and comes back as NullPointerException.
            String xpAuthor = author;
            wrappedInterface.setAuthor(xpAuthor
            );
            return;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
        catch (XPNullPointerException e)
        {
            throw new java.lang.NullPointerException(e.GetMessage());
        }
    }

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
    public void setContentType(String contentType)
    {

        try
        {

            // The content type is forwarded without any MIME check in this class. Validation, if
            // any, belongs to the wrapped document.
            String xpContentType = contentType;
            wrappedInterface.setContentType(xpContentType
            );
            return;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
        catch (XPNullPointerException e)
        {
            throw new java.lang.NullPointerException(e.GetMessage());
        }
    }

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
    public void setDefaultSecurity(boolean isDefaultSecurity)  
    {

        try
        {

            // The flag is forwarded unchanged. Rejecting false is left to the wrapped document,
            // and its XPIllegalStateException is rethrown below.
            boolean xpIsDefaultSecurity = isDefaultSecurity ;
            wrappedInterface.setDefaultSecurity(xpIsDefaultSecurity
            );
            return;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
    }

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
    public void setDescription(String description)
    {

        try
        {

            // The description is forwarded as is. A null value comes back from the wrapped
            // document as NullPointerException.
            String xpDescription = description;
            wrappedInterface.setDescription(xpDescription
            );
            return;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
        catch (XPNullPointerException e)
        {
            throw new java.lang.NullPointerException(e.GetMessage());
        }
    }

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
    public void setName(String name)
    {

        try
        {

            // The name is forwarded as is, with no uniqueness or null check in this class.
            String xpName = name;
            wrappedInterface.setName(xpName
            );
            return;
        }
        catch (XPIllegalStateException e)
        {
            throw new IllegalStateException(e.GetMessage());
        }
        catch (XPNullPointerException e)
        {
            throw new java.lang.NullPointerException(e.GetMessage());
        }
    }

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
    public void store() throws PermissionDeniedException, CollaborationException, RemoteException
    {

        try
        {

            // The set methods here only forward values to the wrapped document. This call is the
            // one that writes them to the data store, so setter changes made without a later store
            // are not persisted by this class.
            wrappedInterface.store();
            return;
        }
        catch (XPPermissionDeniedException e)
        {
            throw new PermissionDeniedException(e.GetMessage());
        }
        catch (XPCollaborationException e)
        {
            throw new CollaborationException(e.GetMessage());
        }
        catch (XPRemoteException e)
        {
            throw new RemoteException(e.GetMessage());
        }
        catch (XPIllegalStateException e)
        {
            // Here the state failure is caught last. This order makes no difference unless
            // XPIllegalStateException shares a supertype with the exceptions caught above.
            throw new IllegalStateException(e.GetMessage());
        }
    }
}
