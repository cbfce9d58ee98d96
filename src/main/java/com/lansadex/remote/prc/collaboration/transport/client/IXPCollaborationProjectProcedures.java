package com.lansadex.remote.prc.collaboration.transport.client;

import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;

/**
 * Client-side contract for projects. Each method takes the session token first. Only removeProject
 * declares XPIllegalArgumentException, and only storeProject and queryProjects declare
 * XPNullPointerException. copyProjectContent alone declares XPPermissionDeniedException and
 * XPEncodedMultipleException. It takes a content type code, name space, size limit and error
 * message prefix, and returns nothing, while copyProjectMetaData returns an XPProject.
 */
public interface IXPCollaborationProjectProcedures {

	/**Gets the project with the given identifier. */
	public XPProject getProject(String sessionToken, int projectId) throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Creates or updates the given project and returns the stored project.
	 */
	public XPProject storeProject(String sessionToken, XPProject project) throws XPCollaborationException, XPNullPointerException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Deletes the project with the given identifier.
	 */
	public void removeProject(String sessionToken, int projectId) throws XPCollaborationException, XPIllegalArgumentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Returns a subset of the projects satisfying the given filter criteria.
	 */
	public XPProject[] queryProjects(String sessionToken, XPProjectFilter filter) throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPNullPointerException, XPUndeclaredBackEndException;

	/**
	 * Copies content of the source project into the destination project.
	 */
	public void copyProjectContent(String sessionToken, int sourceProjectId, int destinationProjectId, int contentType, String nameSpace, long sizeLimit, String errorMessagePrefix) throws XPPermissionDeniedException, XPEncodedMultipleException, XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Copies the metadata of the source project to the destination project.
	 */
	public XPProject copyProjectMetaData(String sessionToken, int sourceProjectId, int destinationProjectId) throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

}
