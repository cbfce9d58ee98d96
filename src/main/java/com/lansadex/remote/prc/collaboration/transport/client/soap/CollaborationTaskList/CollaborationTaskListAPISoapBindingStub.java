package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the CollaborationTaskListAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class CollaborationTaskListAPISoapBindingStub extends AbstractSoapBindingStub implements ICollaborationTaskListProcedures {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/CollaborationTaskListAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {Filter.class, QueryOrder.class, Task.class, TaskFilter.class, TaskList.class, TaskListFilter.class};

    public CollaborationTaskListAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public void copyTaskLists(String token, int sourceProjectId, int targetProjectId, int[] taskListIds) throws RemoteException {
        invoke("copyTaskLists", new Object[] {token, sourceProjectId, targetProjectId, taskListIds}, null);
    }

    public Task createSubTask(String token, int projectId, Task task) throws RemoteException {
        return (Task) invoke("createSubTask", new Object[] {token, projectId, task}, Task.class);
    }

    public Task[] getSubTasks(String token, int projectId, int taskId) throws RemoteException {
        return (Task[]) invoke("getSubTasks", new Object[] {token, projectId, taskId}, Task[].class);
    }

    public Task getTask(String token, int taskId) throws RemoteException {
        return (Task) invoke("getTask", new Object[] {token, taskId}, Task.class);
    }

    public Task[] getTaskDependenciesOrTaskDependents(String token, int taskId, boolean forDependencies) throws RemoteException {
        return (Task[]) invoke("getTaskDependenciesOrTaskDependents", new Object[] {token, taskId, forDependencies}, Task[].class);
    }

    public TaskList getTaskList(String token, int taskListId) throws RemoteException {
        return (TaskList) invoke("getTaskList", new Object[] {token, taskListId}, TaskList.class);
    }

    public TaskList[] queryTaskLists(String token, int projectId, TaskListFilter filter) throws RemoteException {
        return (TaskList[]) invoke("queryTaskLists", new Object[] {token, projectId, filter}, TaskList[].class);
    }

    public Task[] queryTasksInProject(String token, int projectId, TaskFilter filter) throws RemoteException {
        return (Task[]) invoke("queryTasksInProject", new Object[] {token, projectId, filter}, Task[].class);
    }

    public Task[] queryTasksInTaskList(String token, int taskListId, TaskFilter filter) throws RemoteException {
        return (Task[]) invoke("queryTasksInTaskList", new Object[] {token, taskListId, filter}, Task[].class);
    }

    public void removeTask(String token, int taskId) throws RemoteException {
        invoke("removeTask", new Object[] {token, taskId}, null);
    }

    public void removeTaskList(String token, int taskListId) throws RemoteException {
        invoke("removeTaskList", new Object[] {token, taskListId}, null);
    }

    public Task storeTask(String token, Task task) throws RemoteException {
        return (Task) invoke("storeTask", new Object[] {token, task}, Task.class);
    }

    public TaskList storeTaskList(String token, TaskList list) throws RemoteException {
        return (TaskList) invoke("storeTaskList", new Object[] {token, list}, TaskList.class);
    }
}
