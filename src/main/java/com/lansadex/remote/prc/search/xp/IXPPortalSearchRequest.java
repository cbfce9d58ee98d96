/*
 * Extends the basic search request with portal settings: language and locale limit, returned
 * fields, document and admin folder scopes, object types, best bets, paging window and result
 * order. Setters declare XPIllegalArgumentException for rejected values, and several declare
 * XPIllegalStateException.
 */
package com.lansadex.remote.prc.search.xp;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.remote.prc.xp.XPObjectClass;

public interface IXPPortalSearchRequest extends IXPSearchRequest {
	
	public abstract void setLanguage(String locale, boolean limitResultsToLocale)
    throws XPIllegalArgumentException;

	public abstract void setFieldsToReturn(XPField[] fields)
    throws XPIllegalArgumentException;

	/**
	 * The folder IDs and the subfolder flag are given together in one call.
	 */
	public abstract void setDocFoldersToSearch(int[] folderIDs, boolean includeSubFolders)
    throws XPIllegalStateException, XPIllegalArgumentException ;

	public abstract void setAdminFoldersToSearch(int[] folderIDs, boolean includeSubFolders)
     throws XPIllegalStateException , XPIllegalArgumentException ;

	public abstract void setObjectTypesToSearch(XPObjectClass[] xpObjectClass)
        throws XPIllegalArgumentException;

	public abstract void setUseBestBets(boolean bestBets)
        throws XPIllegalStateException;

	/**
	 * Sets the paging window in one call: the first result index and the most results to return.
	 */
	public abstract void setResultsCount(int firstResultToReturn, int maxResultsToReturn)
        throws XPIllegalArgumentException;

	public abstract void setResultsOrderBy(XPField field)
        throws XPIllegalArgumentException;

	public abstract void setOrderAscending(boolean ascending);

	/**
	 * Redeclares the inherited overload with XPIllegalStateException; Java allows an override to
	 * add only unchecked exceptions, so that exception must be unchecked.
	 */
	public abstract void setQuery(IXPFilterClause filterClause)
        throws XPIllegalStateException;

	public abstract void setQuery(String unstructuredQueryString,
         IXPFilterClause filterClause)
	        throws XPIllegalStateException;

}
