/*
 * Creates search requests and AND or OR filter clauses; a native null comes back as null.
 */
package com.lansadex.remote.prc.search;

public interface ISearchFactory
{

  public abstract IPortalSearchRequest createPortalSearchRequest();

  public abstract IFilterClause createAndFilterClause();

  public abstract IFilterClause createOrFilterClause();

}
