/*
 * Adapts an IXPSearchResultSet to ISearchResultSet. getResults reads the wrapped enumerator to its
 * end and wraps each element in a PortalSearchResultWrapper. It returns those wrappers as a
 * standard java.util.Enumeration, built from a new list.
 */
package com.lansadex.remote.prc.search;

import com.lansadex.openfoundation.extension.XPEnumeratorWrapper;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.remote.prc.search.xp.IXPPortalSearchResult;
import com.lansadex.remote.prc.search.xp.IXPSearchResultSet;

import java.util.Enumeration;

class SearchResultSetWrapper implements ISearchResultSet
{
	private IXPSearchResultSet wrappedInterface;

	
	SearchResultSetWrapper(IXPSearchResultSet wrappedInterface)
	{
		this.wrappedInterface = wrappedInterface;
	}

	
	/**
	 * Package-private access to the wrapped XP-side object, for code in this package that must
	 * pass it back to XP APIs.
	 */
	Object getUnderlyingObject()
	{
		return wrappedInterface;
	}

	
	public String toString()
	{
		return wrappedInterface.toString();
	}

	
	public Enumeration getResults()
	{
		IXPEnumerator rawResults = wrappedInterface.getResults();
		
		XPArrayList nativeResults = new XPArrayList();
		// All results are wrapped before anything is returned, so the caller's Enumeration does
		// not read the raw enumerator. An element that is not an IXPPortalSearchResult fails the
		// cast with ClassCastException.
		while (rawResults.MoveNext())
		{
			IXPPortalSearchResult xpObj = (IXPPortalSearchResult)rawResults.GetCurrent();
			PortalSearchResultWrapper nativeObj = new PortalSearchResultWrapper(xpObj);
			nativeResults.Add(nativeObj);
		}
		
		IXPEnumerator nativeEnum = nativeResults.GetEnumerator();
		
		Enumeration result = new XPEnumeratorWrapper(nativeEnum);
		return result;
	}


}
