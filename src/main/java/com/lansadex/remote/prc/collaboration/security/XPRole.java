/*
 * Represents a project role on the client side: its name, role type, one access level for each of
 * five functional areas, and pending member changes, with conversion to and from the
 * transport-layer role object. Member edits only change ten local ID lists, five of additions and
 * five of removals, split into users, groups, and community members, managers and guests. Nothing
 * is sent until store passes the whole state to the security procedures and then overwrites this
 * object with the role the server returns. getMemberIDs and getBelongingProject also call the
 * remote session with its login token, and every remote failure goes through the procedural
 * exception translation policy.
 */
package com.lansadex.remote.prc.collaboration.security;

import com.lansadex.openfoundation.extension.XPIntArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.IXPPersistent;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.collaboration.project.IXPProject;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationProjectProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationSecurityProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.XPProject;
import com.lansadex.remote.prc.xp.XPRemoteSession;

/**
 * @exclude
 * Denotes the ClientAPI.XPRole class.
 */
public class XPRole implements IXPRole
{
    /**
     * Server-assigned identifier, copied from the transport object by assignFromProcedural and
     * sent back unchanged by toProcedural so the server knows which role to store.
     */
    private int id;
    private String name;
    private String description;
    /**
     * Project ID used by getBelongingProject to fetch the owning project; it has no setter here
     * and only changes when assignFromProcedural copies it in.
     */
    private int belongingProjectID;
    private XPRoleType roleType;

    /**
     * The five add lists hold IDs to attach on the next store. addMember and addCommunityMember
     * keep each one free of duplicates, and removeMember and removeCommunityMember delete an ID
     * from them when it is queued for removal.
     */
    private XPIntArrayList addUserMemberIdsList;
    private XPIntArrayList addGroupMemberIdsList;    
    private XPIntArrayList addCommunityMemberIdsList;
    private XPIntArrayList addCommunityManagerIdsList;
    private XPIntArrayList addCommunityGuestIdsList;
    /**
     * The five remove lists hold IDs to detach on the next store. They are only appended to, so
     * calling a remove twice with the same ID puts it in the list twice.
     */
    private XPIntArrayList removeUserMemberIdsList;
    private XPIntArrayList removeGroupMemberIdsList;    
    private XPIntArrayList removeCommunityMemberIdsList;
    private XPIntArrayList removeCommunityManagerIdsList;
    private XPIntArrayList removeCommunityGuestIdsList;

    /**
     * One level per functional area; getAccessLevel and setAccessLevel pick the field by comparing
     * the area against the five XPFunctionalArea constants.
     */
    private XPAccessLevel discussionAccessLevel;
    private XPAccessLevel documentAccessLevel;
    private XPAccessLevel documentFolderAccessLevel;
    private XPAccessLevel projectAccessLevel;
    private XPAccessLevel tasklistAccessLevel;

    /**
     * Copied into the transport object by toProcedural; store checks the failure flag and message
     * on the role returned by the server, not on these fields.
     */
    private boolean exceptionInAddMember;
    private String bulkOperationMessages;

    /**
     * Supplies the procedure interfaces and the login token for store, getMemberIDs and
     * getBelongingProject.
     */
    private XPRemoteSession session;

    public XPRole(XPRemoteSession session)
    {
        // All ten lists start empty so toProcedural can call ToArray on each one without a null
        // check, even before any member has been added or removed.
        this.session = session;
        addUserMemberIdsList = new XPIntArrayList();
        addGroupMemberIdsList = new XPIntArrayList();
        addCommunityMemberIdsList = new XPIntArrayList();
        addCommunityManagerIdsList = new XPIntArrayList();
        addCommunityGuestIdsList = new XPIntArrayList();
        removeUserMemberIdsList = new XPIntArrayList();
        removeGroupMemberIdsList = new XPIntArrayList();
        removeCommunityMemberIdsList = new XPIntArrayList();
        removeCommunityManagerIdsList = new XPIntArrayList();
        removeCommunityGuestIdsList = new XPIntArrayList();
    }

