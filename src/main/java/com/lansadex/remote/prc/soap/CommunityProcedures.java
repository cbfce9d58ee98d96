/*
 * Adapts the community SOAP service to IXPCommunityProcedures. The constructor parses the endpoint
 * URL and obtains a CommunityAPI stub from a new CommunityAPIServiceLocator; each method then
 * calls that stub and rethrows java.rmi.RemoteException as XPRemoteException.
 */
package com.lansadex.remote.prc.soap;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.procedural.xp.IXPCommunityProcedures;
import com.lansadex.remote.prc.procedural.xp.XPQueryResult;
import com.lansadex.remote.prc.procedural.xp.XPServiceException;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

public class CommunityProcedures implements IXPCommunityProcedures {
	private String url;
	private CommunityAPI communityAPIPort;
	/**
	 * The URL is parsed before any stub is built, so a malformed string fails with
	 * XPMalformedURLException, while a ServiceException from the locator becomes
	 * XPServiceException.
	 */
	public CommunityProcedures(String url)throws XPMalformedURLException{
		this.url = url;
		URL serviceURL = null;
		try {
			serviceURL = new URL(url);
		} catch (MalformedURLException e){
			throw new XPMalformedURLException(e);
		}
		try {
			communityAPIPort = new CommunityAPIServiceLocator().getCommunityAPI(serviceURL);
		} catch (ServiceException e) {
			throw new XPServiceException(e);
		}
	}
	
	public String GetVersionInfo() throws XPRemoteException {
		String versionInfo = null;
		try {
			versionInfo = communityAPIPort.getVersionInfo();
		} catch (RemoteException e) {
			throw new XPRemoteException(e);
		}
		return versionInfo;
	}
		
	public XPQueryResult GetCommunityPages(String strLoginToken, int nCommunityID) throws XPRemoteException {
		XPQueryResult queryResult = null;
		try {
			QueryResult qrRaw = communityAPIPort.queryCommunityPages(strLoginToken, nCommunityID);
			// A null reply from the server is returned as null without being passed to
			// HelperClassConverter.
			if(qrRaw == null) {
				return null;
			}
			queryResult = HelperClassConverter.QueryResultToXPQueryResult(qrRaw);
		} catch (RemoteException e) {
			throw new XPRemoteException(e);
		}		
		return queryResult;
	}

}
