/*
 * Implements the job procedures by forwarding to a JobAPI stub that the constructor builds once
 * from the given URL. Each call is wrapped by a PRCLogger that marks the start and end of the
 * remote call. A RemoteException is logged and then rethrown as XPRemoteException.
 */
package com.lansadex.remote.prc.soap;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.instrumentation.PRCLogger;
import com.lansadex.remote.prc.procedural.xp.IXPJobProcedures;
import com.lansadex.remote.prc.procedural.xp.XPServiceException;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

public class JobProcedures implements IXPJobProcedures
{
	private String url;
	private JobAPI jobAPIPort;
	
	/**
	 * A bad URL becomes XPMalformedURLException. A stub-creation failure becomes
	 * XPServiceException, which is not declared in the throws clause and so must be unchecked.
	 */
	public JobProcedures(String url) throws XPMalformedURLException
	{
		this.url = url;
		
		java.net.URL serviceURL;
		try {
			serviceURL = new java.net.URL(url);
		} catch (MalformedURLException e1) {
			throw new XPMalformedURLException(e1);
		}
		
		try {
			jobAPIPort = new JobAPIServiceLocator().getJobAPI(serviceURL);
		} catch (ServiceException e) {
			throw new XPServiceException(e);
		}
	}
	
	public String GetVersionInfo() throws XPRemoteException {
	    PRCLogger logger = new PRCLogger("Job", "GetVersionInfo");
        logger.BeforeRemoteCall();
		try {
			return jobAPIPort.getVersionInfo();
		} catch (RemoteException e) {
		    logger.LogException(e);
			throw new XPRemoteException(e);
		} finally{
		    logger.AfterRemoteCall();
		}
	}

	public int StartJob(String sLoginToken, int nJobID)
			throws XPRemoteException {
	    PRCLogger logger = new PRCLogger("Job", "StartJob");
        logger.BeforeRemoteCall();
		try {
			return jobAPIPort.startJob(sLoginToken, nJobID);
		} catch (RemoteException e) {
		    logger.LogException(e);
			throw new XPRemoteException(e);
		} finally {
		    logger.AfterRemoteCall();
		}
	}
}