    /**
     * Builds a new transport role from every field, turning each enum into its integer code
     * (MEMBER gives 1, LEADER gives 0) and each ID list into an int array. It reads the role type
     * and all five access levels, so those must already be set, as they are after
     * assignFromProcedural.
     */
    private com.lansadex.remote.prc.collaboration.transport.client.XPRole toProcedural()
    {
        com.lansadex.remote.prc.collaboration.transport.client.XPRole proceduralRole =
                new com.lansadex.remote.prc.collaboration.transport.client.XPRole();
        proceduralRole.setId(id);
        proceduralRole.setName(name);
        proceduralRole.setDescription(description);
        proceduralRole.setRoleTypeId(roleType.intValue());
        proceduralRole.setBelongingProjectId(belongingProjectID);
        proceduralRole.setAddUserMemberIds(addUserMemberIdsList.ToArray());
        proceduralRole.setAddGroupMemberIds(addGroupMemberIdsList.ToArray());
        proceduralRole.setAddCommunityMemberIds(addCommunityMemberIdsList.ToArray());
        proceduralRole.setAddCommunityManagerIds(addCommunityManagerIdsList.ToArray());
        proceduralRole.setAddCommunityGuestIds(addCommunityGuestIdsList.ToArray());
        proceduralRole.setRemoveUserMemberIds(removeUserMemberIdsList.ToArray());
        proceduralRole.setRemoveGroupMemberIds(removeGroupMemberIdsList.ToArray());
        proceduralRole.setRemoveCommunityMemberIds(removeCommunityMemberIdsList.ToArray());
        proceduralRole.setRemoveCommunityManagerIds(removeCommunityManagerIdsList.ToArray());
        proceduralRole.setRemoveCommunityGuestIds(removeCommunityGuestIdsList.ToArray());
        proceduralRole.setDiscussionAccessLevelId(discussionAccessLevel.intValue());
        proceduralRole.setDocumentAccessLevelId(documentAccessLevel.intValue());
        proceduralRole.setDocumentFolderAccessLevelId(documentFolderAccessLevel.intValue());
        proceduralRole.setProjectAccessLevelId(projectAccessLevel.intValue());
        proceduralRole.setTaskListAccessLevelId(tasklistAccessLevel.intValue());
        proceduralRole.setExceptionInAddMember(exceptionInAddMember);
        proceduralRole.setBulkOperationMessages(bulkOperationMessages);
        return proceduralRole;
    }

    /**
     * Convert from the stub side Role to corresponding Java client API Role.
     */
    public static XPRole fromProcedural(XPRemoteSession session,
            com.lansadex.remote.prc.collaboration.transport.client.XPRole proceduralRole)
    {
        // A null transport role gives a null client role instead of an empty one.
        if (proceduralRole == null) {
            return null;
        }
        XPRole role = new XPRole(session);
        XPRole.assignFromProcedural(role, proceduralRole);
        return role;
    }

