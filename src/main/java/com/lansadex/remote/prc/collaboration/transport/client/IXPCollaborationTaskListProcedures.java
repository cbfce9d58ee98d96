package com.lansadex.remote.prc.collaboration.transport.client;

import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;

/**
 * Client-side contract for tasklists and tasks. Each method takes the session token first, and
 * every method declares XPIllegalArgumentException. createSubTask takes the parent task id
 * separately from the task being created, and getSubTasks needs both the project id and the task
 * id. getTaskDependenciesOrTaskDependents uses its boolean to choose between the tasks a task
 * depends on and the tasks depending on it. copyTaskLists is the only method declaring
 * XPEncodedMultipleException. It takes the identifiers to copy as an array along with source and
 * destination project ids. Stores, queries, and the dependency and sub-task lookups declare
 * XPNullPointerException; gets and removals by id and copyTaskLists do not.
 */
public interface IXPCollaborationTaskListProcedures {
	/**
	 * Gets the tasklist with the given identifier. 
	 */
	public XPTaskList getTaskList(String sessionToken, int taskListId) throws XPCollaborationException, XPAuthorizationException, XPIllegalArgumentException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Gets the task with the given identifier. 
	 */
	public XPTask getTask(String sessionToken, int taskId) throws XPCollaborationException, XPAuthorizationException, XPIllegalArgumentException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Creates or updates the given tasklist.
	 
	 * @param taskList the given taskList.
	 */
	public XPTaskList storeTaskList(String sessionToken, XPTaskList taskList) throws XPCollaborationException, XPAuthorizationException, XPNullPointerException, XPTransportException, XPIllegalArgumentException, XPUndeclaredBackEndException;

	/**
	 * Creates or updates the given task.
	 
	 * @param task the given task.
	 */
	public XPTask storeTask(String sessionToken, XPTask task) throws XPCollaborationException, XPAuthorizationException, XPNullPointerException, XPTransportException, XPUndeclaredBackEndException, XPIllegalArgumentException;

	/**Creates a subTask on the task with the given parent task id.*/
	public XPTask createSubTask(String sessionToken, int parentTaskId, XPTask task) throws XPCollaborationException, XPAuthorizationException, XPNullPointerException, XPTransportException, XPUndeclaredBackEndException, XPIllegalArgumentException;

	/**
	 * Deletes the tasklist with the given identifier.
	 */
	public void removeTaskList(String sessionToken, int taskListId) throws XPCollaborationException, XPAuthorizationException, XPIllegalArgumentException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Deletes the task with the given identifier.
	 */
	public void removeTask(String sessionToken, int taskId) throws XPCollaborationException, XPAuthorizationException, XPIllegalArgumentException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Returns a subset of the tasklists in the given project. 
	 */
	public XPTaskList[] queryTaskLists(String sessionToken, int projectId, XPTaskListFilter filter) throws XPCollaborationException, XPAuthorizationException, XPIllegalArgumentException, XPNullPointerException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Returns a subset of the tasks in the given project. 
	 */
	public XPTask[] queryTasksInProject(String sessionToken, int projectId, XPTaskFilter filter) throws XPCollaborationException, XPAuthorizationException, XPNullPointerException, XPIllegalArgumentException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Returns a subset of the tasks in the given tasklist.  
	 */
	public XPTask[] queryTasksInTaskList(String sessionToken, int taskListId, XPTaskFilter filter) throws XPCollaborationException, XPAuthorizationException, XPIllegalArgumentException, XPNullPointerException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Returns either the tasks the given task depends on or the tasks depending on it, as selected by the flag. 
	 */
	public XPTask[] getTaskDependenciesOrTaskDependents(String sessionToken, int taskId, boolean given) throws XPCollaborationException, XPAuthorizationException, XPIllegalArgumentException, XPNullPointerException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Returns the sub-tasks of the task with the given id in the given project. 
	 */
	public XPTask[] getSubTasks(String sessionToken, int projectId, int taskId) throws XPCollaborationException, XPAuthorizationException, XPIllegalArgumentException, XPNullPointerException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Copies the given tasklists into the destination project. 
	 */
	public void copyTaskLists(String sessionToken, int projectId, int destinationProjectId, int[] transportIdentifiers) throws XPCollaborationException, XPEncodedMultipleException, XPAuthorizationException, XPIllegalArgumentException, XPTransportException, XPUndeclaredBackEndException;

}
