package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.IXPPersistent;
import com.lansadex.remote.prc.collaboration.XPAbstractPersistent;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.collaboration.project.IXPProject;
import com.lansadex.remote.prc.collaboration.security.XPAccessLevel;
import com.lansadex.remote.prc.collaboration.security.XPRoleType;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationProjectProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationSecurityProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationTaskListProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.XPProject;
import com.lansadex.remote.prc.xp.XPRemoteSession;

/**
* The object representation of a Task List.
*/


public class XPTaskList extends XPAbstractPersistent implements IXPTaskList

{
    /**
     * Starts true in both constructors, so access levels cannot be set until
     * setDefaultSecurity(false) is called.
     */
    private boolean defaultSecurity;
    private String url;
    private int id;
    private String name;
    private String description;
    private IXPProject containingProject;
    /**
     * Set by both constructors; this ID, not the project object, is what toProcedural sends.
     */
    private int containingProjectID;
    private int ownerUserID;
    private XPDateTime createdDate;
    private XPDateTime lastModifiedDate;
    private XPAccessLevel leaderAccessLevel;
    private XPAccessLevel memberAccessLevel;
    private XPAccessLevel guestAccessLevel;
    private XPRemoteSession session;
    /**
     * Used when the project object is at hand; it is kept so getContainingProject needs no server
     * call.
     */
    public XPTaskList( XPRemoteSession session, IXPProject containingProject )
    {
        this.session = session;            
        this.containingProject = containingProject;            
        try
        {
            // The project must already be stored. A project without an ID is wrapped as an
            // internal XPException rather than passed up as a state error.
            this.containingProjectID = containingProject.getID();
        }
        catch ( XPIllegalStateException ex )
        {
            //If the IXPProject is used it should have a valid ID.
            throw new XPException( "Internal error - " + ex.GetMessage() );
        }            
        defaultSecurity = true;
    }        

    /**
     * Package-level constructor for lists read back from the server. Only the project ID is known,
     * and the project is fetched on the first call to getContainingProject.
     */
    XPTaskList( XPRemoteSession session, int containingProjectID )
    {            
        this.session = session;            
        this.containingProjectID = containingProjectID;            
        defaultSecurity = true;
    }

    /**
     * Builds the transport form from the current fields whatever the persistence state, including
     * the ID of a list not yet stored.
     */
    private com.lansadex.remote.prc.collaboration.transport.client.XPTaskList toProcedural()
    {
        com.lansadex.remote.prc.collaboration.transport.client.XPTaskList proceduralTaskList = new com.lansadex.remote.prc.collaboration.transport.client.XPTaskList();
        proceduralTaskList.setContainingProjectId( containingProjectID );
        proceduralTaskList.setCreatedDate( createdDate );
        proceduralTaskList.setDescription( description );
        proceduralTaskList.setDefaultSecurity( defaultSecurity );
        proceduralTaskList.setId( id );
        proceduralTaskList.setLastModifiedDate( lastModifiedDate );
        proceduralTaskList.setName( name );
        proceduralTaskList.setOwnerUserId( ownerUserID );
        proceduralTaskList.setUrl( url );            
        // Access levels are only copied when set; when null, the transport object keeps its own
        // value.
        if ( leaderAccessLevel != null )
        {
            proceduralTaskList.setLeaderAccessLevel( leaderAccessLevel.intValue() );
        }
        if ( memberAccessLevel != null )
        {
            proceduralTaskList.setMemberAccessLevel( memberAccessLevel.intValue() );
        }
        if ( guestAccessLevel != null )
        {
            proceduralTaskList.setGuestAccessLevel( guestAccessLevel.intValue() );
        }
        return proceduralTaskList;
    }
    
    /**
     * Returns null for null input. The persistence state of the result is not set here.
     */
    public static XPTaskList fromProcedural(
        XPRemoteSession session,
        com.lansadex.remote.prc.collaboration.transport.client.XPTaskList proceduralTaskList )
    {            
        if ( proceduralTaskList == null )
        {
            return null;
        }            
        XPTaskList taskList = new XPTaskList(session, proceduralTaskList.getContainingProjectId() );                        
        assignFromProcedural( taskList, proceduralTaskList );
        return taskList;
    }
    
