package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.remote.prc.collaboration.CollaborationException;
import com.lansadex.remote.prc.collaboration.calendar.ICalendarItem;
import com.lansadex.remote.prc.collaboration.project.IProject;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * The ITask interface represents an XP Task. It belongs to a Task List, which is in turn part of an XP Project.
 * Stores information describing a task, and provides methods for manipulating the task's status.
 */
public interface ITask extends ICalendarItem 
{
    /**
     * Saves changes to task.
     * 
     * @throws CollaborationException CollaborationException
     * @throws RemoteException RemoteException
     */
    public void store() throws CollaborationException, RemoteException;
    
    /**
     * Returns details URL for task. 
     * @return details url.
     */
    public String getDetailsURL();

    /**
     * Returns the task list that contains this task.
     * 
     * @return Task List.
     * 
     * @throws CollaborationException
     * @throws RemoteException
     */
    public ITaskList getContainingTaskList() throws CollaborationException, RemoteException;
    
    /**
     * Creates Sub-Task.
     * @param name name
     * @param description  description
     * @param startDate start date
     * @param dueDate due date
     * 
     * @return ITask
     * 
     * @throws CollaborationException
     * @throws RemoteException
     */
    public ITask createSubTask(String name, String description, Date startDate, Date dueDate) throws CollaborationException, RemoteException;
    
    /**
     * Returns the subtasks associated with a task.
     * 
     * @return ITask[]
     */
    public ITask[] getSubTasks();
    
    /**
     * Returns the parent task.
     * 
     * @return ITask
     * 
     * @throws CollaborationException
     * @throws RemoteException
     */
    public ITask getParentTask() throws CollaborationException, RemoteException;
    
    /**
     * Returns task's notes.
     * @return notes
     */
    public String getNotes();
    
    /**
     * Sets task's notes.
     * @param notes notes
     * 
     * 
     */
    public void setNotes(String notes);
    
    /**
     * Returns array of user ID of the users to which this task is assigned.
     * 
     * @return int[]
     */
    public int[] getAssignedUserIDs();
    
    /**
     * Assign task to a user.
     * @param userID user id
     * 
     * 
     */
    public void addAssignedUser(int userID);
    
    /**
     * Remove user as assignee of this task. Throws IllegalArgumentException if the user with the ID
     * passed in is not currently assigned to this task. Throws IllegalStateException if calling
     * user doesn't have write privileges.
     * @param userID user id
     * 
     * 
     */
    public void removeAssignedUser(int userID);
    
    /**
     * Returns task id.
     * @return id
     */
    public int getID();
    
    /**
     * Returns task's name.
     * @return name
     */
    public String getName();
    
    /**
     * Sets task's name. This value must be non-null. Throws IllegalStateException if the calling
     * user doesn't have write privileges.
     * @param name name
     * 
     * 
     */
    public void setName(String name);
    
    /**
     * Returns task's description.
     * @return description
     */    
    public String getDescription();

    /**
     * Sets task's description.
     * @param description description
     * 
     * 
     */
    public void setDescription(String description);

    /**
     * Returns containing project
     * @return project that contains task
     * 
     * @throws CollaborationException
     * @throws RemoteException
     */
    public IProject getContainingProject() throws CollaborationException, RemoteException;

    /**
     * Returns user id of task's owner.
     * @return id
     */
    public int getOwnerUserID();
    
    /**
     * Returns creation date.
     * @return created date
     */
    public Date getCreatedDate();
    
    /**
     * Returns last modified date.
     * @return modified date
     */
    public Date getLastModifiedDate();         

    /**
     * Returns level.
     * @return level
     */
    public int getLevel();
    
    /**
     * Returns array of ITasks that comprise the dependencies for this task. 
     * Note: getLevel, in addition to other determining factors, is determined by how
     * many dependencies this task has.
     * @return ITask []
     * 
     * @throws CollaborationException
     * @throws RemoteException
     */
    public ITask[] getTaskDependencies() throws CollaborationException, RemoteException;
    
    /**
     * Returns array of ITasks that comprise the dependents for this task.
     * Note: by making another task a dependent, the other task's level 
     * will be increased beyond this one.
     * @return ITask[]
     * 
     * @throws CollaborationException
     * @throws RemoteException
     */
    public ITask[] getTaskDependents() throws CollaborationException, RemoteException;

    /**
     * Adds one task as dependent for this task. Throws NullPointerException if dependant task was null.
     * Throws IllegalArgumentException if dependant task has already been added or if the dependant
     * task is an ancestor of this task.
     * @param dependantTask dependent task
     * 
     * 
     */
    public void addDependentTask(ITask dependantTask);            
    
    /**
     * Removes a task as a dependant task for this task. Throws NullPointerException if dependant task was null.
     * Throws IllegalArgumentException if the dependant task is not currently a dependant of this task.
     * @param dependantTask dependent task
     * 
     * 
     */
    public void removeDependentTask(ITask dependantTask);
    
    /**
     * Gets task's status.
     * @return status
     * 
     * @throws CollaborationException
     */
    public TaskStatus getStatus() throws CollaborationException;

    /**
     * Sets task's status.
     * @param status status
     * 
     * 
     */
    public void setStatus(TaskStatus status);

    /**
     * Gets task's status, as an integer representing a percentage ranging from 0-100.
     * @return status 0-100
     */
    public int getIntStatus();

    /**
     * Sets task's status.
     * @param status status 0-100
     * 
     * 
     */
    public void setIntStatus(int status);

    /**
     * Gets task's risk
     * @return risk
     */
    public TaskRisk getRisk();

    /**
     * Sets task's risk.
     * @param risk risk
     * 
     * 
     */
    public void setRisk(TaskRisk risk);    
    
    /**
     * Indicates if this task has a creation date.
     * @return boolean
     */
    public boolean hasCreatedDate();
    
    /**
     * Indicates if this task has a last modified date.
     * @return boolean
     */
    public boolean hasLastModifiedDate(); 
}
