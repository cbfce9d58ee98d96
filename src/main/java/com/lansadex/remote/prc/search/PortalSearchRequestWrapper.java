package com.lansadex.remote.prc.search;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.remote.prc.ObjectClass;
import com.lansadex.remote.prc.search.xp.IXPFilterClause;
import com.lansadex.remote.prc.search.xp.IXPPortalSearchRequest;
import com.lansadex.remote.prc.search.xp.XPField;
import com.lansadex.remote.prc.xp.XPObjectClass;

/**
 * Keeps its own reference typed as IXPPortalSearchRequest for the portal-only calls. The
 * superclass holds the same object as an IXPSearchRequest. Each native XPIllegalArgumentException
 * or XPIllegalStateException is rethrown as the matching Java exception with its message kept.
 */
class PortalSearchRequestWrapper
extends SearchRequestWrapper
implements IPortalSearchRequest
{
  private IXPPortalSearchRequest wrappedInterface;

  PortalSearchRequestWrapper(IXPPortalSearchRequest wrappedInterface)
  {
    super(wrappedInterface);
    // The superclass field is private and typed only as IXPSearchRequest, so this subclass stores
    // the object again.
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

  public void setLanguage(String language,
                          boolean limitByLocale)
  {
    try
    {
      // Convert parameters from Java SDK wrapper classes to native objects
      String _language      = language;
      boolean _limitByLocale  = limitByLocale;

      this.wrappedInterface.setLanguage(_language, _limitByLocale);
      
      // Handle return value
      return;
    }
    catch (XPIllegalArgumentException e)
    {
      // Convert exception to equivalent Java SDK wrapper class
      throw new IllegalArgumentException(e.GetMessage());
    }
  }

  public void setFieldsToReturn(Field[] fields)
  {
    try
    {
      // Convert parameters from Java SDK wrapper classes to native objects
      XPField[] _properties  = new XPField[fields.length];

      for(int i = 0; i < fields.length; i++)
      {
        XPField temp = fields[i].getUnderlyingObject();

        _properties[i] = temp;
      }

      this.wrappedInterface.setFieldsToReturn(_properties);
      
      // Handle return value
      return;
    }
    catch (XPIllegalArgumentException e)
    {
      // Convert exception to equivalent Java SDK wrapper class
      throw new IllegalArgumentException(e.GetMessage());
    }
  }

  public void setDocFoldersToSearch(int[] folders,
                                    boolean includeSubfolders)
  {
    try
    {
      // Convert parameters from Java SDK wrapper classes to native objects
      int[] _folders     = folders;
      boolean _includeSubfolders  = includeSubfolders;

      this.wrappedInterface.setDocFoldersToSearch(_folders, _includeSubfolders);
      
      // Handle return value
      return;
    }
    catch (XPIllegalStateException stateException)
    {
      // Convert exception to equivalent Java SDK wrapper class
      throw new IllegalStateException(stateException.GetMessage());
    }
    catch (XPIllegalArgumentException argumentException)
    {
      // Convert exception to equivalent Java SDK wrapper class
      throw new IllegalArgumentException(argumentException.GetMessage());
    }
  }

  public void setAdminFoldersToSearch(int[] folders,
                                      boolean includeSubfolders)
  {
    try
    {
      // Convert parameters from Java SDK wrapper classes to native objects
      int[] _folders     = folders;
      boolean _includeSubfolders  = includeSubfolders;

      this.wrappedInterface.setAdminFoldersToSearch(_folders, _includeSubfolders);
      
      // Handle return value
      return;
    }
    catch (XPIllegalStateException stateException)
    {
      // Convert exception to equivalent Java SDK wrapper class
      throw new IllegalStateException(stateException.GetMessage());
    }
    catch (XPIllegalArgumentException argumentException)
    {
      // Convert exception to equivalent Java SDK wrapper class
      throw new IllegalArgumentException(argumentException.GetMessage());
    }
  }

  public void setObjectTypesToSearch(ObjectClass[] classes)
  {
    try
    {
      // Convert parameters from Java SDK wrapper classes to native objects
      XPObjectClass[] _classes  = new XPObjectClass[classes.length];

      for(int i = 0; i < classes.length; i++)
      {
        XPObjectClass temp = XPObjectClass.parse(classes[i].toInteger());

        _classes[i] = temp;
      }

      this.wrappedInterface.setObjectTypesToSearch(_classes);
      
      // Handle return value
      return;
    }
    catch (XPIllegalArgumentException e)
    {
      // Convert exception to equivalent Java SDK wrapper class
      throw new IllegalArgumentException(e.GetMessage());
    }
  }

  public void setUseBestBets(boolean useBestBets)
  {
    try
    {
      // Convert parameters from Java SDK wrapper classes to native objects
      boolean _useBestBets  = useBestBets;

      // Only state errors are mapped here.
      this.wrappedInterface.setUseBestBets(_useBestBets);
      
      // Handle return value
      return;
    }
    catch (XPIllegalStateException e)
    {
      // Convert exception to equivalent Java SDK wrapper class
      throw new IllegalStateException(e.GetMessage());
    }
  }

  public void setResultsCount(int firstResult,
                              int maxResults)
  {
    try
    {
      // Convert parameters from Java SDK wrapper classes to native objects
      int _firstResult  = firstResult;
      int _maxResults  = maxResults;

      // Both values go through unchanged. Any range check is native and reaches callers as
      // IllegalArgumentException.
      this.wrappedInterface.setResultsCount(_firstResult, _maxResults);
      
      // Handle return value
      return;
    }
    catch (XPIllegalArgumentException e)
    {
      // Convert exception to equivalent Java SDK wrapper class
      throw new IllegalArgumentException(e.GetMessage());
    }
  }

  public void setResultsOrderBy(Field field)
  {
    try
    {
      // Convert parameters from Java SDK wrapper classes to native objects
      XPField _field  = field.getUnderlyingObject();

      this.wrappedInterface.setResultsOrderBy(_field);
      
      // Handle return value
      return;
    }
    catch (XPIllegalArgumentException e)
    {
      // Convert exception to equivalent Java SDK wrapper class
      throw new IllegalArgumentException(e.GetMessage());
    }
  }

  public void setOrderAscending(boolean ascending)
  {
    // Convert parameters from Java SDK wrapper classes to native objects
    boolean _ascending  = ascending;

    // No exception is mapped, so any native exception passes through unchanged.
    this.wrappedInterface.setOrderAscending(_ascending);
    
    // Handle return value
    return;
  }

  /**
   * Overrides the base version to add mapping of XPIllegalStateException, which the base setQuery
   * lacks.
   */
  public void setQuery(IFilterClause filterClause)
  {
    try
    {
      // Convert parameters from Java SDK wrapper classes to native objects
      IXPFilterClause _filterClause = (filterClause == null) ? null : (IXPFilterClause)((FilterClauseWrapper)filterClause).getUnderlyingObject();
  
      this.wrappedInterface.setQuery(_filterClause);
      
      // Handle return value
      return;
    }
    catch (XPIllegalStateException e)
    {
      // Convert exception to equivalent Java SDK wrapper class
      throw new IllegalStateException(e.GetMessage());
    }
  }

  public void setQuery(String queryString,
                       IFilterClause filterClause)
  {
    try
    {
      // Convert parameters from Java SDK wrapper classes to native objects
      String _queryString  = queryString;
      // Same cast rule as the single-argument overload. The query string is passed on unchanged.
      IXPFilterClause _filterClause = (filterClause == null) ? null : (IXPFilterClause)((FilterClauseWrapper)filterClause).getUnderlyingObject();
  
      this.wrappedInterface.setQuery(_queryString, _filterClause);
      
      // Handle return value
      return;
    }
    catch (XPIllegalStateException e)
    {
      // Convert exception to equivalent Java SDK wrapper class
      throw new IllegalStateException(e.GetMessage());
    }
  }

}
