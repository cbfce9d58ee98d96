package com.lansadex.remote.prc.soap;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPCalendar;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.instrumentation.PRCLogger;
import com.lansadex.remote.prc.procedural.xp.IXPDirectoryProcedures;
import com.lansadex.remote.prc.procedural.xp.XPAccessListEntry;
import com.lansadex.remote.prc.procedural.xp.XPAccessListEntryChange;
import com.lansadex.remote.prc.procedural.xp.XPPropertyValue;
import com.lansadex.remote.prc.procedural.xp.XPQueryFilter;
import com.lansadex.remote.prc.procedural.xp.XPQueryResult;
import com.lansadex.remote.prc.procedural.xp.XPServiceException;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

/**
 * Adapts the SOAP DirectoryAPI port to IXPDirectoryProcedures. Most methods follow one shape: a
 * new PRCLogger named after the method, then BeforeRemoteCall, then the call. LogException runs
 * only on RemoteException, and AfterRemoteCall runs in finally so it fires on success and failure
 * alike. Keep this order when adding methods.
 */
public class DirectoryProcedures implements IXPDirectoryProcedures {

	/**
	 * Category name passed to every PRCLogger in this class.
	 */
	private static final String DIRECTORY = "Directory";
	private String url;
	private DirectoryAPI directoryAPIPort;

	public DirectoryProcedures(String url) throws XPMalformedURLException {
		this.url = url;
		URL serviceURL;

		// The URL is parsed first, so a malformed URL fails as XPMalformedURLException before any
		// stub is built.
		try { serviceURL = new URL(url); }
		catch(MalformedURLException me) { throw new XPMalformedURLException(me); }

		try {
			directoryAPIPort = new DirectoryAPIServiceLocator().getDirectoryAPI(serviceURL);
		}
		catch (ServiceException se) { throw new XPServiceException(se); }
	}

	/**
	 * Gets version info
	 */
	public String GetVersionInfo() throws XPRemoteException {
		// A fresh logger is created per call, so timings from concurrent calls do not share state
		// through this object.
		PRCLogger logger = new PRCLogger(DIRECTORY, "GetVersionInfo");
		logger.BeforeRemoteCall();
		String versionInfo = null;
		try {
			versionInfo = directoryAPIPort.getVersionInfo();
		}
		catch (RemoteException ex) {
			logger.LogException(ex);
			throw new XPRemoteException(ex);
		}finally{
			// Runs whether the call returned or threw, so every BeforeRemoteCall is paired with an
			// AfterRemoteCall.
			logger.AfterRemoteCall();
		}

		return versionInfo;
	}

	/**
	 * Sets information associated with mirroring of intellicasts.
	 * @param sLoginToken Token used to login to DirectoryAPI
	 * @param nLinkID ID of the intellicast
	 * @param dExpires Expiration date for the mirrored document
	 * @param dNextRefresh Next refresh date for the mirrored document
	 * @param nRefreshType Type of mirroring for the document
	 * @param nRefreshRate Refresh rate for the mirrored document
	 * @param nMissingDelayType Time interval before the next refresh attempt is made, after the intellicast fails
	 * @param nMissingDelay Time interval before the next refresh attempt is made, after the intellicast fails
	 * @param nCheckLinkOnly Flag for whether the link ought to be verified, rather than just content mirrored
	 * @throw XPRemoteException if an error occurs
	 */
	public void SetLinkRefreshInfo( String sLoginToken,
									int nLinkID, XPCalendar dExpires, XPCalendar dNextRefresh,
									int nRefreshType, int nRefreshRate,
									int nMissingDelayType, int nMissingDelay,
									int nCheckLinkOnly) throws XPRemoteException {
		PRCLogger logger = new PRCLogger(DIRECTORY, "SetLinkRefreshInfo");
		logger.BeforeRemoteCall();
		try {
			// Both calendars are unwrapped with GetUnderlyingObject before the call. A null
			// calendar throws NullPointerException here, which is not a RemoteException, so it
			// skips LogException and reaches the caller unwrapped; AfterRemoteCall still runs.
			directoryAPIPort.setLinkRefreshInfo(sLoginToken,
					nLinkID, dExpires.GetUnderlyingObject(),
					dNextRefresh.GetUnderlyingObject(),
					nRefreshType,
					nRefreshRate, nMissingDelayType, nMissingDelay,
					nCheckLinkOnly
			);
		}
		catch (RemoteException ex) {
			logger.LogException(ex);
			throw new XPRemoteException(ex);
		}finally{
			logger.AfterRemoteCall();
		}
	}

