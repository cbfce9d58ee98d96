package com.lansadex.remote.prc.soap;

/**
 * The Service Locator interface for the User API, used to create a UserAPI stub.
 *
 *
 */
public interface UserAPIService extends javax.xml.rpc.Service {
    public java.lang.String getUserAPIAddress();

    /**
     * Same shape as SessionAPIService: an address getter plus stub factories with and without a
     * URL.
     */
    public com.lansadex.remote.prc.soap.UserAPI getUserAPI() throws javax.xml.rpc.ServiceException;

    public com.lansadex.remote.prc.soap.UserAPI getUserAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
