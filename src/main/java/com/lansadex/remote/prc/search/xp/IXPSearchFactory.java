/*
 * Creates portal search requests and filter clauses joined by AND or by OR.
 */
package com.lansadex.remote.prc.search.xp;

public interface IXPSearchFactory {
	IXPPortalSearchRequest createPortalSearchRequest();
    IXPFilterClause createAndFilterClause() ;
    IXPFilterClause createOrFilterClause();
}
