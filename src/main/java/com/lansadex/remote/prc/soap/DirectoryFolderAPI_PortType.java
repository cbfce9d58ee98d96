package com.lansadex.remote.prc.soap;

/**
 * Public DirectoryFolderAPI interface PRC endpoint procedures
 */
public interface DirectoryFolderAPI_PortType extends java.rmi.Remote
{


	// SOAP procedure declarations

	/**
	 * Queries the Root Folder.
	 * Name of query folder is "Folder"
	 * Properties returned are ID, Name, Path, Description, #subfolders, #documents.
	 * Also returns cards.
	 * Properties returned for cards are ID and Name.
	 *
	 * @param strLoginToken Token used to login to DirectoryAPI
	 * @return QueryResult (Conforms to schema queryResult.xsd)
	 * @throws RemoteException, more details in <i>exceptionCode</i> and <i>exceptionText</i>
	 */
	QueryResult queryRootFolder(String strLoginToken)
		throws java.rmi.RemoteException;

	/**
	 * Queries the Folder.
	 * Name of query folder is "Folder"
	 * Properties returned are ID, Name, Path, Description, #subfolders, #documents.
	 * Also returns cards.
	 * Properties returned for cards are ID and Name.
	 *
	 * @param strLoginToken Token used to login to DirectoryAPI
	 * @param nFolderID ID of the folder to be queried
	 * @return QueryResult (Conforms to schema queryResult.xsd)
	 * @throws RemoteException, more details in <i>exceptionCode</i> and <i>exceptionText</i>
	 */
	QueryResult queryFolder(String strLoginToken,
							int nFolderID)
		throws java.rmi.RemoteException;

	/**
	 * Queries the Folder.
	 * Name of query folder is "Folder"
	 * Properties returned are ID, Name, Path, Description, #subfolders, #documents.
	 * Also returns cards.
	 * Properties returned for cards are ID and Name.
	 *
	 * @param strLoginToken Token used to login to DirectoryAPI
	 * @param strFolderPath Path of the folder to be queried
	 * @return QueryResult (Conforms to schema queryResult.xsd)
	 * @throws RemoteException, more details in <i>exceptionCode</i> and <i>exceptionText</i>
	 */
	QueryResult queryFolderByPath(String strLoginToken,
							  String strFolderPath)
		throws java.rmi.RemoteException;

	/**
	 * Queries subfolders of the Folder.
	 * Name of query folder is "Folder"
	 * Properties returned are ID, Name, Path, Description, #subfolders, #documents.
	 * Also returns cards.
	 * Properties returned for cards are ID and Name.
	 *
	 * @param strLoginToken Token used to login to DirectoryAPI
	 * @param nParentFolderID ID of the folder whose subfolders are queried
	 * @param nOrderBy Order By clause
	 * @param nSkipRows Number of rows to be skipped
	 * @param nMaxRows Maximum number of rows to be shown
	 * @param queryFilters Filters to be applied on the query
	 * @return QueryResult (Conforms to schema queryResult.xsd)
	 * @throws RemoteException, more details in <i>exceptionCode</i> and <i>exceptionText</i>
	 */
	QueryResult querySubFolders(String strLoginToken,
								int nParentFolderID,
								int nOrderBy,
								int nSkipRows,
								int nMaxRows,
								QueryFilter[] queryFilters)
		throws java.rmi.RemoteException;

	/**
	 * Gets version information
	 *
	 * @return VersionInfo
	 * @throws RemoteException, more details in <i>exceptionCode</i> and <i>exceptionText</i>
	 */
	String getVersionInfo()
		throws java.rmi.RemoteException;

}