    /**
     * Assign the specified Role to current XPRole.
     */
    private static void assignFromProcedural(XPRole role,
            com.lansadex.remote.prc.collaboration.transport.client.XPRole proceduralRole)
    {
        // Overwrites every field of an existing role. store relies on this to refresh itself in
        // place, so callers holding this object see the server's view after a store.
        role.id = proceduralRole.getId();
        role.name = proceduralRole.getName();
        role.description = proceduralRole.getDescription();
        // The integer code is mapped back to a shared constant, for example 0 to LEADER and 2 to
        // GUEST, which lets setAccessLevel compare role types with ==.
        role.roleType = XPRoleType.parse(proceduralRole.getRoleTypeId());
        role.belongingProjectID = proceduralRole.getBelongingProjectId();

        // Each list is replaced with a new list built from the returned array, so pending adds and
        // removes after a store are whatever the server sent back, not what was queued locally.
        role.addUserMemberIdsList = new XPIntArrayList(proceduralRole.getAddUserMemberIds());
        role.addGroupMemberIdsList = new XPIntArrayList(proceduralRole.getAddGroupMemberIds());
        role.addCommunityMemberIdsList = new XPIntArrayList(proceduralRole.getAddCommunityMemberIds());
        role.addCommunityManagerIdsList = new XPIntArrayList(proceduralRole.getAddCommunityManagerIds());
        role.addCommunityGuestIdsList = new XPIntArrayList(proceduralRole.getAddCommunityGuestIds());

        role.removeUserMemberIdsList = new XPIntArrayList(proceduralRole.getRemoveUserMemberIds());
        role.removeGroupMemberIdsList = new XPIntArrayList(proceduralRole.getRemoveGroupMemberIds());
        role.removeCommunityMemberIdsList = new XPIntArrayList(proceduralRole.getRemoveCommunityMemberIds());
        role.removeCommunityManagerIdsList = new XPIntArrayList(proceduralRole.getRemoveCommunityManagerIds());
        role.removeCommunityGuestIdsList = new XPIntArrayList(proceduralRole.getRemoveCommunityGuestIds());

        role.discussionAccessLevel =
                XPAccessLevel.parse(proceduralRole.getDiscussionAccessLevelId());
        role.documentAccessLevel =
                XPAccessLevel.parse(proceduralRole.getDocumentAccessLevelId());
        role.documentFolderAccessLevel =
                XPAccessLevel.parse(proceduralRole.getDocumentFolderAccessLevelId());
        role.projectAccessLevel =
                XPAccessLevel.parse(proceduralRole.getProjectAccessLevelId());
        role.tasklistAccessLevel =
                XPAccessLevel.parse(proceduralRole.getTaskListAccessLevelId());
    }

    /* (non-Javadoc)
     * @see com.lansadex.remote.prc.collaboration.security.IXPRole#store()
     */
    public void store() throws XPCollaborationException
    {
        // The current state, including all pending add and remove lists, is sent as one transport
        // object.
        com.lansadex.remote.prc.collaboration.transport.client.XPRole proceduralRole = toProcedural();

        IXPCollaborationSecurityProcedures procedures =
                session.getCollaborationSecurityProcedures();

        String loginToken = session.getLoginToken();

        try {
            com.lansadex.remote.prc.collaboration.transport.client.XPRole storedProceduralRole =
                    procedures.storeRole(loginToken, proceduralRole);
            // The server's copy is applied before the failure check, so this role holds the
            // returned state even when the exception below is thrown.
            XPRole.assignFromProcedural(this, storedProceduralRole);

            // A failed member addition raises an exception with the server's messages. Because it
            // is thrown inside the try, the catch block below also catches it and passes it
            // through the translation policy before it leaves the method.
            if (storedProceduralRole.isExceptionInAddMember())
                throw new XPCollaborationException(
                        storedProceduralRole.getBulkOperationMessages());

        } catch (Exception xpProceduralException) {
            // Any exception from the remote call is converted to a client API exception and
            // rethrown, so callers see only translated exceptions.
            XPException xpClientAPIException =
                    XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;
        }
    }

/* (non-Javadoc)
 * @see com.lansadex.remote.prc.collaboration.security.IXPRole#getRoleType()
 */
    public XPRoleType getRoleType()
    {
        return roleType;
    }

    /* (non-Javadoc)
     * @see com.lansadex.remote.prc.collaboration.security.IXPRole#getAccessLevel(com.lansadex.remote.prc.collaboration.security.XPFunctionalArea)
     */
    public XPAccessLevel getAccessLevel(XPFunctionalArea objectType)
            throws XPNullPointerException
    {
        if (objectType == null) {
            throw new XPNullPointerException("Functional Area cannot be null.");
        }

        // Stays null if the area matches none of the five constants. The checks are independent
        // ifs, so DOCUMENT runs all five tests and returns documentAccessLevel.
        XPAccessLevel accessLevel = null;
        if (objectType.equals(XPFunctionalArea.PROJECT)) {
            accessLevel = projectAccessLevel;
        }
        if (objectType.equals(XPFunctionalArea.DOCUMENT)) {
            accessLevel = documentAccessLevel;
        }
        if (objectType.equals(XPFunctionalArea.DOCUMENT_FOLDER)) {
            accessLevel = documentFolderAccessLevel;
        }
        if (objectType.equals(XPFunctionalArea.DISCUSSION)) {
            accessLevel = discussionAccessLevel;
        }
        if (objectType.equals(XPFunctionalArea.TASK_LIST)) {
            accessLevel = tasklistAccessLevel;
        }
        return accessLevel;
    }

