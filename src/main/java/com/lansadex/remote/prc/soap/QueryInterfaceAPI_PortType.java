package com.lansadex.remote.prc.soap;

/**
 * Stub interface representation for the QueryInterface API.
 *
 *
 *
 */
public interface QueryInterfaceAPI_PortType extends java.rmi.Remote {
    /**
     * Queries the interface.
     *
     * @param pSInterfaceID SInterfaceID
     * @return String
     */
    public String queryInterface(String pSInterfaceID) throws java.rmi.RemoteException;

    /**
     * Query the supported interface.
     *
     * @param pSLoginToken Login token string, or empty string if anonymous access is used
     * @param pSInterfaceID InterfaceID to query
     * @param pSUUID UUI string provided by a valid Lansadex object
     * @return Returned UUID of object that supports the interface
     */
    public String queryInterfaceUUID(String pSLoginToken, String pSInterfaceID, String pSUUID) throws java.rmi.RemoteException;

    /**
     * Return the version of this service.
     *
     * @return String
     */
    public String getVersionInfo() throws java.rmi.RemoteException;
}
