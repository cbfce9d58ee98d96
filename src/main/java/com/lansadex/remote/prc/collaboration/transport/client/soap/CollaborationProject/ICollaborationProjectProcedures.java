package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationProject;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * SOAP endpoint interface for project operations. Because it extends Remote, every method must
 * declare RemoteException. Project ids are primitive int, so a null id cannot reach the server
 * from Java. The loginToken, folder name, userId and Project or ProjectFilter arguments can be
 * null. Values reaching this interface are the binding types Project and ProjectFilter, which
 * DTOConverter maps to and from XPProject and XPProjectFilter. Callers translate the declared
 * exceptions into XP exceptions. contentTypeId and the id passed to copyProjectContent are plain
 * numbers, and their meaning is decided by the service.
 */
public interface ICollaborationProjectProcedures extends Remote
{

    /**
     * Copies content <i>(associations)</i> from one <code>Project</code> to
     * another. This method supports copying only one type of content at a time.
     * Should you need to copy multiple types or instances of content, you must
     * make multiple calls to this method.
     * 
     * <p>
     * 
     * The method allows you to retrieve a destination folder for the copied
     * associations. This is most commonly a folder.
     * 
     * 
     * @param loginToken
     *            A Blackbird <code>XPSecurityContext</code> to identify the
     *            caller of the service. Never <code>null</code>. You must
     *            follow the guidelines for retrieving this token as with all
     *            other service methods.
     * @param sourceProjectId
     *            <code>ProjectId</code>, which contains the content you want to
     *            copy. Cannot be <code>null</code>.
     * @param contentTypeId
     *            Identifies the type of content to be copied. This is the same
     *            as a <code>LuceneSerialization.SupportedTypes</code> entry.
     *            Null or <code>-1</code> means all content.
     * @param DestinationProjectId
     *            Identifies the destination <code>Project</code> to which you
     *            want to copy content. Cannot be <code>null</code>. The
     *            <code>Project</code> you identify must exist or the method
     *            will throw an <code>Exception</code> .
     * @param destinationFolderName
     *            Identifies the name of the <i>destination folder</i> inside
     *            the destination <code>Project</code>. Most commonly used when
     *            <code>contentTypeId</code> is a Blackbird
     *            <code>Folder</code>. If null, the copy procedure creates a
     *            new top level folder, the name of which is determined by the
     *            service.
     * @param id
     *            Identifies the instance in the specified folder.
     * @param userId
     *            <code>userId</code> parameter is kept on hold for API
     *            backward comparability.
     * @throws CollaborationException
     *             Indicates that the supplied <code>ProjectId</code> does not
     *             correspond to an existing <code>Project</code> .
     * @throws NullPointerException
     *             May be thrown by the underlying Apache Axis runtime to
     *             indicate a programming bug on the client side if one or more
     *             argument other than <code>contentTypeId</code> were null.
     * @throws IllegalArgumentException
     *             Indicates that the supplied <code>ProjectId</code> does not
     *             correspond to an existing <code>Project</code> .
     * @throws UndeclaredBackEndException
     *             Indicates that an unexpected error occurred on the back end
     *             (server) side.
     * @throws TransportException
     *             Indicates an error condition for which the underlying SOAP
     *             transport layer is responsible.
     * 
     * @throws RemoteException
     *             Indicates that something generically went wrong but that none
     *             of the more specific exceptions were applicable.
     * @throws EncodedMultipleException
     *             If the service fails to execute updates on all of the
     *             collaboration objects properly.
     * @throws PermissionDeniedException
     *             If the caller does not have sufficient rights to write to the
     *             <code>Project</code> .
     */
    public void copyProjectContent(String loginToken, int sourceProjectId, int contentTypeId, int DestinationProjectId,
        String destinationFolderName, long id, String userId) throws RemoteException, CollaborationException,
        UndeclaredBackEndException, AuthorizationException, TransportException, PermissionDeniedException,
        EncodedMultipleException;

