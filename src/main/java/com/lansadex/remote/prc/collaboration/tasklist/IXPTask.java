package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.calendar.IXPCalendarItem;
import com.lansadex.remote.prc.collaboration.project.IXPProject;

/**
 * Declares the same task operations as ITask, using XPDateTime for dates and the XP exception
 * types in place of CollaborationException and RemoteException. Every method here may throw
 * XPIllegalStateException, which the method comments tie to the calling user lacking privileges.
 * The setters, the assignee methods and the dependency methods declare no XPRemoteException. store
 * does declare it, and store is the call that saves the task back to the server. Null rules:
 * getName never returns null, setName rejects null with XPNullPointerException, and getDescription
 * may return null. addDependentTask rejects a task already added or one that is an ancestor of
 * this task, and removeDependentTask rejects a task that is not currently a dependent. Status has
 * two views, an XPTaskStatus and an int percentage. setIntStatus accepts only 0 to 100, so 0, 50
 * and 100 pass while -1 or 101 raise XPIllegalArgumentException.
 */
public interface IXPTask extends IXPCalendarItem
{
    /**
     * Saves given task back to the server.
     * 
     * @throws XPIllegalStateException
     * @throws XPCollaborationException
     * @throws XPRemoteException
     */
    public void store()
        throws XPIllegalStateException,
               XPCollaborationException,
               XPRemoteException;

    /**
     * Returns the details URL for this task. Unlike most methods here it declares neither
     * XPCollaborationException nor XPRemoteException, so callers handle only
     * XPIllegalStateException.
     */
    public String getDetailsURL()
        throws XPIllegalStateException;

    /**
     * Returns the task list that contains this task.
     * 
     * @return Task List
     * 
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     * @throws XPCollaborationException
     * @throws XPRemoteException
     */
    public IXPTaskList getContainingTaskList()
        throws XPIllegalStateException,
               XPIllegalArgumentException,
               XPCollaborationException,
               XPRemoteException;

    /**
     * Creates Sub-Task.
     * 
     * @param name
     * @param description
     * @param startDate
     * @param dueDate
     * 
     * @return Subtask
     * 
     * @throws XPIllegalStateException
     * @throws XPNullPointerException
     * @throws XPCollaborationException
     * @throws XPRemoteException
     */
    public IXPTask createSubTask(String name, String description, XPDateTime startDate,
        XPDateTime dueDate)
        throws XPIllegalStateException,
               XPNullPointerException,
               XPCollaborationException,
               XPRemoteException;

    /**
     * Returns the subtasks associated with a task.
     * 
     * @return sub tasks
     * 
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     */
    public IXPTask[] getSubTasks()
        throws XPIllegalStateException,
               XPIllegalArgumentException;

    /**
     * Returns the parent task.
     * 
     * @return parent task
     * 
     * @throws XPIllegalStateException
     * @throws XPCollaborationException
     * @throws XPRemoteException
     */
    public IXPTask getParentTask()
        throws XPIllegalStateException,
               XPCollaborationException,
               XPRemoteException;

    /**
     * Returns the notes associated with this task. Throws IllegalStateException if the calling user
     * doesn't have privileges.
     * 
     * @throws XPIllegalStateException XPIllegalStateException
     * 
     * @return notes string
     */
    public String getNotes()
        throws XPIllegalStateException;

    /**
     * Sets the notes associated with this task.
     * 
     * @param notes
     * @throws XPIllegalStateException
     */
    public void setNotes(String notes)
        throws XPIllegalStateException;

    /**
     * Returns an array of the user ID(s) of the users to which this task is assigned.
     * 
     * @return array of users
     * @throws XPIllegalStateException
     */
    public int[] getAssignedUserIDs()
        throws XPIllegalStateException;

    /**
     * Assign task to a user.
     * 
     * @param userID
     * @throws XPIllegalStateException
     */
    public void addAssignedUser(int userID)
        throws XPIllegalStateException;

    /**
     * Remove user as assignee of this task. Throws IllegalArgumentException if the user with the ID
     * passed in is not currently assigned to this task. Throws IllegalStateException if calling
     * user doesn't have write privileges.
     * 
     * @param userID
     * @throws XPIllegalStateException
     */
    public void removeAssignedUser(int userID)
        throws XPIllegalStateException;

    /**
     * Returns the ID for this task.
     * 
     * @return ID
     * 
     * @throws XPIllegalStateException
     */
    public int getID()
        throws XPIllegalStateException;

    /**
     * Returns the name of this task. This value is guaranteed not-to-be-null.
     * 
     * @return name
     * 
     * @throws XPIllegalStateException
     */
    public String getName()
        throws XPIllegalStateException;

    /**
     * This method sets the name of this task. This value must be non-null. Throws IllegalStateException if
     * the calling user doesn't have write privileges.
     * 
     * @param name
     * 
     * @throws XPIllegalStateException XPIllegalStateException
     * @throws XPNullPointerException XPNullPointerException
     */
    public void setName(String name)
        throws XPIllegalStateException,
               XPNullPointerException;

    /**
     * The description is freeform text. Description is null, it returns <code>null</code>.
     * 
     * @return description
     * @throws XPIllegalStateException
     */
    public String getDescription()
        throws XPIllegalStateException;