	/**
	 * Submits a URL where a document (MS-Word, HTML, etc.) can be accessed automatically for inclusion in the portal
	 * @param sLoginToken Token used to login to DirectoryAPI
	 * @param nDataSourceID Repository ID
	 * @param nParentFolderID ID of the folder under which this will be created
	 * @param sLocation URL where the document can be accessed
	 * @param sTypeID ID of the document type
	 * @param sTypeNameSpace Namespace of the document type
	 * @param sOverrideName User specified name for the document, to be displayed
	 * @param sOverrideDesc User specified description for the document, to be displayed
	 * @param sLanguage
	 * @return ID of the new document
	 * @throw XPRemoteException if an error occurs
	 */
	public int SubmitRemoteDocument(String sLoginToken,
									int nDataSourceID, int nParentFolderID, String sLocation,
									String sTypeID, String sTypeNameSpace,
									String sOverrideName, String sOverrideDesc, String sLanguage) throws XPRemoteException {
		PRCLogger logger = new PRCLogger(DIRECTORY, "SubmitRemoteDocument");
		logger.BeforeRemoteCall();
		try {
			// Single-folder variant. It maps to submitRemoteDocument, while the array overload
			// maps to submitRemoteDocumentMerge.
			return directoryAPIPort.submitRemoteDocument( sLoginToken,
					nDataSourceID, nParentFolderID, sLocation,
					sTypeID, sTypeNameSpace,
					sOverrideName, sOverrideDesc, sLanguage);
		}
		catch (RemoteException ex) {
			logger.LogException(ex);
			throw new XPRemoteException(ex);
		}
		finally{
			logger.AfterRemoteCall();
		}
	}

	/**
	 * Submits a URL where a document (MS-Word, HTML, etc.) can be accessed automatically for inclusion in the portal
	 * in a list of folders. In each of these folders, the intellicast gets associated with that the closest parent of
	 * that folder.
	 * @param sLoginToken Token used to login to DirectoryAPI
	 * @param nDataSourceID Repository ID
	 * @param nParentFolderIDArray Array of IDs of the folders under which this will be created. Under each folder,
	 * 		the intellicast will be assigned to the nearest parent managed content folder.
	 * @param sLocation URL where the document can be accessed
	 * @param sTypeID ID of the document type
	 * @param sTypeNameSpace Namespace of the document type
	 * @param sOverrideName User specified name for the document, to be displayed
	 * @param sOverrideDesc User specified description for the document, to be displayed
	 * @param sLanguage
	 * @param bMergeACLs Flag for whether ACLs should be copied from the folder to the document
	 * @return ID of the new document
	 * @throw XPRemoteException if an error occurs
	 */
	public int SubmitRemoteDocument(String sLoginToken,
									int nDataSourceID, int[] nParentFolderIDArray, String sLocation,
									String sTypeID, String sTypeNameSpace,
									String sOverrideName, String sOverrideDesc, String sLanguage,
									final boolean bMergeACLs) throws XPRemoteException {
		// Shares the logger name with the single-folder overload, so both variants are logged as
		// SubmitRemoteDocument.
		PRCLogger logger = new PRCLogger(DIRECTORY, "SubmitRemoteDocument");
		logger.BeforeRemoteCall();
		try {
			// bMergeACLs and the folder ID array are passed through unchanged.
			return directoryAPIPort.submitRemoteDocumentMerge( sLoginToken,
					nDataSourceID, nParentFolderIDArray, sLocation,
					sTypeID, sTypeNameSpace,
					sOverrideName, sOverrideDesc, sLanguage,
					bMergeACLs);
		}
		catch (RemoteException ex) {
			logger.LogException(ex);
			throw new XPRemoteException(ex);
		}
		finally{
			logger.AfterRemoteCall();
		}
	}