    /**
     * Copies configuration metadata from one Project to another. It does not
     * copy any content. It copies the secondary data like inbuilding readers,
     * projects lists, etc.. This method supports copying only ona instance of
     * content at a time. Should you need to copy multiple types or instances of
     * content, you must make multiple calls to this method. Copies a metadata
     * from a project to another Project.
     * 
     * @param loginToken
     *            A Blackbird <code>XPSecurityContext</code> to identify the
     *            caller of the service. Never <code>null</code>. You must
     *            follow the guidelines for retrieving this token as with all
     *            other service methods.
     * @param sourceProjectId
     *            <code>ProjectId</code>, which contains the content you want to
     *            copy. Cannot be <code>null</code>.
     * @param destinationProjectId
     *            Identifies the destination <code>Project</code> to which you
     *            want to copy content. Cannot be <code>null</code>. The
     *            <code>Project</code> you identify must exist or the method
     *            will throw an <code>Exception</code> .
     * @return Returns a copied project object.
     * @throws CollaborationException
     *             Indicates that the supplied <code>ProjectId</code> does not
     *             correspond to an existing <code>Project</code> .
     * @throws UndeclaredBackEndException
     *             Indicates that an unexpected error occurred on the back end
     *             (server) side.
     * @throws TransportException
     *             Indicates an error condition for which the underlying SOAP
     *             transport layer is responsible.
     * @throws RemoteException
     *             Indicates that something generically went wrong but that none
     *             of the more specific exceptions were applicable.
     */
    public Project copyProjectMetaData(String loginToken, int sourceProjectId, int destinationProjectId)
        throws RemoteException, CollaborationException, UndeclaredBackEndException, AuthorizationException,
        TransportException;

    /**
     * Returns the <code>Project</code> object the <code>ProjectId</code>
     * identifies. This method is appropriate for retrieving <code>Project</code>
     * objects for editing or viewing.
     * 
     * @param loginToken
     *            A Blackbird <code>XPSecurityContext</code> to identify the
     *            caller of the service. Never <code>null</code> . You must
     *            follow the guidelines for retrieving this token as with all
     *            other service methods.
     * @param projectId
     *            The <code>ProjectId</code> of the <code>Project</code> object
     *            you want to retrieve. Cannot be <code>null</code> .
     * @throws CollaborationException
     *             Indicates that the supplied <code>ProjectId</code> does not
     *             correspond to an existing <code>Project</code> .
     * @throws UndeclaredBackEndException
     *             Indicates that an unexpected error occurred on the back end
     *             (server) side.
     * @throws TransportException
     *             Indicates an error condition for which the underlying SOAP
     *             transport layer is responsible.
     * @throws RemoteException
     *             Indicates that something generically went wrong but that none
     *             of the more specific exceptions were applicable.
     */
    public Project getProject(String loginToken, int projectId) throws RemoteException, CollaborationException,
        UndeclaredBackEndException, AuthorizationException, TransportException;

    /**
     * Returns an array of <code>Project</code> objects given an XPFilter and an
     * <code>XPProjectFilter</code>.
     * 
     * @param loginToken
     *            a Blackbird <code>XPSecurityContext</code> to identify the
     *            caller of the service. Never <code>null</code> . You must
     *            follow the guidelines for retrieving this token as with all
     *            other service methods.
     * @param projectFilter
     *            indicates the criteria to apply in the query process.
     *            <code>XPProjectFilter</code> is a Blackbird data type you must
     *            create beforehand.
     * @return Returns an empty array if no search results for the supplied
     *         method parameters were available.
     * @throws CollaborationException
     *             indicates that something unexpected happened at the back end
     *             of the service. Indicates the search query was not well
     *             formed.
     * @throws UndeclaredBackEndException
     *             indicates that an unexpected error occurred on the back end
     *             (server) side.
     * @throws TransportException
     *             indicates an error condition for which the underlying SOAP
     *             transport layer is responsible.
     * @throws RemoteException
     *             indicates that something generically went wrong but that none
     *             of the more specific exceptions were applicable.
     */
    public Project[] queryProjects(String loginToken, ProjectFilter projectFilter) throws RemoteException,
        CollaborationException, UndeclaredBackEndException, AuthorizationException, TransportException,
        NullPointerException;

