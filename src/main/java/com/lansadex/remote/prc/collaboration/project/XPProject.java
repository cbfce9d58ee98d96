/*
 * Holds a collaboration project's fields on the client and moves them to and from the
 * transport-layer project object that the remote procedures accept and return. Fields are copied
 * out by toProcedural and copied back in by assignFromProcedural, which both fromProcedural and
 * store use. Each remote call takes its procedures and login token from the session given at
 * construction. Any exception a remote call raises is passed through
 * XPProceduralExceptionTranslationPolicy before it reaches the caller. Every getter, setter and
 * has-method first rejects a deleted project, and those reading the id, the modification and
 * creation dates or the URL also reject a new one.
 */
package com.lansadex.remote.prc.collaboration.project;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.remote.prc.collaboration.XPAbstractPersistent;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.collaboration.security.IXPRole;
import com.lansadex.remote.prc.collaboration.security.XPRoleType;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationProjectProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationSecurityProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.transport.client.XPRole;
import com.lansadex.remote.prc.xp.IXPUserManager;
import com.lansadex.remote.prc.xp.XPRemoteSession;

/**
 * Defines a Collaboration project.  A project is a container that groups 
 * Conversations and Members (users assigned various Roles) that together, 
 * share and collaborate to achieve a goal (or set of goals).
 */
public class XPProject extends XPAbstractPersistent implements IXPProject
{
    /**
     * Filled only from a procedural project, in fromProcedural or after store; getID refuses to
     * return it while the project is new.
     */
    private int                         id;
    private String                      name;
    private String                      description;
    private XPDateTime                 startDate;
    private XPDateTime                 lastModifiedDate;
    private XPDateTime                 createdDate;
    /**
     * Starts as the session's current user in the constructor and has no setter; it is overwritten
     * by whatever owner id a procedural project carries.
     */
    private int                         ownerUserID;
    /**
     * Sent as its integer code and rebuilt with XPProjectStatus.parse; toProcedural calls intValue
     * on it, so it must be set before any conversion.
     */
    private XPProjectStatus             status;
    private String                      url;
    
    /**
     * Source of the user manager, the project and security procedures, and the login token passed
     * on each remote call.
     */
    private XPRemoteSession session;
    
    /**
     * Creates a new XPProject object owned by the current user of the 
     * given session.
     * @param session The remote session the project belongs to.
     */
    public XPProject(XPRemoteSession session)
    {
        this.session = session;
        // The session is dereferenced at once, so a null session fails in the constructor rather
        // than at the first remote call.
        IXPUserManager um = session.getUserManager();
        this.ownerUserID = um.getCurrentUserID();
    }

    /**
     * Generates a procedural project from the property values contained by 
     * this XPProject.
     * @return A procedural project with property values that echo those 
     *         contained by this project.
     */
    private com.lansadex.remote.prc.collaboration.transport.client.XPProject toProcedural()
    {
        // Copies all nine fields one to one, turning status into its integer code; a null status
        // raises a NullPointerException here.
        com.lansadex.remote.prc.collaboration.transport.client.XPProject proceduralProject = new com.lansadex.remote.prc.collaboration.transport.client.XPProject();
        proceduralProject.setId(this.id);
        proceduralProject.setName(this.name);
        proceduralProject.setDescription(this.description);
        proceduralProject.setStartDate(this.startDate);
        proceduralProject.setLastModifiedDate(this.lastModifiedDate);
        proceduralProject.setCreatedDate(this.createdDate);
        proceduralProject.setOwnerUserId(this.ownerUserID);
        proceduralProject.setStatusId(this.status.intValue());
        proceduralProject.setUrl(this.url);
        
        return proceduralProject;
    }
    
    /**
     * Builds the same field-for-field copy as the instance toProcedural, for a project passed in
     * rather than this one.
     */
    public static com.lansadex.remote.prc.collaboration.transport.client.XPProject toProcedural(XPProject proj)
    {
        com.lansadex.remote.prc.collaboration.transport.client.XPProject proceduralProject = new com.lansadex.remote.prc.collaboration.transport.client.XPProject();
        proceduralProject.setId(proj.id);
        proceduralProject.setName(proj.name);
        proceduralProject.setDescription(proj.description);
        proceduralProject.setStartDate(proj.startDate);
        proceduralProject.setLastModifiedDate(proj.lastModifiedDate);
        proceduralProject.setCreatedDate(proj.createdDate);
        proceduralProject.setOwnerUserId(proj.ownerUserID);
        proceduralProject.setStatusId(proj.status.intValue());
        proceduralProject.setUrl(proj.url);
        return proceduralProject;
    }
    
    public static XPProject fromProcedural(XPRemoteSession session,com.lansadex.remote.prc.collaboration.transport.client.XPProject proceduralProject)
    {
        // A null procedural project yields null rather than an empty XPProject.
        if ( proceduralProject == null)
            return null;
     
        // The constructor sets the owner to the current user, but assignFromProcedural then
        // overwrites every field, owner included, with the procedural values.
        XPProject project = new XPProject(session);
        
        assignFromProcedural(project,proceduralProject);
        return project;
    }

