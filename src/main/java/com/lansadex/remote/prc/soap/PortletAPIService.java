/*
 * JAX-RPC service that hands out PortletAPI stubs, either for its fixed address or for a
 * caller-supplied URL.
 */
package com.lansadex.remote.prc.soap;

public interface PortletAPIService extends javax.xml.rpc.Service {
    public java.lang.String getPortletAPIAddress();

    public com.lansadex.remote.prc.soap.PortletAPI getPortletAPI() throws javax.xml.rpc.ServiceException;

    public com.lansadex.remote.prc.soap.PortletAPI getPortletAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