	/**
	 * Submits a Web Link for inclusion in the portal
	 * @param sLoginToken Token used to login to DirectoryAPI
	 * @param nDataSourceID Repository ID
	 * @param nParentFolderID ID of the folder under which this will be created
	 * @param sLocation URL of the web link
	 * @param sOverrideName User specified name for the document, to be displayed
	 * @param sOverrideDesc User specified description for the document, to be displayed
	 * @param sLanguage
	 * @return ID of the new document
	 * @throw XPRemoteException if an error occurs
	 */
	public int SubmitWebLink(String sLoginToken,
							 int nDataSourceID, int nParentFolderID, String sLocation,
							 String sOverrideName, String sOverrideDesc, String sLanguage) throws XPRemoteException {
		PRCLogger logger = new PRCLogger(DIRECTORY, "SubmitWebLink");
		logger.BeforeRemoteCall();
		try {
			// Single-folder variant. It maps to submitWebLink, while the array overload maps to
			// submitWebLinkMerge.
			return directoryAPIPort.submitWebLink( sLoginToken,
					nDataSourceID, nParentFolderID, sLocation,
					sOverrideName, sOverrideDesc, sLanguage);
		}
		catch (RemoteException ex) {
			logger.LogException(ex);
			throw new XPRemoteException(ex);
		}
		finally{
			logger.AfterRemoteCall();
		}
	}

	/**
	 * Submits a Web Link for inclusion in the portal in a list of folders
	 * @param sLoginToken Token used to login to DirectoryAPI
	 * @param nDataSourceID Repository ID
	 * @param nParentFolderIDArray Array of IDs of the folders under which this will be created
	 * @param sLocation URL of the web link
	 * @param sOverrideName User specified name for the document, to be displayed
	 * @param sOverrideDesc User specified description for the document, to be displayed
	 * @param sLanguage
	 * @param bMergeACLs Flag for whether ACLs should be merged
	 * @return ID of the new document
	 * @throw XPRemoteException if an error occurs
	 */
	public int SubmitWebLink(String sLoginToken,
							 int nDataSourceID, int[] nParentFolderIDArray, String sLocation,
							 String sOverrideName, String sOverrideDesc, String sLanguage,
							 final boolean bMergeACLs) throws XPRemoteException {
		// Shares the logger name with the single-folder overload, so both variants are logged as
		// SubmitWebLink.
		PRCLogger logger = new PRCLogger(DIRECTORY, "SubmitWebLink");
		logger.BeforeRemoteCall();
		try {
			return directoryAPIPort.submitWebLinkMerge( sLoginToken,
					nDataSourceID, nParentFolderIDArray, sLocation,
					sOverrideName, sOverrideDesc, sLanguage,
					bMergeACLs);
		}
		catch (RemoteException ex) {
			logger.LogException(ex);
			throw new XPRemoteException(ex);
		}
		finally{
			logger.AfterRemoteCall();
		}
	}

	/**
	 * Queries for properties of a specific document
	 * @param sLoginToken Token used to login to DirectoryAPI
	 * @param nCardID ID of the document
	 * @return Array of document properties and values
	 * @throw XPRemoteException if an error occurs
	 */
	public XPPropertyValue[] QueryProperties(String sLoginToken, int nCardID) throws XPRemoteException {
		PRCLogger logger = new PRCLogger(DIRECTORY, "QueryProperties");
		logger.BeforeRemoteCall();
		try {
			// The conversion to XP types happens inside the try block, so AfterRemoteCall also
			// covers it.
			PropertyValue[]	raw = directoryAPIPort.queryDocumentProperties(sLoginToken, nCardID);
			return HelperClassConverter.PropertyValuesToXPPropertyValues(raw);
		}
		catch (RemoteException ex) {
			logger.LogException(ex);
			throw new XPRemoteException(ex);
		}
		finally{
			logger.AfterRemoteCall();
		}
	}

