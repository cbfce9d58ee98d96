package com.lansadex.remote.prc.search;

import com.lansadex.remote.prc.search.xp.IXPSearchResponse;
import com.lansadex.remote.prc.search.xp.IXPSearchResultSet;
import com.lansadex.remote.prc.search.xp.XPSearchWarning;

/**
 * Adapts IXPSearchResponse. The counts and first index are native values returned unchanged.
 */
class SearchResponseWrapper
implements ISearchResponse
{
  private IXPSearchResponse wrappedInterface;

  SearchResponseWrapper(IXPSearchResponse wrappedInterface)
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

  public ISearchResultSet getResultSet()
  {
    // Call native method and wrap resultant native object and handle return
    // value mappings.
    IXPSearchResultSet _resultRaw = this.wrappedInterface.getResultSet();
    // A null native result set gives null.
    ISearchResultSet _result = _resultRaw == null ? null : new SearchResultSetWrapper(_resultRaw);

    return _result;
  }

  public int getFirstResultIndex()
  {
    // Call native method and handle return value mappings
    int _resultRaw = this.wrappedInterface.getFirstResultIndex();
    int _result = _resultRaw;

    return _result;
  }

  public int getReturnedCount()
  {
    // Call native method and handle return value mappings
    int _resultRaw = this.wrappedInterface.getReturnedCount();
    int _result = _resultRaw;

    return _result;
  }

  public int getTotalCount()
  {
    // Call native method and handle return value mappings
    int _resultRaw = this.wrappedInterface.getTotalCount();
    int _result = _resultRaw;

    return _result;
  }

  public SearchWarning getWarning()
  {
    // Call native method and handle return value mappings
    XPSearchWarning _resultRaw = this.wrappedInterface.getWarning();
    // The warning is rebuilt from its code through SearchWarning.parse, so only the code survives.
    // The result is null when there is no native warning.
    SearchWarning _result = _resultRaw == null ? null : SearchWarning.parse(_resultRaw.getCode());

    return _result;
  }

}
