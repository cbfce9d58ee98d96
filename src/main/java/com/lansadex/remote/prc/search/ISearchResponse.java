/*
 * A page of results with its first index, returned and total counts, and a warning that may be
 * null.
 */
package com.lansadex.remote.prc.search;

public interface ISearchResponse 
{

  public abstract ISearchResultSet getResultSet();

  public abstract int getFirstResultIndex();

  public abstract int getReturnedCount();

  public abstract int getTotalCount();

  public abstract SearchWarning getWarning();

}