    /* (non-Javadoc)
     * @see com.lansadex.remote.prc.collaboration.security.IXPRole#setAccessLevel(com.lansadex.remote.prc.collaboration.security.XPFunctionalArea, com.lansadex.remote.prc.collaboration.security.XPAccessLevel)
     */
    public void setAccessLevel(XPFunctionalArea objectType,
                               XPAccessLevel accessLevel)
            throws XPNullPointerException, XPCollaborationException
    {
        if (objectType == null) {
            throw new XPNullPointerException("Object Type cannot be null.");
        }

        if (accessLevel == null) {
            throw new XPNullPointerException("Access Level cannot be null.");
        }

        // The leader role's levels are fixed. This check comes after the null checks, so a null
        // argument on a leader role raises the null pointer exception rather than this one.
        if (roleType == XPRoleType.LEADER) {
            throw new XPCollaborationException("Access Level of leader role cannot be modified.");
        }

        // An area matching none of the constants leaves every level unchanged without raising an
        // error.
        if (objectType.equals(XPFunctionalArea.PROJECT)) {
            projectAccessLevel = accessLevel;
        } else if (objectType.equals(XPFunctionalArea.DOCUMENT)) {
            documentAccessLevel = accessLevel;
        } else if (objectType.equals(XPFunctionalArea.DOCUMENT_FOLDER)) {
            documentFolderAccessLevel = accessLevel;
        } else if (objectType.equals(XPFunctionalArea.DISCUSSION)) {
            discussionAccessLevel = accessLevel;
        } else if (objectType.equals(XPFunctionalArea.TASK_LIST)) {
            tasklistAccessLevel = accessLevel;
        }
    }

    /* (non-Javadoc)
     * @see com.lansadex.remote.prc.collaboration.security.IXPRole#addMember(int, com.lansadex.remote.prc.collaboration.security.XPMemberType)
     */
    public void addMember(int memberID, XPMemberType memberType)
            throws XPNullPointerException, XPIllegalArgumentException
    {
        if (memberType == null) {
            throw new XPNullPointerException("Member Type cannot be null.");
        }

        // Zero and negative IDs are rejected before any list is touched.
        if (memberID <= 0) {
            throw new XPIllegalArgumentException("ID must be positive.");
        }

        // Member types are compared by identity, which works because instances only come from the
        // two static constants.
        if (memberType == XPMemberType.USER) {
            // Removing an existing copy before adding keeps the list free of duplicates and moves
            // the ID to the end: with [5, 7], adding 5 gives [7, 5]. The matching remove list is
            // not touched, so an ID queued there earlier stays queued.
            int index = addUserMemberIdsList.IndexOf(memberID);
            if (index >= 0) {
                addUserMemberIdsList.Remove(index);
            }
            addUserMemberIdsList.Add(memberID);
        } else if (memberType == XPMemberType.GROUP) { 
            int index = addGroupMemberIdsList.IndexOf(memberID);
            if (index >= 0) {
                addGroupMemberIdsList.Remove(index);
            }
            addGroupMemberIdsList.Add(memberID);
        }
    }

