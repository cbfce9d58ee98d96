package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.remote.prc.collaboration.CollaborationException;
import com.lansadex.remote.prc.collaboration.MultipleObjectException;
import com.lansadex.remote.prc.collaboration.project.IProject;

import java.rmi.RemoteException;

/**
 * The ITaskListManager interface encapsulates the functionality for managing Task Lists. Use the ITaskListMgrFactory object
 *  to request an ITaskListManager object.
 */
public interface ITaskListManager 
{
    /**
     * Creates a new task list in given project.
     * @param container IProject
     * @param name name
     * @param description description 
     * 
     * @return ITaskList
     */
    public ITaskList createTaskList(IProject container, 
            String name, String description);
    
    /**
     * Returns a new (empty) filter object which may be used to query tasks. The new filter object has all properties set to null.
     * 
     * @return new (empty) Filter
     */
    public ITaskFilter createTaskFilter();
    
    /**
     * Returns a new (empty) filter object which may be used to query task lists. The new filter object has all properties set to
     * null.
     * 
     * @return new (empty) Filter
     */
    public ITaskListFilter createTaskListFilter();
    
    /**
     * Returns task list with given id. Throws CollaborationException if task list is not found.
     * 
     * @param id Task List ID
     * 
     * @return Task List
     * 
     * @throws CollaborationException
     * @throws RemoteException
     */
    public ITaskList getTaskList(int id) throws CollaborationException, RemoteException;
    
    /**
     * Remove given Task List. Throws IllegalStateException if the calling user doesn't have write
     * privileges.
     * 
     * @param list Task List
     * 
     * 
     * @throws RemoteException 
     * @throws CollaborationException 
     */
    public void removeTaskList(ITaskList list) throws CollaborationException, RemoteException;
    
    /**
     * Returns Task with given id. Throws CollaborationException if task is not found.
     * 
     * @param id Task ID
     * 
     * @return Task
     * 
     * @throws CollaborationException
     * @throws RemoteException
     */
    public ITask getTask(int id) throws CollaborationException, RemoteException;

    /**
     * Returns Task Lists that match query conditions specified in ITaskListFilter object. Throws
     * IllegalStateException if the calling user is not a user of the given project.
     * If no Task Lists match query conditions, returned array is of length 0.
     * 
     * @param project Project
     * @param filter Task List Query Filter
     * 
     * @return Task Lists
     *    
     * @throws RemoteException 
     * @throws CollaborationException 
     */
    public ITaskList[] queryTaskLists(IProject project, ITaskListFilter filter) throws CollaborationException, RemoteException;

    /**
     * Returns Tasks that match query conditions specified in filter. Throws IllegalStateException if
     * the calling user is not a user of the given project. If no Tasks
     * match query conditions, returned array is of length 0.
     * 
     * @param container the project to query
     * @param filter a filter object describing the tasks to find
     * 
     * @return an array of Tasks
     * 
     * @throws CollaborationException
     * @throws RemoteException
     */
    public ITask[] queryTasks(IProject container, ITaskFilter filter) throws CollaborationException, RemoteException;
    
    /**
     * Returns Tasks that match query conditions specified in filter. Throws IllegalStateException if
     * the calling user is not a user of the given task list. If no Tasks
     * match query conditions, returned array is of length 0.
     * 
     * @param container the TaskList containing Tasks
     * @param filter a filter object describing the tasks to find
     * 
     * @return an array of Tasks
     * 
     * @throws CollaborationException
     * @throws RemoteException
     */
    public ITask[] queryTasks(ITaskList container, ITaskFilter filter) throws CollaborationException, RemoteException;

    /**
     * Copies given Task Lists from source project to target project. Does not actually move old
     * items as in a move operation. New task lists may have different ID's than the original ones
     * passed in. Sets same name and description properties as original task lists. Sets basic
     * access levels for new task lists to be same as for the project to which task lists are being
     * copied.
     * 
     * @param sourceProject Source Project
     * @param targetProject Target Project
     * @param taskLists Task Lists, which must belong to source project
     * 
     * 
     * @throws RemoteException
     * @throws MultipleObjectException
     * @throws CollaborationException
     */
    public void copyTaskLists(IProject sourceProject, IProject targetProject, ITaskList[] taskLists) throws MultipleObjectException, CollaborationException, RemoteException;

    /**
     * Returns given task list's subscribers. Only returns the ids of subscribers for which the current
     * user can verify access. Returns an array of length 0 if no subscribers are found.
     * @param list list
     * 
     * @return array of subscribers
     * 
     * @throws CollaborationException
     * @throws RemoteException
     */
    public int[] getSubscribedUserIDs(ITaskList list) throws CollaborationException, RemoteException;

    /**
     * Subscribes users whose user ids are in userIDs to the task list passed in. Throws
     * IllegalArgumentException if the user with the given ID has already been subscribed to this
     * task list.
     * @param list list
     * @param userIDs user ids
     * 
     * @throws CollaborationException
     * @throws RemoteException
     * @throws MultipleObjectException
     */
    public void subscribeUsers(ITaskList list, int[] userIDs) throws MultipleObjectException, CollaborationException, RemoteException;

    /**
     * Unsubscribes users whose user ids are in userIDs from the task list passed in.
     * @param list list
     * @param userIDs user ids
     * 
     * 
     * @throws CollaborationException
     * @throws RemoteException
     */
    public void unsubscribeUsers(ITaskList list, int[] userIDs) throws CollaborationException, RemoteException;
}
