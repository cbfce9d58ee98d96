package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion;

import javax.xml.rpc.Service;

/**
 * Service interface for the WSDL service CollaborationDiscussionAPI
 */

public interface CollaborationDiscussionAPI extends Service {
	/**
	 * Returns the address, location (URI) for the default port for the WSDL
	 * Service port named CollaborationDiscussionAPI
	 * 
	 * @return String the default port address
	 */
	public String getCollaborationDiscussionAPIAddress();

	/**
	 * Returns the default port for the WSDL Service port named
	 * CollaborationDiscussionAPI
	 * 
	 * @return ICollaborationDiscussionProcedures the default port
	 */
	public ICollaborationDiscussionProcedures getCollaborationDiscussionAPI()
			throws javax.xml.rpc.ServiceException;

	/**
	 * Returns the ICollaborationDiscussionProcedures stub object for the WSDL
	 * Service port named CollaborationDiscussionAPI
	 * 
	 * @param portAddress
	 *            the port address as a URL
	 * @return ICollaborationDiscussionProcedures the default port for the
	 *         address
	 */
	public ICollaborationDiscussionProcedures getCollaborationDiscussionAPI(
			java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
