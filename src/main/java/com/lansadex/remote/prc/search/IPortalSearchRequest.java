/*
 * Portal-specific search settings added to ISearchRequest; PortalSearchRequestWrapper forwards
 * each one to the native request and rethrows native argument and state errors as
 * IllegalArgumentException and IllegalStateException.
 */
package com.lansadex.remote.prc.search;

import com.lansadex.remote.prc.ObjectClass;

public interface IPortalSearchRequest
extends ISearchRequest
{

  public abstract void setLanguage(String language,
                                   boolean limitByLocale);

  public abstract void setFieldsToReturn(Field[] fields);

  public abstract void setDocFoldersToSearch(int[] folders,
                                             boolean includeSubfolders);

  public abstract void setAdminFoldersToSearch(int[] folders,
                                               boolean includeSubfolders);

  public abstract void setObjectTypesToSearch(ObjectClass[] classes);

  public abstract void setUseBestBets(boolean useBestBets);

  public abstract void setResultsCount(int firstResult,
                                       int maxResults);

  public abstract void setResultsOrderBy(Field field);

  public abstract void setOrderAscending(boolean ascending);

  /**
   * A non-null clause must come from ISearchFactory, because the implementation casts it to
   * FilterClauseWrapper; a null clause is passed on as null.
   */
  public abstract void setQuery(IFilterClause filterClause);

  public abstract void setQuery(String queryString,
                                IFilterClause filterClause);

}