	/**
	 * Updates properties of a specific document
	 * @param sLoginToken Token used to login to DirectoryAPI
	 * @param nCardID ID of the document
	 * @param newProperties New properties to be set for the document
	 * @throw XPRemoteException if an error occurs
	 */
	public void UpdateDocument(String sLoginToken, int nCardID, XPPropertyValue[] newProperties) throws XPRemoteException {
		PRCLogger logger = new PRCLogger(DIRECTORY, "UpdateDocument");
		logger.BeforeRemoteCall();
		try {
			// The properties are converted before the call because the port takes SOAP
			// PropertyValue types. Since this happens inside the try block, AfterRemoteCall still
			// runs if the conversion throws.
			PropertyValue[] convertedProps = HelperClassConverter.XPPropertyValuesToPropertyValues(newProperties);
			directoryAPIPort.updateDocument(sLoginToken, nCardID, convertedProps);
		}
		catch (RemoteException ex) {
			logger.LogException(ex);
			throw new XPRemoteException(ex);
		}
		finally{
			logger.AfterRemoteCall();
		}
	}

	/**
	 * Updates properties of a specific document and/or with reindexing.
	 * @param sLoginToken Token used to login to DirectoryAPI
	 * @param nCardID ID of the document
	 * @param newProperties New properties to be set for the document
	 * @param fullContentReindex Flag for whether the full content is reindexed
	 * @throw XPRemoteException if an error occurs
	 */
	public void UpdateDocumentRefresh( String sLoginToken,
									   int nCardID, XPPropertyValue[] newProperties, final boolean fullContentReindex)
			throws XPRemoteException {
		PRCLogger logger = new PRCLogger(DIRECTORY, "UpdateDocumentRefresh");
		logger.BeforeRemoteCall();
		try {
			// Same conversion as UpdateDocument. The only difference is the fullContentReindex
			// flag passed through to updateDocumentRefresh.
			PropertyValue[] convertedProps = HelperClassConverter.XPPropertyValuesToPropertyValues(newProperties);
			directoryAPIPort.updateDocumentRefresh(sLoginToken, nCardID, convertedProps, fullContentReindex);
		}
		catch (RemoteException ex) {
			logger.LogException(ex);
			throw new XPRemoteException(ex);
		}
		finally{
			logger.AfterRemoteCall();
		}
	}

	/**
	 * Deletes documents
	 * @param sLoginToken Token used to login to DirectoryAPI
	 * @param nCardID IDs of the documents to be deleted
	 * @throw XPRemoteException if an error occurs
	 */
	public void DeleteDocuments(String sLoginToken, int[] nCardID) throws XPRemoteException {
		PRCLogger logger = new PRCLogger(DIRECTORY, "DeleteDocuments");
		logger.BeforeRemoteCall();
		try {
			// The ID array is passed through as given. Any handling of empty or duplicate IDs is
			// left to the server.
			directoryAPIPort.deleteDocuments(sLoginToken, nCardID);
		}
		catch (RemoteException ex) {
			logger.LogException(ex);
			throw new XPRemoteException(ex);
		}
		finally{
			logger.AfterRemoteCall();
		}
	}

	/**
	 * Add a document to a set of folders
	 * @param sLoginToken Token used to login to DirectoryAPI
	 * @param nCardID ID of the document
	 * @param aFolderIDs Array of ID's of folders
	 * @throw XPRemoteException if an error occurs
	 */
	public void AddCardToFolders(String sLoginToken, int nCardID, int[] aFolderIDs) throws XPRemoteException {
		PRCLogger logger = new PRCLogger(DIRECTORY, "AddCardToFolders");
		logger.BeforeRemoteCall();
		try {
			// The folder ID array is passed through as given, with no local deduplication.
			directoryAPIPort.addCardToFolders(sLoginToken, nCardID, aFolderIDs);
		}
		catch (RemoteException ex) {
			logger.LogException(ex);
			throw new XPRemoteException(ex);
		}
		finally{
			logger.AfterRemoteCall();
		}
	}

