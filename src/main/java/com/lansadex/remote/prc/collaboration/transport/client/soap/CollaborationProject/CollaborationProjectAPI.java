/*
 * Declares a javax.xml.rpc.Service that reports its endpoint address and hands out
 * ICollaborationProjectProcedures proxies, either at that address or at a given URL.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationProject;

public interface CollaborationProjectAPI extends javax.xml.rpc.Service {
    public String getCollaborationProjectAPIAddress();

    public ICollaborationProjectProcedures getCollaborationProjectAPI() throws javax.xml.rpc.ServiceException;

    public ICollaborationProjectProcedures getCollaborationProjectAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
