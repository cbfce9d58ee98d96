package com.lansadex.remote.prc.soap;

/**
 * This is the wsdl formatted Java interface to access the lansadex 
 * built in query api
 *
 */
public interface QueryAPIService extends javax.xml.rpc.Service {
		/**
		 * Default address used by the no-argument getQueryAPI.
		 */
		String getQueryAPIAddress();
		QueryAPI getQueryAPI() throws javax.xml.rpc.ServiceException;
		QueryAPI getQueryAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
