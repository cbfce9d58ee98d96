package com.lansadex.remote.prc.collaboration.transport.client;

import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;

/**
 * Client-side contract for roles and permission checks. Each method takes the session token first.
 * The five is...ActionAllowed methods share one shape: an object id and an int action code,
 * answered with a boolean. getRole needs both the object id and the role id. Only storeRole and
 * getMembers, which take an XPRole, declare XPNullPointerException. getMembers returns user ids as
 * an int array rather than user objects. No method here declares XPIllegalArgumentException.
 */
public interface IXPCollaborationSecurityProcedures {
	//***********************************************
	//SecurityFacet
	//***********************************************
	/**
	 * Returns the role with the given role id on the given object.
	 */
	public XPRole getRole(String sessionToken, int objectId, int roleId) throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Inserts a new role or updates an existing role and returns the stored role.
	 *
	 * @param role the role to be inserted/updated
	 */
	public XPRole storeRole(String sessionToken, XPRole role) throws XPCollaborationException, XPNullPointerException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Returns true if the user is allowed to perform the requested action for a specific project.
	 */
	public boolean isProjectActionAllowed(String sessionToken, int projectId, int action) throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Returns true if the user is allowed to perform the requested action for a specific discussion.
	 */
	public boolean isDiscussionActionAllowed(String sessionToken, int discussionId, int action) throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Returns true if the user is allowed to perform the requested action for a specific document.
	 */
	public boolean isDocumentActionAllowed(String sessionToken, int documentId, int action) throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Returns true if the user is allowed to perform the requested action for a specific document folder id.
	 */
	public boolean isDocumentFolderActionAllowed(String sessionToken, int documentFolderId, int action) throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Returns true if the user is allowed to perform the requested action for a specific TaskList.
	 */
	public boolean isTaskListActionAllowed(String sessionToken, int taskListId, int action) throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Returns the User ids who are members of the Security role specified in the parameter.
	 */
	public int[] getMembers(String sessionToken, XPRole role, int objectId) throws XPCollaborationException, XPNullPointerException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

}