    /**
     * Overwrites every field with the transport values. It runs both when reading and after a
     * store, so the ID, URL and dates assigned by the server replace the local ones.
     */
    private static void assignFromProcedural(
        XPTaskList taskList,
        com.lansadex.remote.prc.collaboration.transport.client.XPTaskList proceduralTaskList )
    {            
        taskList.createdDate = (XPDateTime) proceduralTaskList.getCreatedDate();
        taskList.description = proceduralTaskList.getDescription();
        taskList.defaultSecurity = proceduralTaskList.isDefaultSecurity();
        taskList.id = proceduralTaskList.getId();
        taskList.lastModifiedDate = (XPDateTime) proceduralTaskList.getLastModifiedDate();
        taskList.name = proceduralTaskList.getName();
        taskList.ownerUserID = proceduralTaskList.getOwnerUserId();
        taskList.url = proceduralTaskList.getUrl();            
        //-1 means no access level was sent; fall back to the defaults
        if ( proceduralTaskList.getLeaderAccessLevel() != -1 )
        {
            taskList.leaderAccessLevel = XPAccessLevel.parse( proceduralTaskList.getLeaderAccessLevel() );
        }
        else
        {
            taskList.leaderAccessLevel = XPAccessLevel.ADMIN;
        }
        if ( proceduralTaskList.getMemberAccessLevel() != -1 )
        {
            taskList.memberAccessLevel = XPAccessLevel.parse( proceduralTaskList.getMemberAccessLevel() );
        }
        else
        {
            taskList.memberAccessLevel = XPAccessLevel.EDIT;
        }
        if ( proceduralTaskList.getGuestAccessLevel() != -1 )
        {
            taskList.guestAccessLevel = XPAccessLevel.parse( proceduralTaskList.getGuestAccessLevel() );
        }
        else
        {
            taskList.guestAccessLevel = XPAccessLevel.READ;
        }            
    }        

    //Store this object's state into the data store. If the object is new it will be created; otherwise it will be updated.When the
    //store process is successful, the object becomes "live" and is guaranteed to represent the state of the object in the data store.
    //@throws XPIllegalStateException if the object state is "deleted".
    //@throws XPCollaborationException if the attempt to store this object fails due to business rule violations.
    public void store()
        throws             XPIllegalStateException,
                        XPCollaborationException
    {            
        // A new list is allowed here; the server creates it and the reply carries its ID.
        checkStateNotDeleted();            
        IXPCollaborationTaskListProcedures procedures = session.getCollaborationTaskListProcedures();
        String loginToken = session.getLoginToken();
        com.lansadex.remote.prc.collaboration.transport.client.XPTaskList proceduralTaskList = toProcedural();
        try
        {                
            // This object only changes after the server call succeeds: fields are overwritten
            // first, then the state becomes live. If the call throws, fields and state stay as
            // they were.
            proceduralTaskList = procedures.storeTaskList( loginToken, proceduralTaskList );
            assignFromProcedural( this, proceduralTaskList );                
            markStateLive();
        }
        catch ( XPNullPointerException ex )
        {                
            // These arise from arguments built in this method, not from the caller, so they are
            // reported as internal errors. They must be caught before the general Exception
            // handler below.
            throw new XPException( "Internal error - " + ex.GetMessage() );
        }
        catch ( XPIllegalArgumentException ex )
        {                
            throw new XPException( "Internal error - " + ex.GetMessage() );
        }            
        catch ( Exception xpProceduralException )
        {
            // Any other failure, including business rule violations, is turned into the client
            // exception type.
            XPException xpClientAPIException =  XPProceduralExceptionTranslationPolicy.translate( xpProceduralException );   
            throw xpClientAPIException;
        }            
    }

    
    //Check to see if the specified action is allowed on this task list for the current user.
    //@param permission The task list permission to check
    //@return boolean <b>true</b> if this is permitted; otherwise <b>false</b>
    //@throws XPIllegalStateException if this object has been deleted or is new.
    //@throws XPNullPointerException if the specified permission in null
    //@throws XPCollaborationException if the attempt to check the security fails due to business rule violations.
    public boolean isActionAllowed( XPTaskListPermission permission )
        throws             XPIllegalStateException,
                        XPNullPointerException,
                        XPCollaborationException
    {            
        checkStateNotDeleted();
        // The server check needs the ID, which only a stored list has.
        checkStateNotNew();            
        if ( null == permission )
        {
            throw new XPNullPointerException( "Permission cannot be null." );
        }            
        // Only the ID is set on this transport object; no other field of the list is sent for the
        // check.
        com.lansadex.remote.prc.collaboration.transport.client.XPTaskList proceduralTaskList = new com.lansadex.remote.prc.collaboration.transport.client.XPTaskList();
        proceduralTaskList.setId( id );                        
        IXPCollaborationSecurityProcedures procedures = session.getCollaborationSecurityProcedures();
        String loginToken = session.getLoginToken();            
        try
        {
            return procedures.isTaskListActionAllowed( loginToken, proceduralTaskList.getId(), permission.intValue() );                
        }
        catch ( Exception xpProceduralException )
        {
            XPException xpClientAPIException =  XPProceduralExceptionTranslationPolicy.translate( xpProceduralException );   
            throw xpClientAPIException;
        }
    }

