package com.lansadex.remote.prc;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

/**
 * Generic query and ACL access for one object class. IRemoteSession.getObjectManager returns one
 * for a given ObjectClass, and the job, community, portlet, template and group managers extend
 * this interface. The queryObjects overloads range from a bare call over the whole class to a
 * paged, sorted and filtered folder query with extra columns.
 */
public interface IObjectManager {
    /**
     * Queries objects contained in a folder
     *
     * @param folderID     the folder to perform the query on
     * @param startRow     the starting row offset of the query
     * @param maxRows      the maximum number of rows to return starting from startRow
     * @param sortProperty the column to sort the data by
     * @param ascending    a boolean indicating whether the sequence should be ascending (true), or descending (false)
     * @return the results of the query
     * @param properties   additional ObjectProperties to include in results
     * @param filters      any filters to place on the query before execution
     * @throws PortalException      If query fails.
     * @throws RemoteException      If query fails.
     * @throws MalformedURLException  If query fails.
     */
    IObjectQuery queryObjects(int folderID, int startRow, int maxRows, ObjectProperty sortProperty, boolean ascending, ObjectProperty[] properties, QueryFilter[] filters) throws MalformedURLException, PortalException, RemoteException;

    /**
     * Queries objects contained in a folder
     *
     * @param folderID     the folder to perform the query on
     * @param startRow     the starting row offset of the query
     * @param maxRows      the maximum number of rows to return starting from startRow
     * @param sortProperty the column to sort the data by
     * @param ascending    a boolean indicating whether the sequence should be ascending (true), or descending (false)
     * @return the results of the query
     * @throws PortalException      If query fails.
     * @throws RemoteException      If query fails.
     * @throws MalformedURLException  If query fails.
     */
    IObjectQuery queryObjects(int folderID, int startRow, int maxRows, ObjectProperty sortProperty, boolean ascending) throws MalformedURLException, PortalException, RemoteException;

    /**
     * Queries objects contained in a folder
     *
     * @param folderID the folder to perform the query on
     * @param startRow the starting row offset of the query
     * @param maxRows  the maximum number of rows to return starting from startRow
     * @return the results of the query
     * @throws PortalException      If query fails.
     * @throws RemoteException      If query fails.
     * @throws MalformedURLException  If query fails.
     */
    IObjectQuery queryObjects(int folderID, int startRow, int maxRows) throws MalformedURLException, PortalException, RemoteException;

    /**
     * Queries objects contained in a folder
     *
     * @param folderID the folder to perform the query on
     * @return the results of the query
     * @throws PortalException      If query fails.
     * @throws RemoteException      If query fails.
     * @throws MalformedURLException  If query fails.
     */
    IObjectQuery queryObjects(int folderID) throws MalformedURLException, PortalException, RemoteException;

    /**
     * Queries all objects of a given type
     *
     * @return the results of the query
     * @throws PortalException      If query fails.
     * @throws RemoteException      If query fails.
     * @throws MalformedURLException  If query fails.
     */
    IObjectQuery queryObjects() throws MalformedURLException, PortalException, RemoteException;

    /**
     * Queries the values of a single object in the portal
     *
     * @param objectID the ID of the object to query
     * @return the object row containing the values
     * @throws PortalException      If query fails.
     * @throws RemoteException      If query fails.
     * @throws MalformedURLException  If query fails.
     */
    IObjectQueryRow querySingleObject(int objectID) throws MalformedURLException, PortalException, RemoteException;

    /**
     * Queries the extended data of a single object in the portal
     *
     * @param objectID the ID of the object to query
     * @return the extended data of the object
     * @throws PortalException      If query fails.
     * @throws RemoteException      If query fails.
     * @throws MalformedURLException  If query fails.
     */
    IExtendedData queryExtendedData(int objectID) throws MalformedURLException, PortalException, RemoteException;

    /**
     * Maps an object ID to its UUID; lookupObjectID maps the UUID back to the ID.
     */
    String lookupUUID(int objectID) throws MalformedURLException, PortalException, RemoteException;

    /**
     * Returns the IDs of the communities that contain the given portlet.
     */
    int[] queryCommunitiesForPortlet(int portletID) throws MalformedURLException, PortalException, RemoteException;

    /**
     * Inverse of lookupUUID.
     */
    int lookupObjectID(String uuid) throws MalformedURLException, PortalException, RemoteException;

    /**
     * Same ACL read as in IDocumentManager. Edit the returned IACL and send it back through
     * updateACL.
     */
    IACL queryACL(int id) throws MalformedURLException, PortalException, RemoteException;

    /**
     * Pass the ID that was used to read the ACL.
     */
    void updateACL(int Id, IACL iACL)
            throws MalformedURLException, PortalException, RemoteException;
}
