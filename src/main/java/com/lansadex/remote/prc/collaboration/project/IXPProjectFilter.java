/*
 * Declares project query criteria in XP types over IXPFilter. ProjectFilterWrapper exposes it as
 * IProjectFilter and rethrows its XP exceptions as the matching java.lang ones.
 */
package com.lansadex.remote.prc.collaboration.project;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.query.IXPFilter;

public abstract interface IXPProjectFilter extends IXPFilter
{
  public abstract XPProjectFilterType getFilterType();

  public abstract void setFilterType(XPProjectFilterType paramXPProjectFilterType)
    throws XPNullPointerException;

  public abstract String getNameSearchText();

  public abstract void setNameSearchText(String paramString);

  public abstract XPProjectQueryOrder[] getQueryOrders();

  /**
   * The only setter here that declares XPIllegalArgumentException in addition to
   * XPNullPointerException; the getters declare none.
   */
  public abstract void setQueryOrders(XPProjectQueryOrder[] paramArrayOfXPProjectQueryOrder)
    throws XPNullPointerException, XPIllegalArgumentException;
}