    /**
     * Initialises the property values of an XPProject from the property 
     * values contained by a procedural XPProject.  
     * @param proj The XPProject instance whose properties are to be 
     *             initialised.
     * @param proceduralProject The procedural project instance from which 
     *                          the property data is to be obtained in order
     *                          to initialise the object.
     */
    private static void assignFromProcedural (
        XPProject proj, com.lansadex.remote.prc.collaboration.transport.client.XPProject proceduralProject)
    {
        proj.id = proceduralProject.getId();
        proj.name = proceduralProject.getName();
        proj.description = proceduralProject.getDescription();
        // The date getters are cast to XPDateTime, so the procedural object must hold XPDateTime
        // instances or a ClassCastException follows.
        proj.startDate = (XPDateTime) proceduralProject.getStartDate();
        proj.lastModifiedDate = (XPDateTime) proceduralProject.getLastModifiedDate();
        proj.createdDate = (XPDateTime) proceduralProject.getCreatedDate();
        proj.ownerUserID = proceduralProject.getOwnerUserId();
        // Status arrives as an integer id and is turned back into an XPProjectStatus by its parse
        // method.
        proj.status = XPProjectStatus.parse(proceduralProject.getStatusId());
        proj.url = proceduralProject.getUrl();
    }
    
    /**
     * Store current XPProject data into the database (Portal).
     */
    public void store() throws XPCollaborationException, XPIllegalStateException
    {
        // A deleted project cannot be stored; the check comes before any conversion or remote
        // call.
        checkStateNotDeleted();
        
        com.lansadex.remote.prc.collaboration.transport.client.XPProject proceduralProject = this.toProcedural();
        IXPCollaborationProjectProcedures portalProcs = session.getCollaborationProjectProcedures();
        
        String loginToken = this.session.getLoginToken();
        
        try
        {
            // Every local field is replaced from the project storeProject returns, so any value
            // the remote side changed, such as the id, shows here; markStateLive runs only if both
            // the call and the copy succeed.
            com.lansadex.remote.prc.collaboration.transport.client.XPProject storedProceduralProject = portalProcs.storeProject(loginToken, proceduralProject);
            assignFromProcedural(this, storedProceduralProject);
            markStateLive();
        }
        catch (XPNullPointerException nullPointerException)
        {
            // Not expected here; reported as an internal error.
            throw new XPException("Internal error - " + nullPointerException.getMessage());
        }
        catch (Exception proceduralException)
        {
            // Any other failure, checked or not, is converted by the translation policy and
            // rethrown, so callers see the client API's exception types.
            XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(proceduralException);
            throw xpClientAPIException;
        }
        
    }
    
    /**
     * Reads the Role definition for a given role type for the current project.
     * 
     * <code>null</code> is not valid for roleType.
     * 
     * @param roleType The role type.
     * @return The role definition.
     */
    public IXPRole getRole(XPRoleType roleType)
        throws com.lansadex.openfoundation.util.XPNullPointerException, XPIllegalStateException
    {
        // The null check comes before the state checks, so a null role type is reported even on a
        // deleted or new project.
        if (null == roleType)
        {
            throw new com.lansadex.openfoundation.util.XPNullPointerException("Role Type cannot be null.");
        }

        this.checkStateNotDeleted();
        // Only a project past the new state, such as one after a successful store, may look up
        // roles.
        this.checkStateNotNew();

        // The procedural copy is built only to read its id, which is the same value as this.id.
        com.lansadex.remote.prc.collaboration.transport.client.XPProject proceduralProject = this.toProcedural();
        IXPCollaborationSecurityProcedures portalProcs = this.session.getCollaborationSecurityProcedures();
        String loginToken = this.session.getLoginToken();
        
        XPRole proceduralRole = null;
        IXPRole role = null;

        try
        {
            proceduralRole = portalProcs.getRole(loginToken, proceduralProject.getId(), roleType.intValue());
            // Wraps the transport XPRole with the security package's XPRole.fromProcedural, a
            // different class from the transport XPRole imported above.
            role = com.lansadex.remote.prc.collaboration.security.XPRole.fromProcedural(session, proceduralRole);
        }
        catch (Exception proceduralException)
        {
            // Translation covers failures in both the remote lookup and the wrapping step.
            XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(proceduralException);
            throw xpClientAPIException;
        }
        
        return role;
    }
    
    /**
     * Returns a value that indicates whether the current user has the 
     * given permission for the current project.
     * @param permission The permission to check.
     * @return True if the current user is allowed to do the given action.
     *         False otherwise.
     */
    public boolean isActionAllowed(XPProjectPermission permission) 
        throws com.lansadex.openfoundation.util.XPNullPointerException, XPIllegalStateException, XPCollaborationException
    {
        // As in getRole, a null permission is rejected before the persistent state is checked.
        if (null == permission)
        {
            throw new com.lansadex.openfoundation.util.XPNullPointerException("Permission cannot be null.");
        }

        this.checkStateNotDeleted();
        this.checkStateNotNew();

        com.lansadex.remote.prc.collaboration.transport.client.XPProject proceduralProject = this.toProcedural();
        IXPCollaborationSecurityProcedures portalProcs = this.session.getCollaborationSecurityProcedures();
        String loginToken = this.session.getLoginToken();
        
        try
        {
            // The permission goes out as its integer code with the project id, and the remote
            // boolean is returned unchanged.
            return portalProcs.isProjectActionAllowed(loginToken, proceduralProject.getId(), permission.intValue());
        }
        catch (Exception proceduralException)
        {
            XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(proceduralException);
            throw xpClientAPIException;
        }
    }