    /**
     * The description is free form text.
     * 
     * @param description
     * 
     * @throws XPIllegalStateException XPIllegalStateException
     */
    public void setDescription(String description)
        throws XPIllegalStateException;

    /**
     * Returns the project that contains this task.
     * 
     * @return project
     * 
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     * @throws XPCollaborationException
     * @throws XPRemoteException
     */
    public IXPProject getContainingProject()
        throws XPIllegalStateException,
               XPIllegalArgumentException,
               XPCollaborationException,
               XPRemoteException;

    /**
     * Returns the ID of the owner of this task. it doesn't throw
     * <code>NonPublicObjectException</code> accessing this method when a developer do not have
     * permission.
     * 
     * @return owner User id
     * @throws XPIllegalStateException
     */
    public int getOwnerUserID()
        throws XPIllegalStateException;

    /**
     * Returns the date the task was created. This date cannot be modified.
     * 
     * @return created date
     * @throws XPIllegalStateException
     */
    public XPDateTime getCreatedDate()
        throws XPIllegalStateException;

    /**
     * Returns the last modified date for this task.
     * 
     * @return last date
     * @throws XPIllegalStateException
     */
    public XPDateTime getLastModifiedDate()
        throws XPIllegalStateException;

    /**
     * Returns XP task's level. Throws IllegalStateException if calling user 
     * doesn't have privileges.
     * @return task level
     * 
     * @throws XPIllegalStateException
     */
    public int getLevel()
        throws XPIllegalStateException;

    /**
     * Returns array of ITasks that comprise the dependencies for this task. 
     * Note: getLevel, in addition to other determining factors, is determined by how
     * many dependencies this task has.
     * 
     * @return tasks that comprise the dependencies for this task
     * 
     * @throws XPIllegalStateException
     * @throws XPCollaborationException
     * @throws XPRemoteException
     */
    public IXPTask[] getTaskDependencies()
        throws XPIllegalStateException,
               XPCollaborationException,
               XPRemoteException;

    /**
     * Returns array of ITasks that comprise the dependents for this task. Note: by making another
     * task a dependent, the other task's level will be increased beyond this one.
     * 
     * @return tasks that comprise the dependents for this task
     * @throws XPIllegalStateException
     * @throws XPCollaborationException
     * @throws XPRemoteException
     */
    public IXPTask[] getTaskDependents()
        throws XPIllegalStateException,
               XPCollaborationException,
               XPRemoteException;

    /**
     * Adds one task as dependent for this task. Throws NullPointerException if dependant task was
     * null. Throws IllegalArgumentException if dependant task has already been added or if the
     * dependent task is an ancestor of this task.
     * 
     * @param dependentTask
     * 
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     * @throws XPNullPointerException
     */
    public void addDependentTask(IXPTask dependentTask)
        throws XPIllegalStateException,
               XPIllegalArgumentException,
               XPNullPointerException;

    /**
     * Removes a task as a dependant task for this task. Throws NullPointerException if dependant
     * task was null. Throws IllegalArgumentException if the dependant task is not currently a
     * dependant of this task.
     * 
     * @param dependentTask
     * 
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     * @throws XPNullPointerException
     */
    public void removeDependentTask(IXPTask dependentTask)
        throws XPIllegalStateException,
               XPIllegalArgumentException,
               XPNullPointerException;

    /**
     * Returns the status of this task.
     * 
     * @return XPTaskStatus
     * 
     * @throws XPIllegalStateException
     * @throws XPCollaborationException
     */
    public XPTaskStatus getStatus()
        throws XPIllegalStateException,
               XPCollaborationException;

    /**
     * Sets the status of this task. Throws IllegalStateException if calling user doesn't have
     * privileges.
     * 
     * @param status
     * 
     * @throws XPIllegalStateException
     */
    public void setStatus(XPTaskStatus status)
        throws XPIllegalStateException;

    /**
     * Get the integer representation of task status.
     * 
     * @return status
     * @throws XPIllegalStateException
     */
    public int getIntStatus()
        throws XPIllegalStateException;

    /**
     * Sets the integer representation of task status. Throws IllegalArgumentException if status
     * value is not between 0 and 100. Throws IllegalStateException if calling user doesn't have
     * privileges.
     * 
     * @param status
     * 
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     */
    public void setIntStatus(int status)
        throws XPIllegalStateException,
               XPIllegalArgumentException;

    /**
     * Returns the risk value of this task. Throws IllegalStateException if calling user doesn't have
     * privileges.
     * 
     * @return Risk value
     * 
     * @throws XPIllegalStateException
     */
    public XPTaskRisk getRisk()
        throws XPIllegalStateException;

    /**
     * Sets the risk value of this task. Throws IllegalStateException if calling user doesn't have
     * privileges.
     * 
     * @param risk
     * 
     * @throws XPIllegalStateException
     */
    public void setRisk(XPTaskRisk risk)
        throws XPIllegalStateException;

    /**
     * Returns true if task creation date is different from null.
     * 
     * @return true if created date is not null
     * @throws XPIllegalStateException
     */
    public boolean hasCreatedDate()
        throws XPIllegalStateException;

    /**
     * Returns true if task last modified date is different from null.
     * 
     * @return true if last modified date is not null
     * @throws XPIllegalStateException
     */
    public boolean hasLastModifiedDate()
        throws XPIllegalStateException;

}
