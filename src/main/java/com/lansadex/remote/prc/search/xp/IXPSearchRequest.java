/*
 * Minimal search request. The query is given as unstructured text, a filter clause, or both, and
 * execute then runs it and returns the response, declaring search, remote and illegal-state
 * failures.
 */
package com.lansadex.remote.prc.search.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.remote.prc.search.procedural.xp.XPSearchException;

public interface IXPSearchRequest {
	public abstract void setQuery(String unstructuredQueryString);

	public abstract void setQuery(IXPFilterClause filterClause);

	public abstract void setQuery(String unstructuredQueryString, IXPFilterClause filterClause);
	                                       
    public abstract IXPSearchResponse execute()
        throws XPSearchException, XPRemoteException, XPIllegalStateException ;
}
