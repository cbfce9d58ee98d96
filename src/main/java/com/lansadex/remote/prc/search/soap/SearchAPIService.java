/*
 * JAX-RPC service giving the SearchAPI port's address and stubs for its default or a given
 * endpoint.
 */
package com.lansadex.remote.prc.search.soap;

public interface SearchAPIService extends javax.xml.rpc.Service {
    public java.lang.String getSearchAPIAddress();

    public SearchAPI getSearchAPI() throws javax.xml.rpc.ServiceException;

    public SearchAPI getSearchAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