    /**
     * Deletes the <code>ContentProject</code> object the <code>ProjectId</code>
     * identifies.
     * 
     * IMPORTANT: This method also deletes the associated metadata objects and
     * copies of the associated content objects.
     * 
     * @param loginToken
     *            a Blackbird <code>XPSecurityContext</code> to identify the
     *            caller of the service. Never <code>null</code> . You must
     *            follow the guidelines for retrieving this token as with all
     *            other service methods.
     * @param projectID
     *            indicates the <code>ProjectId</code> of the
     *            <code>ContentProject</code> you want to remove. Cannot be
     *            <code>null</code> .
     * @throws CollaborationException
     *             indicates that the supplied <code>ProjectId</code> does not
     *             correspond to an existing <code>ContentProject</code> object.
     * @throws UndeclaredBackEndException
     *             indicates that an unexpected error occurred on the back end
     *             (server) side.
     * @throws TransportException
     *             indicates an error condition for which the underlying SOAP
     *             transport layer is responsible.
     * @throws RemoteException
     *             indicates that something generically went wrong but that none
     *             of the more specific exceptions were applicable.
     * @throws IllegalArgumentException
     *             indicates that the supplied <code>ProjectId</code> does not
     *             correspond to an existing <code>ContentProject</code> .
     */
    public void removeProject(String loginToken, int projectID) throws RemoteException, CollaborationException,
        UndeclaredBackEndException, AuthorizationException, TransportException, IllegalArgumentException;

    /**
     * Creates a new <code>ContentProject</code> object or updates the
     * <code>ContentProject</code> if it already exists.
     * 
     * You use this method to set properties of a <code>ContentProject</code>
     * function. Whether invoking this method creates a new
     * <code>ContentProject</code> or updates an existing one depends on whether
     * you supply a <code>ProjectId</code> object as the
     * <code>toStoreContentProject</code> parameter.
     * 
     * <ul>
     * <li>If the method invocation results in a new
     * <code>ContentProject</code> , the service creates a unique
     * <code>ProjectId</code> and returns it as part of the
     * <code>Result</code>
     * <code>ContentProject</code> returned by the method.
     * <li>If the <code>toStoreContentProject</code> is a
     * <code>ContentProject</code> object obtained and updated and identifies an
     * existing <code>ContentProject</code> , the service updates the existing
     * <code>ContentProject</code> .
     * </ul>
     * 
     * @param loginToken
     *            a Blackbird <code>XPSecurityContext</code> to identify the
     *            caller of the service. Never <code>null</code> . You must
     *            follow the guidelines for retrieving this token as with all
     *            other service methods.
     * @param toStoreContentProject
     *            represents the <code>ContentProject</code> you want to create
     *            or update. Can contain <code>null</code> references to
     *            <code>ContentProject</code> attributes.
     * @return the return type <code>ContentProject</code> is a Blackbird type
     *         you must create beforehand.
     * @throws CollaborationException
     *             indicates that the <code>ContentProject</code> object you
     *             submitted is not a valid type supported by the service.
     * @throws UndeclaredBackEndException
     *             indicates that an unexpected error occurred on the back end
     *             (server) side.
     * @throws TransportException
     *             indicates an error condition for which the underlying SOAP
     *             transport layer is responsible.
     * @throws RemoteException
     *             indicates that something generically went wrong but that none
     *             of the more specific exceptions were applicable.
     * @throws NullPointerException
     *             is thrown by the underlying Axis runtime indicating a code
     *             bug if the supplied <code>toStoreContentProject</code> was
     *             <code>null</code> .
     */
    public Project storeProject(String loginToken, Project toStoreContentProject) throws RemoteException,
        CollaborationException, UndeclaredBackEndException, AuthorizationException, TransportException,
        NullPointerException;
}
