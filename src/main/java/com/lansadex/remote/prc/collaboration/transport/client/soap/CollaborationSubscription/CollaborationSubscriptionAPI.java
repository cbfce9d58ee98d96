package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSubscription;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * Service view of the subscription API. Proxies come either from the default address or from an
 * explicit endpoint URL.
 */
public interface CollaborationSubscriptionAPI extends Service {

	/**
	 * Gets the API web service address through which remote calls are made
	 * 
	 * @return the service address
	 */
	public String getCollaborationSubscriptionAPIAddress();

	/**
	 * Gets a proxy to the API allowing direct communication via the web
	 * services
	 * 
	 * @return the API proxy
	 * @throws ServiceException
	 */
	public ICollaborationSubscriptionProcedures getCollaborationSubscriptionAPI()
			throws ServiceException;

	/**
	 * Gets a proxy to the API allowing direct communication via the web
	 * services
	 * 
	 * @param portAddress the endpoint to call
	 * @return the API proxy
	 * @throws ServiceException
	 */
	public ICollaborationSubscriptionProcedures getCollaborationSubscriptionAPI(
			URL portAddress) throws ServiceException;
}
