/*
 * Declares project query criteria in plain Java types on top of IFilter: a filter type, name
 * search text and sort orders. ProjectFilterWrapper implements it over an IXPProjectFilter.
 */
package com.lansadex.remote.prc.collaboration.project;

import com.lansadex.remote.prc.collaboration.query.IFilter;

public abstract interface IProjectFilter extends IFilter
{
  public abstract ProjectFilterType getFilterType();

  public abstract void setFilterType(ProjectFilterType paramProjectFilterType);

  public abstract String getNameSearchText();

  public abstract void setNameSearchText(String paramString);

  public abstract ProjectQueryOrder[] getQueryOrders();

  public abstract void setQueryOrders(ProjectQueryOrder[] paramArrayOfProjectQueryOrder);
}
