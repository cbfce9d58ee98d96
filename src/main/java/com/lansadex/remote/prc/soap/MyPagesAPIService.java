/*
 * JAX-RPC service that hands out MyPagesAPI stubs, either for its fixed address or for a
 * caller-supplied URL.
 */
package com.lansadex.remote.prc.soap;

public interface MyPagesAPIService extends javax.xml.rpc.Service {
    public java.lang.String getMyPagesAPIAddress();

    public com.lansadex.remote.prc.soap.MyPagesAPI getMyPagesAPI() throws javax.xml.rpc.ServiceException;

    public com.lansadex.remote.prc.soap.MyPagesAPI getMyPagesAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
