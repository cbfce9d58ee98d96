/*
 * JAX-RPC service that hands out JobAPI stubs, either for its fixed address or for a
 * caller-supplied URL.
 */
package com.lansadex.remote.prc.soap;

public interface JobAPIService extends javax.xml.rpc.Service {
    public java.lang.String getJobAPIAddress();

    public com.lansadex.remote.prc.soap.JobAPI getJobAPI() throws javax.xml.rpc.ServiceException;

    public com.lansadex.remote.prc.soap.JobAPI getJobAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
