package com.lansadex.remote.prc.search;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.remote.prc.search.procedural.xp.XPSearchException;
import com.lansadex.remote.prc.search.xp.IXPFilterClause;
import com.lansadex.remote.prc.search.xp.IXPSearchRequest;
import com.lansadex.remote.prc.search.xp.IXPSearchResponse;

import java.rmi.RemoteException;

/**
 * Base adapter for IXPSearchRequest. Its setQuery overloads map no native exception, while execute
 * maps search, remote and state errors.
 */
class SearchRequestWrapper
implements ISearchRequest
{
  private IXPSearchRequest wrappedInterface;

  SearchRequestWrapper(IXPSearchRequest wrappedInterface)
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

  public void setQuery(String queryString)
  {
    // Convert parameters from Java SDK wrapper classes to native objects
    String _queryString  = queryString;

    this.wrappedInterface.setQuery(_queryString);
    
    // Handle return value
    return;
  }

  public void setQuery(IFilterClause filterClause)
  {
    // Convert parameters from Java SDK wrapper classes to native objects
    IXPFilterClause _filterClause = (filterClause == null) ? null : (IXPFilterClause)((FilterClauseWrapper)filterClause).getUnderlyingObject();

    this.wrappedInterface.setQuery(_filterClause);
    
    // Handle return value
    return;
  }

  public void setQuery(String queryString,
                       IFilterClause filterClause)
  {
    // Convert parameters from Java SDK wrapper classes to native objects
    String _queryString  = queryString;
    IXPFilterClause _filterClause = (filterClause == null) ? null : (IXPFilterClause)((FilterClauseWrapper)filterClause).getUnderlyingObject();

    this.wrappedInterface.setQuery(_queryString, _filterClause);
    
    // Handle return value
    return;
  }

  public ISearchResponse execute()
    throws
    SearchException,
    RemoteException
  {
    try
    {
      // Call native method and wrap resultant native object and handle return
      // value mappings.
      IXPSearchResponse _resultRaw = this.wrappedInterface.execute();
      // A null native response gives null rather than a wrapper.
      ISearchResponse _result = _resultRaw == null ? null : new SearchResponseWrapper(_resultRaw);

      return _result;
    }
    catch (XPSearchException searchException)
    {
      // Convert exception to equivalent Java SDK wrapper class
      throw new SearchException(searchException.getCode(), searchException.GetMessage(), searchException.getDetail());
    }
    catch (XPRemoteException remoteException)
    {
      // Convert exception to equivalent Java SDK wrapper class
      throw (RemoteException)remoteException.GetInnerException();
    }
    catch (XPIllegalStateException stateException)
    {
      // Convert exception to equivalent Java SDK wrapper class
      throw new IllegalStateException(stateException.GetMessage());
    }
  }

}
