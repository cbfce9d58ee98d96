/*
 * Remote SOAP port whose single call runs a portal search within a session.
 */
package com.lansadex.remote.prc.search.soap;

public interface SearchAPI extends java.rmi.Remote {
    public SearchResults portalSearch(String sSessionID, PortalSearchRequest request) throws java.rmi.RemoteException;
}
