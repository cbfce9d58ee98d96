/*
 * Implements the my-pages procedures by forwarding to a MyPagesAPI stub built once from the given
 * URL. It does no logging. GetMyPages converts the raw result with HelperClassConverter, which
 * transposes its column-major data into rows.
 */
package com.lansadex.remote.prc.soap;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.procedural.xp.IXPMyPagesProcedures;
import com.lansadex.remote.prc.procedural.xp.XPQueryResult;
import com.lansadex.remote.prc.procedural.xp.XPServiceException;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

public class MyPagesProcedures implements IXPMyPagesProcedures
{
	private String url;
	private MyPagesAPI myPagesAPIPort;
	
	/**
	 * URL and stub-creation failures are wrapped the same way as in JobProcedures:
	 * XPMalformedURLException for the URL, and unchecked XPServiceException for the stub.
	 */
	public MyPagesProcedures(String url) throws XPMalformedURLException
	{
		this.url = url;
		
		java.net.URL serviceURL;
		try {
			serviceURL = new java.net.URL(url);
		} catch (MalformedURLException e1) {
			throw new XPMalformedURLException(e1);
		}
		
		try {
			myPagesAPIPort = new MyPagesAPIServiceLocator().getMyPagesAPI(serviceURL);
		} catch (ServiceException e) {
			throw new XPServiceException(e);
		}
	}
	
	public String GetVersionInfo() throws XPRemoteException {
		try {
			return myPagesAPIPort.getVersionInfo();
		} catch (RemoteException e) {
			throw new XPRemoteException(e);
		}
	}

	public XPQueryResult GetMyPages(String strLoginToken, int nUserID)
			throws XPRemoteException {
		try {
			QueryResult qrRaw = myPagesAPIPort.queryMyPages(strLoginToken, nUserID);
			
			// A null result is returned here instead of being passed to
			// QueryResultToXPQueryResult, which would throw on null.
			if(qrRaw == null) {
			    return null;
			}
			XPQueryResult queryResult = HelperClassConverter.QueryResultToXPQueryResult(qrRaw);
			return queryResult;
			
		} catch (RemoteException e) {
			throw new XPRemoteException(e);
		}
	}
}
