package com.lansadex.remote.prc.collaboration.security;

import com.lansadex.remote.prc.collaboration.CollaborationException;
import com.lansadex.remote.prc.collaboration.project.IProject;

import java.rmi.RemoteException;

/**
 * The Role interface is used to encapsulate a set of membership and authorization properties in the context of a Project.
 * Each Role will appear by default in a set of Roles for every Project on a Portal Server. System administrators may be 
 * able on each Portal to add new Roles to the list existing for all Projects on that Portal. Since a new role could be
 * added to a Portal later, programmers should be careful not to assume a fixed list of Roles.
 * <p>
 * Instances of this interface are returned by {@link IProject#getRoles(RoleType)} or
 * {@link IProject#getRole(int)}. As Role objects do not necessarily have an active RMI connection associated with
 * them, calling their methods may throw {@link RemoteException}s as well as {@link CollaborationException}s. Roles may not
 * be deleted on the Portal.
 * 
 * 
 * @see IProject#getRoles(RoleType)
 * @see IProject#getRole(int)
 * @see RemoteException 
 * @see CollaborationException
 * 
 */
public interface IRole {

    /** 
     * Returns the description of the Role.
     * @return The Role Description.
     */
    public String getDescription();

    /** 
     * Returns the unique identifier for this Role.
     * @return The Role identifier.
     */
    public int getID();

    /** 
     * Returns the brief name of this Role.
     * @return The Role name.
     */
    public String getName();

    /** 
     * Returns the RoleType object representing the 
     * {@link RoleType#LEADER}, {@link RoleType#MEMBER} or {@link RoleType#GUEST}
     * based on the attributes of this Role.
     * @return The Role Type of this Role.
     * @see RoleType
     */
    public RoleType getRoleType();

    /**
     * Sets the AccessLevel which a Role must have on a functional area of a Project in order
     * to perform operations on that functional area. This is per
     * FunctionalArea.
     * @param objectType The {@link FunctionalArea} of a project which is getting an access level assigned.
     * @param accessLevel An {@link AccessLevel} indicating the operations Members with this Role can perform on the objectType.
     * @throws CollaborationException If the access level could not be set.
     * @see AccessLevel
     */
    public void setAccessLevel(FunctionalArea objectType, AccessLevel accessLevel) throws CollaborationException;
    
    /** 
     * Returns the Access Level this Role has on the specified functional area.
     * @param objectType The functional area to query the Access Level on.
     * @return The Access Level type that this Role has towards the object
     * Type specified.
     */
    public AccessLevel getAccessLevel(FunctionalArea objectType);

    /** 
     * If possible, this method will return the link to the IProject this Role belongs to.
     * @return IProject object for the Belonging Project, or <code>null</code> if there is none.
     * @throws CollaborationException If no user is logged in or 
     * a problem occurred in retrieving the Belonging Project.
     * @throws RemoteException If there was a problem connecting to the Portal.
     */
    public IProject getBelongingProject() throws CollaborationException, RemoteException;

    /** 
     * Adds the specified Member to this Role. 
     * This method will not attempt to store anything on the server.  
     * If Members are added to or removed from the Role, the 
     * Role must be stored back to the server through store().
     * @param memberID The internal Lansadex database id for the Member.
     * @param memberType The Member Type of the object being added.
     */
    public void addMember(int memberID, MemberType memberType);

    /** 
     * Add the specified Community Member to this Role. This 
     * method will not attempt to store anything on the server.  
     * If Community Members are added to or removed from this Role, 
     * the Role must be stored back to the server through store().
     * @param memberID Community ID of the member added to the role.
     * @param communityType Community Roles may be Community Guests, Community Members, or Community Managers.
     * @see CommunityMemberType
     */

    public void addCommunityMember(int memberID, CommunityMemberType communityType);

    /** 
     * Removes the specified Member from this Role. This method 
     * will not attempt to store anything on the server.  
     * If Members are added to or removed from the Role, the 
     * Role must be stored back to the server through store().
     * @param memberID The Lansadex Database id of the member.
     * @param memberType The Member Type of the object being removed. Must be the same Type as the object that was added.
     */
    public void removeMember(int memberID, MemberType memberType);

    /** 
     * Removes the specified Community Member from this Role. This 
     * method will not attempt to store anything on the server.  
     * If Community Members are added to or removed from the Role, 
     * the Role must be stored back to the server through store().
     * @param memberID Community Member ID of the member removed from the role.
     * @param communityType Community Roles may be Community Guests, Community Members, or Community Managers.
     * @see CommunityMemberType
     */
    public void removeCommunityMember(int memberID, CommunityMemberType communityType);

    /** 
     * Connects to the Portal and retrieves the Member IDs of the Members
     * that belong to the Role and are consistent with the memberType parameter.
     * This method is a remote call and throws a RemoteException.
     * @param memberType Controls the subset of members returned.
     * @return An array of internal Lansadex Member IDs.
     * @throws RemoteException If the Portal Server could not be contacted 
     * to retrieve the members.
     */
    public int[] getMemberIDs(MemberQueryType memberType) throws CollaborationException, RemoteException;

    /** 
     * Attempts to save the modifications to the Role back to 
     * the Database on the Portal Server. This method throws a 
     * <code>RemoteException</code> if the server cannot be contacted.
     * @throws RemoteException If the server cannot be contacted to save this Role.
     */
    public void store() throws CollaborationException, RemoteException;
}
