package com.lansadex.remote.prc.soap;

/**
 * A service that represents the Service Locator interface for the Session API.
 * 
 *
 */
public interface SessionAPIService extends javax.xml.rpc.Service {
    public java.lang.String getSessionAPIAddress();

    /**
     * Uses the address from getSessionAPIAddress. The URL overload binds the stub to a given
     * endpoint.
     */
    public com.lansadex.remote.prc.soap.SessionAPI getSessionAPI() throws javax.xml.rpc.ServiceException;

    public com.lansadex.remote.prc.soap.SessionAPI getSessionAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
