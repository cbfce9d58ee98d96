/*
 * Sets a text query, a clause query or both; execute wraps the native response and turns native
 * search, remote and state errors into Java exceptions.
 */
package com.lansadex.remote.prc.search;

import java.rmi.RemoteException;

public interface ISearchRequest 
{

  public abstract void setQuery(String queryString);

  public abstract void setQuery(IFilterClause filterClause);

  public abstract void setQuery(String queryString,
                                IFilterClause filterClause);

  public abstract ISearchResponse execute() throws SearchException, RemoteException;

}
