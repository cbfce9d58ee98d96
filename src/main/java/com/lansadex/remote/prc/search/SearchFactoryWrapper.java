package com.lansadex.remote.prc.search;

import com.lansadex.remote.prc.search.xp.IXPFilterClause;
import com.lansadex.remote.prc.search.xp.IXPPortalSearchRequest;
import com.lansadex.remote.prc.search.xp.IXPSearchFactory;

/**
 * The only public wrapper in this package. Requests and clauses it creates are package-private
 * wrapper types, and setQuery and addClause cast back to them.
 */
public class SearchFactoryWrapper
implements ISearchFactory
{
  private IXPSearchFactory wrappedInterface;

  public SearchFactoryWrapper(IXPSearchFactory wrappedInterface)
  {
    this.wrappedInterface = wrappedInterface;
  }

  Object getUnderlyingObject()
  {
    return this.wrappedInterface;
  }

  public String toString()
  {
    return this.wrappedInterface.toString();
  }

  public IPortalSearchRequest createPortalSearchRequest()
  {
    // Call native method and wrap resultant native object and handle return
    // value mappings.
    IXPPortalSearchRequest _resultRaw = this.wrappedInterface.createPortalSearchRequest();
    // A null from the native factory gives null, not a wrapper around null.
    IPortalSearchRequest _result = _resultRaw == null ? null : new PortalSearchRequestWrapper(_resultRaw);

    return _result;
  }

  public IFilterClause createAndFilterClause()
  {
    // Call native method and wrap resultant native object and handle return
    // value mappings.
    IXPFilterClause _resultRaw = this.wrappedInterface.createAndFilterClause();
    // The AND and OR factories differ only in which native method builds the clause.
    IFilterClause _result = _resultRaw == null ? null : new FilterClauseWrapper(_resultRaw);

    return _result;
  }

  public IFilterClause createOrFilterClause()
  {
    // Call native method and wrap resultant native object and handle return
    // value mappings.
    IXPFilterClause _resultRaw = this.wrappedInterface.createOrFilterClause();
    IFilterClause _result = _resultRaw == null ? null : new FilterClauseWrapper(_resultRaw);

    return _result;
  }

}
