/*
 * Adapts an IXPProjectFilter to IProjectFilter by forwarding each call. Getters convert XP results
 * to native ones, using getNativeObject for the filter type and
 * ProjectQueryOrder.createNativeQueryOrder for each order. Setters unwrap native arguments through
 * getUnderlyingObject before forwarding. XP exceptions from the setters are rethrown as the
 * java.lang exception of the same kind, carrying the same message.
 */
package com.lansadex.remote.prc.collaboration.project;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;

public class ProjectFilterWrapper
  implements IProjectFilter
{
  private IXPProjectFilter wrappedInterface;

  public ProjectFilterWrapper(IXPProjectFilter wrappedInterface)
  {
    this.wrappedInterface = wrappedInterface;
  }

  public Object getUnderlyingObject()
  {
    return this.wrappedInterface;
  }

  public String toString()
  {
    return this.wrappedInterface.toString();
  }

  public ProjectFilterType getFilterType()
  {
    XPProjectFilterType _resultRaw = this.wrappedInterface.getFilterType();
    // The cast expects getNativeObject to return a ProjectFilterType, which is the object
    // ProjectFilterType's constructor registers through mapXPToNative.
    ProjectFilterType _result = (ProjectFilterType)_resultRaw.getNativeObject();
    return _result;
  }

  public int getMaximumResults()
  {
    int _resultRaw = this.wrappedInterface.getMaximumResults();
    int _result = _resultRaw;
    return _result;
  }

  public String getNameSearchText()
  {
    String _resultRaw = this.wrappedInterface.getNameSearchText();
    String _result = _resultRaw;
    return _result;
  }

  public ProjectQueryOrder[] getQueryOrders()
  {
    XPProjectQueryOrder[] _resultRaw = this.wrappedInterface.getQueryOrders();
    // Builds a fresh native array of the same length on each call and converts the elements one by
    // one, in order.
    ProjectQueryOrder[] _result = new ProjectQueryOrder[_resultRaw.length];
    for (int i = 0; i < _resultRaw.length; i++)
    {
      ProjectQueryOrder temp = ProjectQueryOrder.createNativeQueryOrder(_resultRaw[i]);
      _result[i] = temp;
    }
    return _result;
  }

  public boolean isRestoreSecurity()
  {
    boolean _resultRaw = this.wrappedInterface.isRestoreSecurity();
    boolean _result = _resultRaw;
    return _result;
  }

  public void setFilterType(ProjectFilterType filterType)
  {
    try
    {
      // A null filterType fails here with a NullPointerException from the method call, before the
      // wrapped filter is reached.
      XPProjectFilterType _filterType = (XPProjectFilterType)filterType.getUnderlyingObject();
      this.wrappedInterface.setFilterType(_filterType);
    } catch (XPNullPointerException e0) {
      throw new NullPointerException(e0.GetMessage());
    }
  }

  public void setMaximumResults(int maximumResults)
  {
    try
    {
      int _maximumResults = maximumResults;
      this.wrappedInterface.setMaximumResults(_maximumResults);
    } catch (XPIllegalArgumentException e0) {
      throw new IllegalArgumentException(e0.GetMessage());
    }
  }

  public void setNameSearchText(String searchText)
  {
    String _searchText = searchText;
    this.wrappedInterface.setNameSearchText(_searchText);
  }

  public void setQueryOrders(ProjectQueryOrder[] queryOrders)
  {
    try
    {
      // A null queryOrders array throws NullPointerException when its length is read. An empty
      // array is forwarded as an empty XP array, and the wrapped setter decides what to do with
      // it.
      XPProjectQueryOrder[] _queryOrders = new XPProjectQueryOrder[queryOrders.length];
      for (int i = 0; i < queryOrders.length; i++)
      {
        XPProjectQueryOrder temp = (XPProjectQueryOrder)queryOrders[i].GetUnderlyingObject();
        _queryOrders[i] = temp;
      }
      this.wrappedInterface.setQueryOrders(_queryOrders);
    } catch (XPNullPointerException e0) {
      throw new NullPointerException(e0.GetMessage());
    } catch (XPIllegalArgumentException e1) {
      throw new IllegalArgumentException(e1.GetMessage());
    }
  }

  public void setRestoreSecurity(boolean restoreSecurity)
  {
    boolean _restoreSecurity = restoreSecurity;
    this.wrappedInterface.setRestoreSecurity(_restoreSecurity);
  }
}
