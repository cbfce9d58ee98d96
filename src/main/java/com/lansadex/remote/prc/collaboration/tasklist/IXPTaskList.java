package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.project.IXPProject;
import com.lansadex.remote.prc.collaboration.security.XPAccessLevel;
import com.lansadex.remote.prc.collaboration.security.XPRoleType;

/**
 * Declares the same task list operations as ITaskList, with XPDateTime and the XP exception types.
 * Every method may throw XPIllegalStateException. store fails with XPCollaborationException when
 * another task list already has the same name; setName declares no such error, so a clash after a
 * rename surfaces when store is called. setName rejects null with XPNullPointerException.
 * createTask makes the current user the owner of the new task. removeTask rejects a task from
 * another task list with XPIllegalArgumentException.
 */
public interface IXPTaskList
{   

    /**
     * Saves this task list to the server. Throws CollaborationException if a task list with the same
     * name already exists, or if the calling user doesn't have write privileges.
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
     * Boolean value indicating if the action represented by the enumeration passed in is allowed
     * for the current user. If the user is not able to view this task list, throws a
     * NonPublicObjectException. Throws NullPointerException if the action was null.
     * 
     * @param action
     * @return a boolean indicating if the action is allowed for the current user
     * @throws XPIllegalStateException
     * @throws XPNullPointerException
     * @throws XPCollaborationException
     * @throws XPRemoteException
     */
    public boolean isActionAllowed(XPTaskListPermission action)
        throws XPIllegalStateException,
               XPNullPointerException,
               XPCollaborationException,
               XPRemoteException;
    
    /**
     * True when this task list uses the project's default security settings.
     */
    public boolean isDefaultSecurity() 
        throws XPIllegalStateException;
    
    /**
     * The parameter is named default_ because default is a reserved word in Java.
     */
    public void setDefaultSecurity(boolean default_)
        throws XPIllegalStateException;
    
    /**
     * Returns the details URL for this task list. Like the task version, it declares only
     * XPIllegalStateException.
     */
    public String getDetailsURL()
        throws XPIllegalStateException;

    /**
     * Creates new Task. Requires task name and description must have values. Sets the owner of this
     * task to the current user. returns the new task.
     * 
     * @param name
     * @param description
     * @param startDate
     * @param dueDate
     * 
     * @return the newly created task
     * 
     * @throws XPNullPointerException
     * @throws XPIllegalStateException
     */
    public IXPTask createTask(String name, String description,
            XPDateTime startDate, XPDateTime dueDate)
            throws XPNullPointerException,
               XPIllegalStateException;

    /**
     * Removes task from project. Throws IllegalArgumentException if the task does not belong to this
     * task list. Throws IllegalStateException if calling user doesn't have write privileges.
     * 
     * @param task
     * 
     * @throws XPIllegalStateException
     * @throws XPNullPointerException
     * @throws XPIllegalArgumentException
     * @throws XPCollaborationException
     * @throws XPRemoteException
     */
    public void removeTask(IXPTask task)
        throws XPIllegalStateException,
               XPNullPointerException,
               XPIllegalArgumentException,
               XPCollaborationException,
               XPRemoteException;

    /**
     * Returns the ID for this task list.
     * 
     * @return task list id
     * @throws XPIllegalStateException
     */
    public int getID()
        throws XPIllegalStateException;

    /**
     * Returns the name for this task list.
     * 
     * @return task list's name
     * @throws XPIllegalStateException
     */
    public String getName()
        throws XPIllegalStateException;

    /**
     * This method sets the name of this task list. This value must be non-null, or a
     * NullPointerException will be thrown.
     * 
     * @param name
     * 
     * @throws XPNullPointerException
     * @throws XPIllegalStateException
     */
    public void setName(String name)
        throws XPNullPointerException, 
               XPIllegalStateException;

    /**
     * Returns the description for this task list.
     * 
     * @return task list's description
     * @throws XPIllegalStateException
     */
    public String getDescription()
        throws XPIllegalStateException;

    /**
     * This method sets the description for this task list.
     * 
     * @param description
     * @throws XPIllegalStateException 
     * @throws XPNullPointerException 
     */
    public void setDescription(String description)
        throws XPIllegalStateException, 
               XPNullPointerException;

    /**
     * Returns base access levels for this task list. Throws NullPointerException if the role type
     * was null.
     * 
     * @param roleType
     * @return access level
     * @throws XPNullPointerException 
     * @throws XPIllegalStateException 
     */
    public XPAccessLevel getAccessLevel(XPRoleType roleType)
        throws XPNullPointerException, 
               XPIllegalStateException;

    /**
     * Sets base access levels for this task list. Throws NullPointerException if
     * the role type was null.
     * @param type XPRoleType 
     * @param accessLevel access level
     * 
     * @throws XPNullPointerException 
     * @throws XPIllegalStateException 
     */
    public void setAccessLevel(XPRoleType type, XPAccessLevel accessLevel)
            throws XPNullPointerException, 
                   XPIllegalStateException;

    /**
     * Returns the project that contains this task list.
     * 
     * @return project
     * 
     * @throws XPIllegalStateException
     * @throws XPCollaborationException
     * @throws XPRemoteException
     */
    public IXPProject getContainingProject()
        throws XPIllegalStateException,
               XPCollaborationException,
               XPRemoteException;
    
    /**
     * Returns the ID of the owner of this task list. it doesn't throw
     * XPNonPublicObjectException accessing this method when a developer
     * do not have permission.
     * 
     * @return owner user id
     * @throws XPIllegalStateException
     */
    public int getOwnerUserID()
        throws XPIllegalStateException;
    
    /**
     * Returns the date the task list was created. This date cannot be modified.
     * 
     * @return create date
     * @throws XPIllegalStateException
     */
    public XPDateTime getCreatedDate()
        throws XPIllegalStateException;
    
    /**
     * Returns the last modified date for this task list.
     * 
     * @return last modified date
     * @throws XPIllegalStateException
     */
    public XPDateTime getLastModifiedDate()
        throws XPIllegalStateException;
   
    /**
     * Returns true if task list creation date is different from null.
     * 
     * @return true if created date is not null
     * @throws XPIllegalStateException
     */
    public boolean hasCreatedDate()
        throws XPIllegalStateException;
    
    /**
     * Returns true if task list last modified date is different from null.
     * 
     * @return true if last modified date is different from null
     * @throws XPIllegalStateException
     */
    public boolean hasLastModifiedDate()
        throws XPIllegalStateException;
}
