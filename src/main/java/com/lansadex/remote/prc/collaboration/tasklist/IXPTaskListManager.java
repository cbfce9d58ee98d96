package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.XPMultipleObjectException;
import com.lansadex.remote.prc.collaboration.project.IXPProject;

/**
 * Entry point for task lists and tasks, declaring the same operations as ITaskListManager with the
 * XP types. Lookups by ID throw XPCollaborationException when nothing has that ID, rather than
 * returning null. With no match, the queries return a zero-length array rather than null. They
 * throw XPIllegalStateException when the caller is not a user of the project or task list being
 * queried. Filters from createTaskFilter and createTaskListFilter start with every property null.
 * copyTaskLists leaves the source lists in place and creates new ones that take the target
 * project's base access levels. The copies may get new IDs, so IDs held for the source lists must
 * not be used to reach them. subscribeUsers rejects a user who is already subscribed. The batch
 * methods copyTaskLists and subscribeUsers also declare XPMultipleObjectException.
 */
public interface IXPTaskListManager
{    
    /**
     * Creates a new task list in given project.
     * 
     * @param container
     * @param name
     * @param description
     * 
     * @return TaskList
     * 
     * @throws XPNullPointerException
     */
    public IXPTaskList createTaskList(IXPProject container, String name, String description)
        throws XPNullPointerException;

    /**
     * Remove given Task List. Throws IllegalStateException if the calling user doesn't have write
     * privileges.
     * 
     * @param list
     * 
     * @throws XPNullPointerException
     * @throws XPIllegalArgumentException
     * @throws XPCollaborationException
     * @throws XPRemoteException
     */
    public void removeTaskList(IXPTaskList list)
        throws XPNullPointerException,
               XPIllegalArgumentException,
               XPCollaborationException,
               XPRemoteException;

    /**
     * Returns a new (empty) filter object which may be used to query tasks. The new filter object
     * has all properties set to null.
     * 
     * @return new task filter
     */
    public IXPTaskFilter createTaskFilter();

    /**
     * Returns a new (empty) filter object which may be used to query task lists. The new filter
     * object has all properties set to null.
     * 
     * @return Task List filter
     */
    public IXPTaskListFilter createTaskListFilter();

    /**
     * Returns task list with given id. Throws CollaborationException if task list is not found.
     * 
     * @param id
     * 
     * @return Task List
     * 
     * @throws XPIllegalArgumentException
     * @throws XPCollaborationException
     * @throws XPRemoteException
     */
    public IXPTaskList getTaskList(int id)
        throws XPIllegalArgumentException,
               XPCollaborationException,
               XPRemoteException;

    /**
     * Returns Task with given id. Throws CollaborationException if task is not found.
     * 
     * @param id
     * 
     * @return task
     * 
     * @throws XPIllegalArgumentException
     * @throws XPCollaborationException
     * @throws XPRemoteException
     */
    public IXPTask getTask(int id)
        throws XPIllegalArgumentException,
               XPCollaborationException,
               XPRemoteException;

    /**
     * Returns Task Lists that match query conditions specified in Filter object. Throws
     * IllegalStateException if the calling user is not a user of the given project. If
     * no Task Lists match query conditions, returned array is of length 0.
     * 
     * @param project
     * @param taskListFilter
     * 
     * @return array of task lists
     * 
     * @throws XPIllegalStateException
     * @throws XPNullPointerException
     * @throws XPCollaborationException
     * @throws XPRemoteException
     */
    public IXPTaskList[] queryTaskLists(IXPProject project, IXPTaskListFilter taskListFilter)
        throws XPIllegalStateException,
               XPNullPointerException,
               XPCollaborationException,
               XPRemoteException;

    /**
     * Returns Tasks that match query conditions specified in filter. Throws IllegalStateException if
     * the calling user is not a user of the given project. If no Tasks match query
     * conditions, returned array is of length 0.
     * 
     * @param container the project to query
     * @param filter a filter object describing the tasks to find
     * 
     * @return an array of IXPTasks
     * 
     * @throws XPIllegalStateException
     * @throws XPNullPointerException
     * @throws XPCollaborationException
     * @throws XPRemoteException
     */
    public IXPTask[] queryTasks(IXPProject container, IXPTaskFilter filter)
        throws XPIllegalStateException,
               XPNullPointerException,
               XPCollaborationException,
               XPRemoteException;

    /**
     * Returns Tasks that match query conditions specified in filter. Throws IllegalStateException if
     * the calling user is not a user of the given task list. If no Tasks match query
     * conditions, returned array is of length 0.
     * 
     * @param container the TaskList containing Tasks
     * @param filter a filter object describing the tasks to find
     * 
     * @return an array of IXPTasks
     * 
     * @throws XPIllegalStateException
     * @throws XPNullPointerException
     * @throws XPCollaborationException
     * @throws XPRemoteException
     */
    public IXPTask[] queryTasks(IXPTaskList container, IXPTaskFilter filter)
        throws XPIllegalStateException,
               XPNullPointerException,
               XPCollaborationException,
               XPRemoteException;

    /**
     * Copies given Task Lists from source project to target project. Does not actually move old
     * items as in a move operation. New task lists may have different ID's than the original ones
     * passed in. Sets same name and description properties as original task lists. Sets basic access
     * levels for new task lists to be same as for the project to which task lists are being copied.
     * 
     * @param sourceProject Source Project
     * @param targetProject Target Project
     * @param taskLists Task Lists, which must belong to source project
     * 
     * @throws XPNullPointerException
     * @throws XPIllegalArgumentException
     * @throws XPMultipleObjectException
     * @throws XPIllegalStateException
     * @throws XPCollaborationException
     * @throws XPRemoteException
     */
    public void copyTaskLists(IXPProject sourceProject, IXPProject targetProject,
        IXPTaskList[] taskLists)
        throws XPNullPointerException,
               XPIllegalArgumentException,
               XPMultipleObjectException,
               XPIllegalStateException,
               XPCollaborationException,
               XPRemoteException;

    /**
     * Returns given task list's subscribers. Only returns the ids of subscribers for which the
     * current user can verify access.
     * 
     * @param list
     * 
     * @return array of subscribers
     * 
     * @throws XPIllegalStateException
     * @throws XPNullPointerException
     * @throws XPCollaborationException
     * @throws XPRemoteException
     */
    public int[] getSubscribedUserIDs(IXPTaskList list)
        throws XPIllegalStateException,
               XPNullPointerException,
               XPCollaborationException,
               XPRemoteException;

    /**
     * Subscribes users whose user ids are in userIDs to the task list passed in. Throws
     * IllegalArgumentException if the user with the given ID has already been subscribed to this
     * task list.
     * 
     * @param list
     * @param userIDs
     * 
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     * @throws XPNullPointerException
     * @throws XPMultipleObjectException
     * @throws XPCollaborationException
     * @throws XPRemoteException
     */
    public void subscribeUsers(IXPTaskList list, int[] userIDs)
        throws XPIllegalStateException,
               XPIllegalArgumentException,
               XPNullPointerException,
               XPMultipleObjectException,
               XPCollaborationException,
               XPRemoteException;

    /**
     * Unsubscribes users whose user ids are in userIDs from the task list passed in.
     * 
     * @param list
     * @param userIDs
     * 
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     * @throws XPNullPointerException
     * @throws XPCollaborationException
     * @throws XPRemoteException
     */
    public void unsubscribeUsers(IXPTaskList list, int[] userIDs)
        throws XPIllegalStateException,
               XPIllegalArgumentException,
               XPNullPointerException,
               XPCollaborationException,
               XPRemoteException;

}
