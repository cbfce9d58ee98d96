package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.remote.prc.collaboration.CollaborationException;
import com.lansadex.remote.prc.collaboration.project.IProject;
import com.lansadex.remote.prc.collaboration.security.AccessLevel;
import com.lansadex.remote.prc.collaboration.security.RoleType;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * The ITaskList interface represents an XP TaskList object. It stores basic information describing a task list.
 * A task list object belongs to an XP Project, which is defined by the IProject object. 
 */
public interface ITaskList 
{
    /**
     * Saves this task list to the server. Throws CollaborationException if a task list with the same name already
     * exists, or if the calling user doesn't have write privileges.
     * @throws CollaborationException CollaborationException
     * @throws RemoteException RemoteException
     */
    public void store() throws CollaborationException, RemoteException;    


    /**
     * Returns details URL for task list. 
     * @return details url.
     */
    public String getDetailsURL();

    /**
     * Creates new Task.
     * 
     * @param name name
     * @param description description
     * @param startDate start date
     * @param dueDate due date
     * 
     * @return Task
     */
    public ITask createTask(String name, String description, Date startDate, Date dueDate);

    /**
     * Removes task from project. Throws IllegalArgumentException if the task does not belong to this
     * task list. Throws IllegalStateException if calling user doesn't have write privileges.
     * @param task task
     * 
     * @throws CollaborationException CollaborationException
     * @throws RemoteException RemoteException
     */
    public void removeTask(ITask task) throws CollaborationException, RemoteException;

    /**
     * Returns task list id.
     * 
     * @return ID
     */
    public int getID();

    /**
     * Returns the name of this task list. This value is guaranteed not-to-be-null.
     * 
     * @return name
     */
    public String getName();    

    /**
     * Sets the name of this task list. This value must be non-null, or a NullPointerException will be thrown.
     * @param name name
     * 
     * 
     */
    public void setName(String name);

    /**
     * Returns task list's description
     * @return description
     */
    public String getDescription();    

    /**
     * Sets task list's description.
     * @param description description
     * 
     * 
     */
    public void setDescription(String description);

    /**
     * Returns base access levels for this task list. Throws NullPointerException if the role type was null.
     * @param roleType role type
     * @return access level
     */
    public AccessLevel getAccessLevel(RoleType roleType);

    /**
     * Sets base access levels for this task list. Throws NullPointerException if the role type was null.
     * @param type role type
     * @param accessLevel access level
     * 
     * 
     */
    public void setAccessLevel(RoleType type, AccessLevel accessLevel);

    /**
     * Returns project that contains this task list.
     * 
     * @return IProject
     * 
     * @throws CollaborationException
     * @throws RemoteException
     */
    public IProject getContainingProject() throws CollaborationException, RemoteException;    

    /**
     * Returns user id of task list's owner.
     * 
     * @return owner user id
     */
    public int getOwnerUserID(); 
    
    /**
     * Returns creation date
     * 
     * @return created date
     */
    public Date getCreatedDate();
    
    /**
     * Returns last modified date
     * 
     * @return last modified date
     */
    public Date getLastModifiedDate(); 
    
    /**
     * Indicates if creation date is not null. 
     * @return boolean
     */
    public boolean hasCreatedDate();
    
    /**
     * Indicates if last modified date is not null
     * @return boolean
     */
    public boolean hasLastModifiedDate();
    
    /**
     * Return whether to use default project security settings for this task list.
     * @return boolean
     */
    public boolean isDefaultSecurity();
    
    /**
     * Set whether or not to use default project security settings for this task list.
     * @param defaultSecurity
     */
    public void setDefaultSecurity(boolean defaultSecurity);
    
    /**
     * Returns boolean value indicating if the action represented by the enumeration passed in is
     * allowed for the current user. If the user is not able to view this task list, throws a
     * NonPublicObjectException. Throws NullPointerException if the action was null.
     * @param action action
     * @return boolean
     * 
     * @throws CollaborationException CollaborationException
     * @throws RemoteException RemoteException
     */
    public boolean isActionAllowed(TaskListPermission action) throws CollaborationException, RemoteException;
}