    //Check whether the current task list is using its project's defaults for security. If true, subsequent calls to {@link setAccessLevel} will fail.
    //@return boolean <b>true</b> if the task list is currently using its project's defaults for security.
    //@throws XPIllegalStateException if the task list object has been deleted.
    public boolean isDefaultSecurity()
        throws XPIllegalStateException
    {            
        checkStateNotDeleted();            
        return defaultSecurity;
    }

    //Sets the default security level for this task list.
    //If true, calls to {@link setAccessLevel} will fail as the project's defaults are in use.
    //@param isDefaultSecurity boolean set true to make the task list use its project's defaults for security, or false to take it off default security.
    //@throws XPIllegalStateException if the task list object has been deleted.
    public void setDefaultSecurity( boolean isDefaultSecurity )
        throws XPIllegalStateException
    {            
        checkStateNotDeleted();            
        // Only changes the local flag; the server sees it on the next store.
        defaultSecurity = isDefaultSecurity;
    }

    //Gets the URL that uniquely addresses this object.
    //This value is system generated.

    //@return String The URL where details for this task list can be located.
    //@throws XPIllegalStateException if the object state is either "deleted" or "new".

    public String getDetailsURL()
    throws XPIllegalStateException
    {            
        checkStateNotDeleted();
        // The URL is assigned by the server, so a list not yet stored has none.
        checkStateNotNew();            
        return url;
    }

        
    //Make a new task and assign it to this task list.
    //@param name The name of the task to create.
    //@param description The description of the task to create.
    //@param startTime The start time of the task to create.
    //@param endTime The end time of the task to create.
    //@return IXPTask The newly created Task, assigned to this Task List
    //@throws XPIllegalStateException if the Task List has been deleted or is new
    //@throws XPNullPointerException if name, description, startTime or endTime is null
    public IXPTask createTask( String name, String description, XPDateTime startTime, XPDateTime endTime)
        throws XPIllegalStateException, 
        XPNullPointerException
    {    
        // The task needs this list's ID, so the list must be stored first; getID below refuses a
        // new or deleted list as well.
        checkStateNotDeleted();
        checkStateNotNew();
        
        if ( null == name )
        {
            throw new XPNullPointerException( "Name cannot be null." );
        }
        if ( null == description )
        {
            throw new XPNullPointerException( "Description cannot be null." );
        }
        
        if ( null == startTime )
        {
            throw new XPNullPointerException( "Start Time cannot be null." );
        }                

        if ( null == endTime )
        {
            throw new XPNullPointerException( "End Time cannot be null." );
        }                
        XPTask task = new XPTask(this.session, this.containingProjectID, this.getID());
        task.setName(name);
        task.setDescription(description);
        task.setStartTime(startTime);
        task.setEndTime(endTime);
        // Nothing is sent to the server here; the task is only marked new.
        task.markStateNew();
        return task;
    }

                
    //Removes a task from this Task List.
    //If the object being removed is in the persistent state it will be deleted from the data store immediately and its state will be updated to "deleted"; if the object is in the "new" state it is only marked as "deleted".
    //If the object being removed is in the "deleted" state this method call will have no effect.
    //@param task The task to remove.
    //@throws XPIllegalStateException if the task list is deleted or new.
    //@throws XPNullPointerException if the object to be deleted is <b>null</b>.
    //@throws XPCollaborationException if the attempt to delete this object fails due to business rule violations.
    public void removeTask( IXPTask task )
        throws XPNullPointerException,
        XPIllegalStateException,
        XPIllegalArgumentException,
        XPCollaborationException
    {
        checkStateNotDeleted();
        checkStateNotNew();            
        if ( null == task )
        {
            throw new XPNullPointerException( "Task cannot be null." );
        }                       
        // The cast requires the task to implement IXPPersistent too, or a ClassCastException is
        // thrown. Removing a task already deleted is a no-op.
        if ( ((IXPPersistent) task).isStateDeleted() )
        {                
            return;
        }            
        // A task never stored exists only locally, so marking it deleted is enough.
        if ( ((IXPPersistent) task).isStateNew() )
        {
            ((IXPPersistent) task).markStateDeleted();                
            return;
        }
        IXPCollaborationTaskListProcedures proc = session.getCollaborationTaskListProcedures();
        String loginToken = session.getLoginToken();            
        try
        {
            // The task is marked deleted only after the server call succeeds; on failure it keeps
            // its state.
            proc.removeTask( loginToken, task.getID() );
            ((IXPPersistent) task).markStateDeleted();                
        }
        catch ( Exception xpProceduralException )
        {
            XPException xpClientAPIException =  XPProceduralExceptionTranslationPolicy.translate( xpProceduralException );   
            throw xpClientAPIException;
        }            
    }            
    //Gets the system-generated ID of this object.
    //@return int The system-generated ID of this object.
    //@throws XPIllegalStateException if the object state is either "deleted" or "new".
    public int getID()
    throws XPIllegalStateException
    {            
        // The ID is only assigned by a successful store or a read from the server, hence the
        // checks.
        checkStateNotDeleted();
        checkStateNotNew();            
        return id;
    }

