/*
 * Defines the remote operations of the task-list service that the Locator's stubs implement. They
 * cover copying task lists between projects; creating, reading, querying, storing and removing
 * tasks and task lists; and walking subtasks and task dependencies. Every operation takes a token
 * string as its first argument. Each method declares RemoteException together with the service's
 * own exceptions, all of them list IllegalArgumentException, and several also list
 * NullPointerException. The Task and TaskList values passed and returned are the SOAP types that
 * DTOConverter maps to and from the XP objects.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ICollaborationTaskListProcedures extends Remote {

	/**
	 * The only operation that declares EncodedMultipleException. It takes source and target
	 * project ids plus an array of task-list ids.
	 */
	public void copyTaskLists(
		String token,
		int sourceProjectId,
		int targetProjectId,
		int[] taskListIds)
		throws RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, EncodedMultipleException, CollaborationException, AuthorizationException;

	public Task createSubTask(
		String token,
		int projectId,
		Task task)
		throws RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, NullPointerException, CollaborationException, AuthorizationException;

	public Task[] getSubTasks(
		String token,
		int projectId,
		int taskId)
		throws RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, NullPointerException, CollaborationException, AuthorizationException;

	public Task getTask(
		String token,
		int taskId)
		throws RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, CollaborationException, AuthorizationException;

	/**
	 * The forDependencies flag chooses between the two directions that the method name gives.
	 */
	public Task[] getTaskDependenciesOrTaskDependents(
		String token,
		int taskId,
		boolean forDependencies)
		throws RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, NullPointerException, CollaborationException, AuthorizationException;

	public TaskList getTaskList(
		String token,
		int taskListId)
		throws RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, CollaborationException, AuthorizationException;

	public TaskList[] queryTaskLists(
		String token,
		int projectId,
		TaskListFilter filter)
		throws RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, NullPointerException, CollaborationException, AuthorizationException;

	/**
	 * Takes the same TaskFilter as queryTasksInTaskList; only the scoping id differs, a project
	 * here and a task list there.
	 */
	public Task[] queryTasksInProject(
		String token,
		int projectId,
		TaskFilter filter)
		throws RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, NullPointerException, CollaborationException, AuthorizationException;

	public Task[] queryTasksInTaskList(
		String token,
		int taskListId,
		TaskFilter filter)
		throws RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, NullPointerException, CollaborationException, AuthorizationException;

	public void removeTask(
		String token,
		int taskId)
		throws RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, CollaborationException, AuthorizationException;

	public void removeTaskList(
		String token,
		int taskListId)
		throws RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, CollaborationException, AuthorizationException;

	/**
	 * Returns the stored Task instead of void, as storeTaskList returns the stored TaskList.
	 */
	public Task storeTask(
		String token,
		Task task)
		throws RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, NullPointerException, CollaborationException, AuthorizationException;

	public TaskList storeTaskList(
		String token,
		TaskList list)
		throws RemoteException, UndeclaredBackEndException, TransportException, IllegalArgumentException, NullPointerException, CollaborationException, AuthorizationException;
}
