/*
 * Adapts folder operations onto the SOAP folder service. The constructor builds one stub bound to
 * the given URL, and every method then makes a single call on it. Query results go through
 * HelperClassConverter, and a RemoteException is rethrown as XPRemoteException. A null raw result
 * is returned as null without conversion.
 */
package com.lansadex.remote.prc.soap;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.procedural.xp.IXPDocumentFolderProcedures;
import com.lansadex.remote.prc.procedural.xp.XPQueryFilter;
import com.lansadex.remote.prc.procedural.xp.XPQueryResult;
import com.lansadex.remote.prc.procedural.xp.XPServiceException;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

public class DirectoryFolderProcedures implements IXPDocumentFolderProcedures {
	
	private String url;	
	/**
	 * Created once in the constructor and shared by every method, so a failed construction leaves
	 * no usable instance.
	 */
	private DirectoryFolderAPI directoryFolderAPIPort;

	public DirectoryFolderProcedures(String url) throws XPMalformedURLException {
		this.url = url;		
		URL serviceURL;
		
		// A malformed URL fails here, before any stub is requested from the locator.
		try { serviceURL = new URL(url); }
		catch(MalformedURLException me) { throw new XPMalformedURLException(me); }
		
		try {
			// The stub targets serviceURL rather than the locator's built-in default address, and
			// the locator stamps it with its WSDD port name.
			directoryFolderAPIPort = new DirectoryFolderAPIServiceLocator().getDirectoryFolderAPI(serviceURL);
		} catch (ServiceException se) { throw new XPServiceException(se); }		
	}

	public String GetVersionInfo() throws XPRemoteException {
		try { return directoryFolderAPIPort.getVersionInfo(); }
		catch(RemoteException ex) { throw new XPRemoteException(ex); }
	}

	public XPQueryResult GetFolder(String strLoginToken, int nFolderID) throws XPRemoteException {

		try	{
			
			QueryResult qrRaw = directoryFolderAPIPort.queryFolder(strLoginToken, nFolderID);
			// Returning early keeps a null reply out of the converter; callers must handle null as
			// well as an empty result.
			if (null == qrRaw)
				return null;
			
			return HelperClassConverter.QueryResultToXPQueryResult(qrRaw);
		}
		catch (RemoteException ex) {
			throw new XPRemoteException(ex);
		}
	}
	
	public XPQueryResult GetFolder(String strLoginToken, String strParentFolderPath) throws XPRemoteException {

		try	{
			
			// The path string is sent to queryFolderByPath unchanged, with no local checking or
			// normalising.
			QueryResult qrRaw = directoryFolderAPIPort.queryFolderByPath(strLoginToken, strParentFolderPath);
			if (null == qrRaw)
				return null;

			return HelperClassConverter.QueryResultToXPQueryResult(qrRaw);
		}
		catch (RemoteException ex) {
			throw new XPRemoteException(ex);
		}
	}

	public XPQueryResult GetRootFolder(String strLoginToken) throws XPRemoteException
	{
		try {
			QueryResult qrRaw = directoryFolderAPIPort.queryRootFolder(strLoginToken);
			if (null == qrRaw)
				return null;

			return HelperClassConverter.QueryResultToXPQueryResult(qrRaw);
		}
		catch (RemoteException ex) { throw new XPRemoteException(ex); }
	}

	public XPQueryResult GetSubFolders(String strLoginToken, int nParentFolderID, int nOrderBy, int nSkipRows, int nMaxRows, XPQueryFilter[] arrQueryFilters) throws XPRemoteException
	{
		try	{
			
			// Filters are converted to the SOAP QueryFilter type before the call, while ordering,
			// skip and max-row values pass through as given.
			QueryFilter arrQueryFiltersRaw[] = HelperClassConverter.XPQueryFilterArrayToQueryFilterArray(arrQueryFilters);
			QueryResult qrRaw = directoryFolderAPIPort.querySubFolders(
					strLoginToken, nParentFolderID, nOrderBy, nSkipRows, nMaxRows,arrQueryFiltersRaw);
			if (null == qrRaw)
				return null;

			return HelperClassConverter.QueryResultToXPQueryResult(qrRaw);
		}
		catch (RemoteException ex) { throw new XPRemoteException(ex); }

	}
}
