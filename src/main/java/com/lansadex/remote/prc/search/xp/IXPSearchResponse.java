/*
 * Read-only view of one page of results: the result set, first index, returned count, total match
 * count and warning.
 */
package com.lansadex.remote.prc.search.xp;

public interface IXPSearchResponse {		
		public IXPSearchResultSet getResultSet();		
		public int getFirstResultIndex();
		public int getReturnedCount();
		public int getTotalCount();
		public XPSearchWarning getWarning();		
}
