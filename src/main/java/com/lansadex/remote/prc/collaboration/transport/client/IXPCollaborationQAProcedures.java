package com.lansadex.remote.prc.collaboration.transport.client;

import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;

/**
 * Both removals take projectNamePrefix as an int and return nothing. Neither declares
 * XPIllegalArgumentException or XPNullPointerException.
 */
public interface IXPCollaborationQAProcedures {
	// ***********************************************
	// FOR QA TOOL ONLY
	// ***********************************************
	/**
	 * Removes projects by name.
	 * @param projectNamePrefix the given prefix.
	 */
	public void removeProjectByName(String sessionToken, int projectNamePrefix) throws XPCollaborationException,  XPAuthorizationException,  XPTransportException, XPUndeclaredBackEndException;

	/**
	 * Removes projects by name prefix.
	 * @param projectNamePrefix the given project name prefix.
	 */
	public void removeProjectByPrefix(String sessionToken, int projectNamePrefix) throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException;

}