	/**
	 * Runs a query on the specified folder, for documents which meet the specified filter criteria.
	 * @param sLoginToken Token used to login to DirectoryAPI
	 * @param nFolderID ID of the folder
	 * @param showUnapproved Flag for whether unapproved documents are included
	 * @param nOrderBy Ordering constant
	 * @param nSkipRows Number of rows to skip
	 * @param nMaxRows Maximum number of rows to be returned
	 * @param aQueryFilters Array of filters to be applied to the documents
	 * @return Results of the query
	 * @throw XPRemoteException if an error occurs
	 */
	public XPQueryResult QueryForDocuments( String sLoginToken, int nFolderID, boolean showUnapproved,
			int nOrderBy, int nSkipRows, int nMaxRows, XPQueryFilter[] aQueryFilters) throws XPRemoteException {
		PRCLogger logger = new PRCLogger(DIRECTORY, "QueryForDocuments");
		logger.BeforeRemoteCall();
		try {

			// Filters are converted to SOAP types before the remote call.
			QueryFilter[] aQueryFiltersRaw = HelperClassConverter.XPQueryFilterArrayToQueryFilterArray(aQueryFilters);
			// The port takes this flag as an int, so true becomes 1 and false becomes 0.
			final int nShowUnapproved = showUnapproved ? 1 : 0;

			final QueryResult queryResultRaw = directoryAPIPort.queryForDocuments(
					sLoginToken, nFolderID,nShowUnapproved,
					nOrderBy, nSkipRows, nMaxRows, aQueryFiltersRaw
			);

			return HelperClassConverter.QueryResultToXPQueryResult(queryResultRaw);
		}
		catch (RemoteException ex) {
			logger.LogException(ex);
			throw new XPRemoteException(ex);
		}
		finally{
			logger.AfterRemoteCall();
		}
	}

	/**
	 * Get the paths for a given card
	 * @param sLoginToken Token used to login to DirectoryAPI
	 * @param nCardID Card ID
	 * @return QueryResult containing the available paths
	 * @throw XPRemoteException if an error occurs
	 */
	public XPQueryResult QueryDocumentPaths( String sLoginToken, int nCardID ) throws XPRemoteException {
		PRCLogger logger = new PRCLogger(DIRECTORY, "QueryDocumentPaths");
		logger.BeforeRemoteCall();
		try {
			final QueryResult queryResultRaw = directoryAPIPort.queryDocumentPaths(sLoginToken, nCardID);
			return HelperClassConverter.QueryResultToXPQueryResult(queryResultRaw);
		}
		catch (RemoteException ex) {
			logger.LogException(ex);
			throw new XPRemoteException(ex);
		}
		finally{
			logger.AfterRemoteCall();
		}
	}

	/**
	 * Applies a list of ACL Entry changes to a specific object
	 * @param sLoginToken Token used to login to DirectoryAPI
	 * @param nClassID Class ID of the object
	 * @param nObjectID Object ID of the object
	 * @param aChangeSchedule List of gentities and their permissions to be updated
	 * @throw XPRemoteException if an error occurs
	 */
	public void UpdateACL( String sLoginToken, int nClassID, int nObjectID, XPAccessListEntryChange[] aChangeSchedule)
			throws XPRemoteException {
		PRCLogger logger = new PRCLogger(DIRECTORY, "UpdateACL");
		logger.BeforeRemoteCall();
		try {
			// The change schedule is converted to SOAP AccessListEntryChange types inside the try
			// block, so AfterRemoteCall covers a failed conversion too.
			AccessListEntryChange[] changes = HelperClassConverter.XPAccessListEntryChangesToAccessListEntryChanges(aChangeSchedule);
			directoryAPIPort.updateACL(sLoginToken, nClassID, nObjectID, changes);
		}
		catch (RemoteException ex) {
			logger.LogException(ex);
			throw new XPRemoteException(ex);
		}
		finally{
			logger.AfterRemoteCall();
		}
	}

	/**
	 * Gets ACLs from an object
	 * @param sLoginToken Token used to login to DirectoryAPI
	 * @param nClassID Class ID of the object
	 * @param nObjectID Object ID of the object
	 * @return XPAccessListEntry[] of ACLs
	 * @throw XPRemoteException if an error occurs
	 */
	public XPAccessListEntry[] QueryACL( String sLoginToken, int nClassID, int nObjectID)
			throws XPRemoteException {
		PRCLogger logger = new PRCLogger(DIRECTORY, "QueryACL");
		logger.BeforeRemoteCall();
		try {
			AccessListEntry[] nativeResult;
			nativeResult = directoryAPIPort.queryACL(sLoginToken, nClassID, nObjectID);
			// The SOAP entries are converted to XP entries before they are returned.
			XPAccessListEntry[] xpResult = HelperClassConverter.AccessListEntriesToXPAccessListEntries(nativeResult);
			return xpResult;
		}
		catch (RemoteException ex) {
			logger.LogException(ex);
			throw new XPRemoteException(ex);
		}
		finally{
			logger.AfterRemoteCall();
		}
	}