    //Gets the name of the task list.
    //@return String The name of the task list
    //@throws XPIllegalStateException if the task list has been deleted.
    public String getName()
    throws XPIllegalStateException
    {            
        checkStateNotDeleted();            
        return name;
    }

    //Sets the name of the task list.
    //@param name The name of the task list
    //@throws XPNullPointerException if name is null.
    //@throws XPIllegalStateException if the task list has been deleted.
    public void setName( String name )
        throws XPNullPointerException,
                    XPIllegalStateException
    {            
        checkStateNotDeleted();            
        if ( null == name )
        {
            throw new XPNullPointerException( "Name cannot be null." );
        }
        this.name = name;
    }
            
    //Gets the description of this task list.
    //@return String The description of this task list.
    //@throws XPIllegalStateException if the task list has been deleted.
    public String getDescription()
    throws XPIllegalStateException
    {            
        checkStateNotDeleted();            
        return description;
    }
            
    //Sets the description of this task list.
    //@param description The description of the task list.    
    //@throws XPIllegalStateException if the task list has been deleted.
    //@throws XPNullPointerException if description is null.
    public void setDescription( String description )
        throws XPIllegalStateException,
                    XPNullPointerException
    {            
        // Unlike setName, the null check runs before the deleted check, so a null description on a
        // deleted list raises XPNullPointerException.
        if ( description == null )
        {
            throw new XPNullPointerException( "Description cannot be null." );
        }
        checkStateNotDeleted();            
        this.description = description;
    }

        
    //Gets the default access level for this task list for the specified role type. Defaults are: Administrator - Leader, Edit - Member, Read - Guest.
    //@param roleType The Role Type for which to retrieve the default task list access level.
    //@return XPAccessLevel The default access level for this task list for the specified role type
    //@throws XPIllegalStateException if the task list has been deleted.
    //@throws XPNullPointerException if roleType is null.
    public XPAccessLevel getAccessLevel( XPRoleType roleType )
        throws XPNullPointerException,
                    XPIllegalStateException
    {            
        checkStateNotDeleted();            
        if ( null == roleType )
        {
            throw new XPNullPointerException( "Role Type cannot be null." );
        }
        // Stays null for any role other than these three. On a list neither stored nor read back,
        // the three fields are null too, since defaults are only filled in by
        // assignFromProcedural.
        XPAccessLevel accessLevel = null;
        if ( roleType == XPRoleType.LEADER )
        {
            accessLevel = leaderAccessLevel;
        }
        if ( roleType == XPRoleType.MEMBER )
        {
            accessLevel = memberAccessLevel;
        }            
        if ( roleType == XPRoleType.GUEST )
        {
            accessLevel = guestAccessLevel;
        }
        return accessLevel;
    }
            
    //
    //Sets the default access level for this task list for the specified role type. Defaults are: Administrator - Leader, Edit - Member, Read - Guest
    //
    //@param roleType The Role Type for which to set the default task list access level.
    //@param accessLevel The default access level for this task list for the specified role type.
    //@throws XPIllegalStateException if the task list has been deleted.
    //@throws XPNullPointerException if roleType or accessLevel is null.
    //@throws XPIllegalStateException if {@link defaultSecurity} is true.
    
