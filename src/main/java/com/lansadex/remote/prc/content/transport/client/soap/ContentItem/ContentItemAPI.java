/*
 * Defines the JAX-RPC service contract for the content item API: a default address and two ways to
 * obtain an IContentItemProcedures port.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentItem;

public interface ContentItemAPI extends javax.xml.rpc.Service {
    public java.lang.String getContentItemAPIAddress();

    public IContentItemProcedures getContentItemAPI() throws javax.xml.rpc.ServiceException;

    public IContentItemProcedures getContentItemAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
