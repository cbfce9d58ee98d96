/*
 * Service factory contract that supplies DirectoryAPI proxies at the default address or at a given
 * URL.
 */
package com.lansadex.remote.prc.soap;

public interface DirectoryAPIService extends javax.xml.rpc.Service {
    public String getDirectoryAPIAddress();

    public DirectoryAPI getDirectoryAPI() throws javax.xml.rpc.ServiceException;

    public DirectoryAPI getDirectoryAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