    public void setAccessLevel( XPRoleType roleType, XPAccessLevel accessLevel )
        throws XPNullPointerException, XPIllegalStateException
    {            
        checkStateNotDeleted();            
        if ( null == roleType )
        {
            throw new XPNullPointerException( "Role Type cannot be null." );
        }
        if ( null == accessLevel )
        {
            throw new XPNullPointerException( "Access Level cannot be null." );
        }
       // Checked after the null checks, so null arguments are reported first even while default
       // security is on.
       if ( defaultSecurity )
        {
            throw new XPIllegalStateException( "The task list is using its project defaults for security.  Call setDefaultSecurity(false) to take this object off the default project security." );
        }
        // A role other than these three is silently ignored.
        if ( roleType == XPRoleType.LEADER )
        {                
            leaderAccessLevel = accessLevel;
        }
        else if ( roleType == XPRoleType.MEMBER )
        {
            memberAccessLevel = accessLevel;
        }
        else if ( roleType == XPRoleType.GUEST )
        {
            guestAccessLevel = accessLevel;
        }            
    }

    //Get the Project that contains this IXPTaskList.
    //@return The Project that contains this Task List.
    //@throws XPIllegalStateException if the list has been deleted.
    //@throws XPCollaborationException if the containing project cannot be retrieved.
    public IXPProject getContainingProject()
        throws XPIllegalStateException, XPCollaborationException
    {
        checkStateNotDeleted();
        // Lists made from an ID alone load the project here once and cache it; later calls make no
        // server call.
        if ( null == containingProject )
        {
            IXPCollaborationProjectProcedures procedures = session.getCollaborationProjectProcedures();
            String loginToken = session.getLoginToken();
            try
            {
                XPProject project = procedures.getProject( loginToken, containingProjectID );
                com.lansadex.remote.prc.collaboration.project.XPProject clientProject = com.lansadex.remote.prc.collaboration.project.XPProject.fromProcedural( session, project );
                // Marked live since it was just read from the server.
                clientProject.markStateLive();
                containingProject = clientProject;                
            }                
            catch ( Exception xpProceduralException )
            {
                XPException xpClientAPIException =  XPProceduralExceptionTranslationPolicy.translate( xpProceduralException );   
                throw xpClientAPIException;
            }
        }            
        return containingProject;
    }          
    
    //Gets the ID of the user who owns this Task List.
    //@return The ID of the user who owns this Task List.
    //@throws XPIllegalStateException if the Task List being queried has been deleted or has not yet been stored.
    public int getOwnerUserID()
        throws XPIllegalStateException
    {
        checkStateNotDeleted();
        checkStateNotNew();
        return ownerUserID;
    }

    //Gets the time and date when this Task List was created.
    //@return The time and date when this Task List was created.
    //@throws XPIllegalStateException if the Task List being queried has been deleted or has not yet been stored.
    public XPDateTime getCreatedDate()
        throws XPIllegalStateException
    {
        checkStateNotDeleted();
        checkStateNotNew();
        return createdDate;
    }

    //Gets the time and date when this Task List was last modified.
    //@return The time and date when this Task List was last modified.
    //@throws XPIllegalStateException if the Task List being queried has been deleted or has not yet been stored.
    public XPDateTime getLastModifiedDate()
        throws XPIllegalStateException
    {
        checkStateNotDeleted();
        checkStateNotNew();
        return lastModifiedDate;
    }

    //Determines whether this Task List has been created.
    //@return boolean true if this Task List has been created, false otherwise. If the Task List has yet to be saved, this will return false.
    //@throws XPIllegalStateException if the Task List being queried has been deleted.
    public boolean hasCreatedDate()
        throws XPIllegalStateException
    {        
        checkStateNotDeleted();
        // createdDate stays null until filled in from the server by store or fromProcedural, so
        // this is false for a list never stored.
        return null != createdDate;
    }

    //Determines whether this Task List has been modified, since it's creation.
    //@return boolean true if this Task List has been modified, false otherwise. If the Task List has yet to be saved, this will return false.
    //@throws XPIllegalStateException if the Task List being queried has been deleted.
    public boolean hasLastModifiedDate()
        throws XPIllegalStateException
    {
        checkStateNotDeleted();
        // Same rule as hasCreatedDate, applied to the last modified date.
        return null != lastModifiedDate;
    }
}
