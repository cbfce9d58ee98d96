/*
 * Declares the JAX-RPC service contract for obtaining IContentSelectionListProcedures stubs,
 * either at a default address or at a caller-supplied URL.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentSelectionList;

public interface ContentSelectionListAPI extends javax.xml.rpc.Service {
    public String getContentSelectionListAPIAddress();

    public IContentSelectionListProcedures getContentSelectionListAPI() throws javax.xml.rpc.ServiceException;

    public IContentSelectionListProcedures getContentSelectionListAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
