package com.lansadex.remote.prc.search.xp;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;

/**
 * A container for a set of resulting XPSearchResults.
 * 
 */
public class XPSearchResultSet implements IXPSearchResultSet {

	/**
	 * Null until setResults is called. Calling getResults before that throws NullPointerException.
	 */
	private XPArrayList searchResults;
	
	/**
	 * Returns the list of <code>XPSearchResults</code>.
	 */
	public IXPEnumerator getResults() {	
		return searchResults.GetEnumerator();
	}

	/**
	 * Sets results.
	 * @param results
	 */
	public void setResults(XPArrayList results) {
		// The list reference itself is kept, so later changes the caller makes to it show through
		// getResults.
		this.searchResults = results;
	}
	
}
