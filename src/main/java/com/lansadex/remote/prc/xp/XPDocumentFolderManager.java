package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.procedural.xp.IXPDocumentFolderProcedures;
import com.lansadex.remote.prc.procedural.xp.XPObjectProperty;
import com.lansadex.remote.prc.procedural.xp.XPQueryFilter;
import com.lansadex.remote.prc.procedural.xp.XPQueryResult;

/**
 * Read-only access to document folders; every lookup calls the remote portal with the session's
 * login token.
 */
public class XPDocumentFolderManager
	implements IXPDocumentFolderManager
{
	private XPRemoteSession m_session;
	
	XPDocumentFolderManager(com.lansadex.remote.prc.xp.XPRemoteSession _session)
	{
		this.m_session = _session;
	}

	IXPDocumentFolderProcedures GetDocumentFolderProcedures()
		throws
			com.lansadex.openfoundation.util.XPMalformedURLException,
			com.lansadex.openfoundation.extension.XPRemoteException
	{
		return m_session.getDocumentFolderProcedures();
	}

	/**
	 * Retrieves the folder with the given folderID, returning the folder's properties,
	 * or null if no such folder exists
	 *	
	 * @param nFolderID The ID of the folder to retrieve
	 * @return Returns an XPObjectQueryRow with the folder's properties, or null if the
	 *         folder does not exist
	 * @throws XPPortalException Indicates that a portal-related error occurred while
	 *                               retrieving the folder
	 * @throws XPRemoteException Indicates that an error occurred while
	 *                               communicating with the remote portal
	 * @throws XPIllegalArgumentException Indicates that an argument passed to
	 *                               this method was invalid
	 */
	public IXPObjectQueryRow GetFolder(int nFolderID)
		throws
			com.lansadex.remote.prc.xp.XPPortalException,
			com.lansadex.openfoundation.extension.XPRemoteException,
			com.lansadex.openfoundation.util.XPIllegalArgumentException
	{
		// Zero is accepted; only negative IDs are rejected before any remote call.
		if (nFolderID < 0)
			throw new com.lansadex.openfoundation.util.XPIllegalArgumentException(
				"Folder ID cannot be negative."
			);
		com.lansadex.remote.prc.procedural.xp.XPQueryResult qrFolder	=
			GetDocumentFolderProcedures().GetFolder(
				m_session.getLoginToken(), nFolderID
			);
		// A null result means no such folder, and null is returned instead of throwing.
		if (qrFolder == null)
			return null;
		else
		{
			XPObjectQuery query =
				new XPObjectQuery(
					qrFolder, XPObjectClass.DocumentFolder, null
				);
			// Only the first row is used; a lookup by ID is expected to match one folder.
			return query.getRow(0);
		}
	}

	/**
	  * Gets the folder at the given path.
	  * 
	  * @param strFolderPath The path of the folder to get
	  * @return Returns an XPObjectQueryRow with the folder's properties, or null if
	  *         no folder exists at the given path
	  * @exception XPPortalException If a portal error occurs
	  * @exception XPRemoteException If communication to the portal fails
	  * @exception XPIllegalArgumentException Indicates that strFolderPath does not
	  *         start with a backslash
	  */
	public IXPObjectQueryRow GetFolder(String strFolderPath)
		throws
			com.lansadex.openfoundation.util.XPIllegalArgumentException,
			com.lansadex.remote.prc.xp.XPPortalException,
			com.lansadex.openfoundation.extension.XPRemoteException
	{
		// Throws XPNullPointerException before the prefix check, so a null path is never reported
		// as a bad prefix.
		if (null == strFolderPath)
			throw new com.lansadex.openfoundation.util.XPNullPointerException(
				"Folder path cannot be null."
			);
		// Paths are absolute and start with a backslash. The check is only on the first character,
		// so "\" alone passes.
		if (!strFolderPath.startsWith("\\"))
			throw new com.lansadex.openfoundation.util.XPIllegalArgumentException(
				"Folder path must start with a \\."
			);
		
		com.lansadex.remote.prc.procedural.xp.XPQueryResult qrFolder	=
			GetDocumentFolderProcedures().GetFolder(
				m_session.getLoginToken(), strFolderPath
			);
		if (qrFolder == null)
			return null;
		else
		{
			XPObjectQuery query =
				new XPObjectQuery(
					qrFolder, XPObjectClass.DocumentFolder, null
				);
			// As with the ID lookup, a path is expected to name one folder, and any further rows
			// are ignored.
			return query.getRow(0);
		}
	}

	/**
	 * Retrieves the root folder
	 * 
	 * @return Returns an XPObjectQueryRow with the root folder's properties, or null if -
	 * somehow - the root folder does not exist
	 * @throws XPPortalException Indicates that a portal-related error occurred while
	 *                               retrieving the root folder
	 * @throws XPRemoteException Indicates that an error occurred while
	 *                               communicating with the remote portal
	 */
	public IXPObjectQueryRow GetRootFolder()
			throws
				com.lansadex.remote.prc.xp.XPPortalException,
				com.lansadex.openfoundation.extension.XPRemoteException
	{
		com.lansadex.remote.prc.procedural.xp.XPQueryResult qrFolder	=
			GetDocumentFolderProcedures().GetRootFolder(m_session.getLoginToken());
		if (qrFolder == null)
			return null;
		else
		{
			XPObjectQuery query =
				new XPObjectQuery(
					qrFolder, XPObjectClass.DocumentFolder, null
				);
			// Returns null if the portal gives no result, rather than assuming the root always
			// exists.
			return query.getRow(0);
		}
	}

	/**
	 * Retrieves all of the subfolders immediately under the folder with the given
	 * folderID, without filtering the results
	 * 
	 * @param nFolderID The ID of the folder for which to retrieve subfolders
	 * @return Returns an IXPObjectQuery with a row for each subfolder
	 * @throws XPPortalException Indicates that a portal-related error occurred while
	 *                               retrieving the subfolders
	 * @throws XPRemoteException Indicates that an error occurred while
	 *                               communicating with the remote portal
	 */
	public IXPObjectQuery GetSubFolders(int nFolderID)
	    throws
	        com.lansadex.remote.prc.xp.XPPortalException,
	        com.lansadex.openfoundation.extension.XPRemoteException
	{
		// Passes -1 for start row and max rows, and a null sort and null filters. The null sort
		// becomes ObjectID in the overload.
		return GetSubFolders(nFolderID, -1, -1, null, null);
	}

	/**
	 * Retrieves all of the subfolders immediately under the folder with the given
	 * folderID, filtering the results using filters
	 *
	 * @param nFolderID The ID of the folder for which to retrieve subfolders
	 * @param nStartRow The first row to return
	 * @param nMaxRows The maximum number of rows to return
	 * @param sortProperty The property by which to sort the returned rows
	 * @param filters The query filters to apply to the query
	 * @return Returns an IXPObjectQuery with a row for each subfolder
	 * @throws XPPortalException Indicates that a portal-related error occurred while
	 *                               retrieving the subfolders
	 * @throws XPRemoteException Indicates that an error occurred while
	 *                               communicating with the remote portal
	 */
	public IXPObjectQuery GetSubFolders(
				int nFolderID,
				int nStartRow,
				int nMaxRows,
				com.lansadex.remote.prc.procedural.xp.XPObjectProperty sortProperty,
				com.lansadex.remote.prc.procedural.xp.XPQueryFilter[] filters
			)
	    throws
	        com.lansadex.remote.prc.xp.XPPortalException,
	        com.lansadex.openfoundation.extension.XPRemoteException
	{
		// Defaulting here keeps sortProperty.toInteger() below from failing on null.
		if (null == sortProperty)
			sortProperty = com.lansadex.remote.prc.procedural.xp.XPObjectProperty.ObjectID;
		
		// The procedure takes the sort before startRow and maxRows, which is not the order of this
		// method's parameters; keep the mapping when editing.
		com.lansadex.remote.prc.procedural.xp.XPQueryResult qrSubFolders =
			GetDocumentFolderProcedures().GetSubFolders(
				m_session.getLoginToken(),
				nFolderID,
				sortProperty.toInteger(),
				nStartRow,
				nMaxRows,
				filters
			);
		if (qrSubFolders == null)
			return null;
		else
		{
			// Unlike GetFolder, all rows are kept as a query.
			XPObjectQuery query =
				new XPObjectQuery(
					qrSubFolders, XPObjectClass.DocumentFolder, null
				);
			return query;
		}
	}
}
