package com.lansadex.remote.prc.collaboration.security;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.project.IXPProject;

/**
 * XP-side contract behind IRole. RoleWrapper converts each XP type to its native wrapper. It
 * rethrows XPNullPointerException and XPIllegalArgumentException as unchecked java.lang
 * exceptions, and the collaboration and remote exceptions as CollaborationException and
 * RemoteException.
 */
public interface IXPRole {

    /** 
     * Attempts to save the modifications to the Role back to the Database on the Portal Server. This method throws an <code>XPRemoteException</code> if the server cannot be contacted.
     * @throws XPRemoteException If the server cannot be contacted to save this Role.
     * @throws XPCollaborationException An error occurred.
     */
    public void store() throws XPCollaborationException, XPRemoteException;

    /** 
     * If possible, this method will return the Project the Role belongs to.
     * @return Object of type {@link IXPProject} for the Belonging Project.
     * @throws XPRemoteException If an error occurred connecting to the Portal Server.
     * @throws XPCollaborationException If no user is logged in or a problem occurred somewhere else.
     */
    public IXPProject getBelongingProject() throws XPCollaborationException, XPRemoteException;

    /** 
     * Returns the type of this Role.
     * @return The Role Type of this <code>Role.</code>
     * @see XPRoleType
     */
    public XPRoleType getRoleType();

    /** 
     * Returns the Access Level this Role has on the specified functional area.
     * @return The Access Level type that this Role has towards the object Type specified.
     * @param objectType The functional area to query the Access Level on.
     * @throws XPNullPointerException if the objectType parameter is <code>null</code>.
     */
    public XPAccessLevel getAccessLevel(XPFunctionalArea objectType) throws XPNullPointerException;

    /**
     * Sets the access level for the specified project functional area, for this role.
     *
     * @param objectType  The project functional area.
     * @param accessLevel The access level to set for the functional area.
     * @throws XPNullPointerException If the <code>objectType</code> parameter is <code>null</code> 
     * @throws XPCollaborationException If the user does not have permission to set the element on this Role.
     */
    public void setAccessLevel(XPFunctionalArea objectType, XPAccessLevel accessLevel) throws XPNullPointerException, XPCollaborationException;

    /**
     * Add the member (user or group) to the role for this project
     */
    public void addMember(int memberID, XPMemberType memberType) throws XPNullPointerException, XPIllegalArgumentException;

    /**
     * Add the community member to this role for this community
     */
    public void addCommunityMember(int memberID, XPCommunityMemberType communityType) throws XPNullPointerException, XPIllegalArgumentException;

    /**
     * Remove the member (user or group) from this role for this project
     */
    public void removeMember(int memberID, XPMemberType memberType) throws XPNullPointerException, XPIllegalArgumentException;

    /**
     * Remove the community member from this role in this community
     */
    public void removeCommunityMember(int memberID, XPCommunityMemberType communityType) throws XPNullPointerException, XPIllegalArgumentException;

    /**
     * Get the member Ids for this role, in this project according to the membertype specified
     */
    public int[] getMemberIDs(XPMemberQueryType memberType) throws XPNullPointerException, XPCollaborationException, XPRemoteException;

    /**
     * Role identifier. RoleWrapper.getID returns it unchanged, and IRole documents it as unique.
     */
    public int getID();
    /** 
     * Returns the name of this Role.
     * @return The Role name.
     */
    public String getName();

    /**
     * Role description. RoleWrapper.getDescription passes it through unchanged, so a null here
     * reaches IRole callers as null.
     */
    public String getDescription();
    
}
