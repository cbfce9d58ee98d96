/*
 * Holds one page of search results along with the paging state that goes with it: a completion
 * flag, an index and the provider's search cookie. All values are set once in the constructor and
 * only read after that; the list and the array are stored as given.
 */
package com.lansadex.security.client.impl.entity;

import java.util.List;

public class PagedResultInfo<E>
{
	
	private byte[] searchCookie;
	private int index;
	private List<E> results;
	private boolean searchComplete;
	
	public PagedResultInfo(List<E> results, boolean searchComplete, int index, byte[] searchCookie) {
		super();
		this.searchCookie = searchCookie;
		this.index = index;
		this.results = results;
		this.searchComplete = searchComplete;
	}
	
	public int getIndex() {
		return index;
	}


	public List<E> getResults() {
		return results;
	}

	public boolean isSearchComplete() {
		return searchComplete;
	}

	public byte[] getSearchCookie() {
		return searchCookie;
	}
	
}