    /**
     * Unlike getName, the id is readable only once the project is no longer new.
     */
    public int getID() throws XPIllegalStateException
    {
        this.checkStateNotDeleted();
        this.checkStateNotNew();
        return id;
    }

    public String getName() throws XPIllegalStateException
    {
        this.checkStateNotDeleted();
        return name;
    }

    /**
     * The deleted-state check precedes the null check, so a deleted project reports its state even
     * for a null name.
     */
    public void setName(String name) throws XPIllegalStateException, com.lansadex.openfoundation.util.XPNullPointerException
    {
        this.checkStateNotDeleted();

        if (null == name)
        {
            throw new com.lansadex.openfoundation.util.XPNullPointerException("Name cannot be null.");
        }
        this.name = name;
    }

    public String getDescription() throws XPIllegalStateException
    {
        this.checkStateNotDeleted();
        return description;
    }

    public void setDescription(String description) 
        throws com.lansadex.openfoundation.util.XPNullPointerException, XPIllegalStateException
    {
        this.checkStateNotDeleted();

        if (null == description)
        {
            throw new com.lansadex.openfoundation.util.XPNullPointerException("Description cannot be null.");
        }
        this.description = description;
    }

    public XPDateTime getStartDate() throws XPIllegalStateException
    {
        this.checkStateNotDeleted();
        // A missing start date is an error here, so callers test with hasStartDate first;
        // setStartDate accepts null and can clear it.
        if (this.startDate == null)
        {
            // there is no start date set for this project.
            throw new XPIllegalStateException("Start Date has not been set.");
        }
        return startDate;
    }

    public void setStartDate(XPDateTime startDate) throws XPIllegalStateException
    {
        this.checkStateNotDeleted();
        this.startDate = startDate;
    }

    public XPDateTime getLastModifiedDate() throws XPIllegalStateException
    {
        this.checkStateNotDeleted();
        // Last-modified and created dates have no setters and come only from a procedural project,
        // so they are refused while new and may still be null afterwards, which
        // hasLastModifiedDate and hasCreatedDate test.
        this.checkStateNotNew();
        return lastModifiedDate;
    }

    public XPDateTime getCreatedDate() throws XPIllegalStateException
    {
        this.checkStateNotDeleted();
        this.checkStateNotNew();
        return createdDate;
    }

    public int getOwnerUserID() throws XPIllegalStateException
    {
        this.checkStateNotDeleted();
        // No new-state check is needed, since the owner is already set by the constructor.
        return ownerUserID;
    }

    public XPProjectStatus getStatus() throws XPIllegalStateException
    {
        this.checkStateNotDeleted();
        return status;
    }

    public void setStatus(XPProjectStatus status) throws XPIllegalStateException
    {
        this.checkStateNotDeleted();
        this.status = status;
    }

    public String getDetailsURL() throws XPIllegalStateException
    {
        this.checkStateNotDeleted();
        // The URL is filled only from a procedural project, so it is refused while the project is
        // new.
        this.checkStateNotNew();
        return url;
    }
    
    /**
     * Checks only the deleted state, so it can be called on a new project where getCreatedDate
     * would throw.
     */
    public boolean hasCreatedDate()
        throws XPIllegalStateException
    {
        this.checkStateNotDeleted();
        
        return this.createdDate != null;
    }
    
    public boolean hasLastModifiedDate()
        throws XPIllegalStateException
    {
        this.checkStateNotDeleted();

        return this.lastModifiedDate != null ;
    }
    
    public boolean hasStartDate() 
        throws XPIllegalStateException
    {
        this.checkStateNotDeleted();
        
        return this.startDate != null;
    }

    /**
     * Returns a string representation of this object; useful for 
     * testing and debugging.
     * @return  A string representation of this object.
     */
    public String toString()
    {
        // Dates print as millisecond values from GetTimeInMilliSeconds, or as null; no state
        // checks run, so this works on deleted projects too.
        String rv = 
            "XPProject[" +
            "id:" + id + ", " +
            "name:" + name + ", " +
            "description:" + description + ", " +
            "startDate:" + (startDate != null ? ""+startDate.GetTimeInMilliSeconds() : "null") + ", " +
            "lastModifiedDate:" + (lastModifiedDate != null ? ""+lastModifiedDate.GetTimeInMilliSeconds() : "null") + ", " +
            "createdDate:" + (createdDate != null ? ""+createdDate.GetTimeInMilliSeconds() : "null") + ", " +
            "ownerUserID:" + ownerUserID + ", " +
            "status:" + status + ", " +
            "url:" + url +
            "]";
            
        
        return rv;
    }
}
