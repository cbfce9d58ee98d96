/*
 * Declares the JAX-RPC service for the QA procedures: its endpoint address, plus access to a
 * procedures port at that address or at a given URL.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationQA;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface CollaborationQAAPI extends Service
{
    public String getCollaborationQAAPIAddress();

    public ICollaborationQAProcedures getCollaborationQAAPI() throws ServiceException;

    public ICollaborationQAProcedures getCollaborationQAAPI(URL portAddress) throws ServiceException;
}
