/*
 * Declares the JAX-RPC service for the task-list API. It exposes the default endpoint address and
 * two getters that return an ICollaborationTaskListProcedures port, either at that address or at a
 * URL the caller supplies.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList;

import javax.xml.rpc.Service;

public interface CollaborationTaskListAPI extends Service{
    public java.lang.String getCollaborationTaskListAPIAddress();

    public ICollaborationTaskListProcedures getCollaborationTaskListAPI() throws javax.xml.rpc.ServiceException;

    public ICollaborationTaskListProcedures getCollaborationTaskListAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
