package com.lansadex.remote.prc.soap;

/**
 * This is the wsdl formatted Java interface to access the lansadex 
 * query interface api
 *
 */
public interface QueryInterfaceAPIService extends javax.xml.rpc.Service {
		String getQueryInterfaceAPIAddress();
		QueryInterfaceAPI getQueryInterfaceAPI() throws javax.xml.rpc.ServiceException;
		/**
		 * The caller supplies the endpoint here; the other getter takes no address.
		 */
		QueryInterfaceAPI getQueryInterfaceAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
