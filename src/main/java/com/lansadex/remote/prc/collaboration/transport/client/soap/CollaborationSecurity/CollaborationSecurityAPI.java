/*
 * Service interface for the security endpoint, exposing its default address and two ways to obtain
 * the procedures proxy.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity;

public interface CollaborationSecurityAPI extends javax.xml.rpc.Service {
    public java.lang.String getCollaborationSecurityAPIAddress();

    public com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.ICollaborationSecurityProcedures getCollaborationSecurityAPI() throws javax.xml.rpc.ServiceException;

    /**
     * Binds the proxy to the given address instead of the default one.
     */
    public com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.ICollaborationSecurityProcedures getCollaborationSecurityAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