    /* (non-Javadoc)
     * @see com.lansadex.remote.prc.collaboration.security.IXPRole#addCommunityMember(int, com.lansadex.remote.prc.collaboration.security.XPCommunityMemberType)
     */
    public void addCommunityMember(int communityID,
            XPCommunityMemberType memberType)
            throws XPNullPointerException, XPIllegalArgumentException
    {
        if (memberType == null) {
            throw new XPNullPointerException("Member Type cannot be null.");
        }

        if (communityID <= 0) {
            throw new XPIllegalArgumentException("ID must be positive.");
        }

        // Same remove-then-append rule as addMember, applied to whichever of the three community
        // lists the type selects. A type matching none of them changes nothing.
        if (memberType.equals(XPCommunityMemberType.COMMUNITY_MEMBER)) {
            int index = addCommunityMemberIdsList.IndexOf(communityID);
            if (index >= 0) {
                addCommunityMemberIdsList.Remove(index);
            }
            addCommunityMemberIdsList.Add(communityID);
        } else if (memberType.equals(XPCommunityMemberType.COMMUNITY_MANAGER)) {
            int index = addCommunityManagerIdsList.IndexOf(communityID);
            if (index >= 0) {
                addCommunityManagerIdsList.Remove(index);
            }
            addCommunityManagerIdsList.Add(communityID);
        } else if (memberType.equals(XPCommunityMemberType.COMMUNITY_GUEST)) {
            int index = addCommunityGuestIdsList.IndexOf(communityID);
            if (index >= 0) {
                addCommunityGuestIdsList.Remove(index);
            }
            addCommunityGuestIdsList.Add(communityID);
        }
    }

    /* (non-Javadoc)
     * @see com.lansadex.remote.prc.collaboration.security.IXPRole#removeMember(int, com.lansadex.remote.prc.collaboration.security.XPMemberType)
     */
    public void removeMember(int memberID, XPMemberType memberType)
            throws XPNullPointerException, XPIllegalArgumentException
    {
        if (memberType == null) {
            throw new XPNullPointerException("Member Type cannot be null.");
        }

        if (memberID <= 0) {
            throw new XPIllegalArgumentException("ID must be positive.");
        }

        // The ID is appended to the remove list and then taken out of the add list, so an add
        // followed by a remove before store sends only the removal. With adds [5, 7], removing 5
        // leaves adds [7] and removes [5].
        if (memberType == XPMemberType.USER) { 
            removeUserMemberIdsList.Add(memberID);
            
            int index = addUserMemberIdsList.IndexOf(memberID);
            if (index >= 0) {
                addUserMemberIdsList.Remove(index);
            }
        } else if (memberType == XPMemberType.GROUP) {
            removeGroupMemberIdsList.Add(memberID);
            
            int index = addGroupMemberIdsList.IndexOf(memberID);
            if (index >= 0) {
                addGroupMemberIdsList.Remove(index);
            }            
        }
    }

