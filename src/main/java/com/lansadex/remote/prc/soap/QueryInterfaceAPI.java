package com.lansadex.remote.prc.soap;

/**
 * This is the wsdl formatted Java interface to access the lansadex 
 * interface classes within a query web service
 *
 */
public interface QueryInterfaceAPI extends java.rmi.Remote {
    public String queryInterface(String sLoginToken) throws java.rmi.RemoteException;
    /**
     * Takes two UUID strings along with the login token; queryInterface needs only the token.
     */
    public String queryInterfaceUUID(String sLoginToken, String sDataSourceUUID, String sInterfaceClassUUID) throws java.rmi.RemoteException;
    public String getVersionInfo() throws java.rmi.RemoteException;
}