	/**
	 * Sets refresh rate for the specified intellicast
	 * @param sLoginToken Token used to login to DirectoryAPI
	 * @param nLinkID ID of the intellicast link
	 * @param nRefreshRate Refresh interval
	 * @param nRefreshRateUnit Units of the refresh interval
	 * @param bDoNotRefreshProperties Flag for whether properties are left unrefreshed
	 * @throw XPRemoteException if an error occurs
	 */
	public void SetRefreshRate( final String sLoginToken,
								final int nLinkID, final int nRefreshRate, final int nRefreshRateUnit,
								final boolean bDoNotRefreshProperties) throws XPRemoteException
	{
		PRCLogger logger = new PRCLogger(DIRECTORY, "SetRefreshRate");
		logger.BeforeRemoteCall();
		try {
			// Unlike showUnapproved in QueryForDocuments, this flag is sent to the port as a
			// boolean.
			directoryAPIPort.setRefreshRate(sLoginToken, nLinkID, nRefreshRate, nRefreshRateUnit, bDoNotRefreshProperties);
		}
		catch (RemoteException ex) {
			logger.LogException(ex);
			throw new XPRemoteException(ex);
		}
		finally{
			logger.AfterRemoteCall();
		}

	}

	/**
	 * Set delay before the specified batch document is deleted as a broken link.
	 * @param sLoginToken Token used to login to DirectoryAPI
	 * @param nLinkID ID of the intellicast link
	 * @throw XPRemoteException if an error occurs
	 */
	public void SetBrokenLinkDeletionTime(	final String sLoginToken,
											final int nLinkID, final int nMissingDelay, final int nMissingDelayUnit)
			throws XPRemoteException
	{
		PRCLogger logger = new PRCLogger(DIRECTORY, "SetBrokenLinkDeletionTime");
		logger.BeforeRemoteCall();
		try {
			// Delay and unit are passed in that order, matching the rate and unit order used by
			// SetRefreshRate.
			directoryAPIPort.setBrokenLinkDeletionTime(sLoginToken, nLinkID, nMissingDelay, nMissingDelayUnit);
		}
		catch (RemoteException ex) {
			logger.LogException(ex);
			throw new XPRemoteException(ex);
		}
		finally{
			logger.AfterRemoteCall();
		}
	}

	/**
	 * Set expiration date for the specified intellicast
	 * @param sLoginToken Token used to login to DirectoryAPI
	 * @param nLinkID ID of the intellicast link
	 * @throw XPRemoteException if an error occurs
	 */
	public void SetExpirationDate( final String sLoginToken,
								   final int nLinkID, final Object xpExpires ) throws XPRemoteException
	{
		PRCLogger logger = new PRCLogger(DIRECTORY, "SetExpirationDate");
		logger.BeforeRemoteCall();
		try {
			// xpExpires is declared as Object, so it first goes through xpObjectToNativeObject. An
			// XPDateTime is unwrapped; anything else, including null, is sent as is.
			directoryAPIPort.setExpirationDate(sLoginToken, nLinkID, xpObjectToNativeObject(xpExpires));
		}
		catch (RemoteException ex) {
			logger.LogException(ex);
			throw new XPRemoteException(ex);
		}
		finally{
			logger.AfterRemoteCall();
		}
	}

	/**
	 * Returns the native object underlying input XP object as per the mapping.
	 * @param input Input object that may be an XP object
	 * @return If the input object is an XP object, the corresponding native object. Else, the input object itself.
	 */
	private static Object xpObjectToNativeObject(Object input) {
		// Null input gives null output.
		if (null == input)
			return null;

		// Only XPDateTime is unwrapped. Every other type, XP or not, is returned unchanged.
		if (input instanceof XPDateTime)
			return ((XPDateTime)input).GetUnderlyingObject();

		return input;
	}
}