    /* (non-Javadoc)
     * @see com.lansadex.remote.prc.collaboration.security.IXPRole#removeCommunityMember(int, com.lansadex.remote.prc.collaboration.security.XPCommunityMemberType)
     */
    public void removeCommunityMember(int communityID,
                                      XPCommunityMemberType memberType)
            throws XPNullPointerException, XPIllegalArgumentException
    {
        if (memberType == null) {
            throw new XPNullPointerException("Member Type cannot be null.");
        }

        if (communityID <= 0) {
            throw new XPIllegalArgumentException("ID must be positive.");
        }

        // Same pattern as removeMember for the three community lists. The append comes first, so
        // the ID is queued for removal whether or not it was pending as an addition.
        if (memberType.equals(XPCommunityMemberType.COMMUNITY_MEMBER)) {
            removeCommunityMemberIdsList.Add(communityID);

            int index = addCommunityMemberIdsList.IndexOf(communityID);
            if (index >= 0) {
                addCommunityMemberIdsList.Remove(index);
            }
        } else if (memberType.equals(XPCommunityMemberType.COMMUNITY_MANAGER)) {
            removeCommunityManagerIdsList.Add(communityID);

            int index = addCommunityManagerIdsList.IndexOf(communityID);
            if (index >= 0) {
                addCommunityManagerIdsList.Remove(index);
            }
        } else if (memberType.equals(XPCommunityMemberType.COMMUNITY_GUEST)) {
            removeCommunityGuestIdsList.Add(communityID);

            int index = addCommunityGuestIdsList.IndexOf(communityID);
            if (index >= 0) {
                addCommunityGuestIdsList.Remove(index);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.lansadex.remote.prc.collaboration.security.IXPRole#getMemberIDs(com.lansadex.remote.prc.collaboration.security.XPMemberQueryType)
     */
    public int[] getMemberIDs(XPMemberQueryType memberType)
            throws XPNullPointerException, XPCollaborationException
    {
        if (memberType == null) {
            throw new XPNullPointerException("Member Type cannot be null.");
        }
        
        // The server receives the whole local state, including pending changes, together with the
        // query type's code. For example, COMMUNITY_MANAGERS sends 3 and ALL_USERS sends 20.
        com.lansadex.remote.prc.collaboration.transport.client.XPRole proceduralRole = toProcedural();

        IXPCollaborationSecurityProcedures procedures =
                session.getCollaborationSecurityProcedures();

        String loginToken = session.getLoginToken();

        try {
            // The returned array comes straight from the remote call; this role's fields are not
            // changed.
            return procedures.getMembers(loginToken, proceduralRole, memberType.intValue());
        } catch (Exception xpProceduralException) {
            XPException xpClientAPIException =
                    XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;
        }
    }

    /* (non-Javadoc)
     * @see com.lansadex.remote.prc.collaboration.security.IXPRole#getBelongingProject()
     */
    public IXPProject getBelongingProject() throws XPCollaborationException
    {
        // Stays null only if the try block throws, in which case the method exits through the
        // rethrow before the null is used.
        IXPProject clientProject = null;

        IXPCollaborationProjectProcedures procedures =
                session.getCollaborationProjectProcedures();

        String loginToken = session.getLoginToken();

        try {
            // Fetches by the stored project ID and wraps the transport project in a client project
            // bound to the same session.
            XPProject project = procedures.getProject(loginToken, belongingProjectID);
            clientProject = com.lansadex.remote.prc.collaboration.project.XPProject.fromProcedural(session, project);
        } catch (Exception xpProceduralException) {
            XPException xpClientAPIException =
                    XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;
        }
        ((IXPPersistent) clientProject).markStateLive();
        return clientProject;
    }

    /* (non-Javadoc)
     * @see com.lansadex.remote.prc.collaboration.security.IXPRole#getID()
     */
    public int getID()
    {
        return id;
    }

    /* (non-Javadoc)
     * @see com.lansadex.remote.prc.collaboration.security.IXPRole#getName()
     */
    public String getName()
    {
        return name;
    }

    /* (non-Javadoc)
     * @see com.lansadex.remote.prc.collaboration.security.IXPRole#setName(java.lang.String)
     */
    public void setName(String name)
    {
        // Changes only the local copy; the new name reaches the server on the next store.
        this.name = name;
    }

    /* (non-Javadoc)
     * @see com.lansadex.remote.prc.collaboration.security.IXPRole#getDescription()
     */
    public String getDescription()
    {
        return description;
    }

    /* (non-Javadoc)
     * @see com.lansadex.remote.prc.collaboration.security.IXPRole#setDescription(java.lang.String)
     */
    public void setDescription(String description)
    {
        // Like setName, this takes effect on the server only after store.
        this.description = description;
    }

    public String toString()
    {
        // Lists the role type, the five add lists and the five access levels, but not the remove
        // lists, so queued removals do not appear in the output.
        String rv =
                "XPRole[" + "id:" + id + ", name:" + name + ", description:" +
                description + ", roleType:" + roleType.toString() +
                ", userMemberIds:" + addUserMemberIdsList.toString() + ", groupMemberIds:" +
                addGroupMemberIdsList.toString() + 
                ", communityMemberIds:" + addCommunityMemberIdsList.toString() +
                ", communityManagerIds:" + addCommunityManagerIdsList.toString() +
                ", communityGuestIds:" + addCommunityGuestIdsList.toString() +
                ", discussionAccessLevel:" +
                discussionAccessLevel.toString() + ", documentAccessLevel:" +
                documentAccessLevel.toString() + ", documentFolderAccessLevel:" +
                documentFolderAccessLevel.toString() + ", projectAccessLevel:" +
                projectAccessLevel.toString() + ", tasklistAccessLevel:" +
                tasklistAccessLevel.toString() + "]";
        return rv;
    }

}
