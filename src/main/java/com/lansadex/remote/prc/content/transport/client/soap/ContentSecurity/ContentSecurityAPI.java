/*
 * Declares the JAX-RPC service contract that hands out the security procedures port, either at its
 * built-in address or at a given URL.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentSecurity;

public interface ContentSecurityAPI extends javax.xml.rpc.Service {

    public java.lang.String getContentSecurityAPIAddress();

    public IContentSecurityProcedures getContentSecurityAPI() throws javax.xml.rpc.ServiceException;

    public IContentSecurityProcedures getContentSecurityAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
