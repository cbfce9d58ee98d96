/*
 * Extends IXPFilter with a document filter type and an array of query orders, where setQueryOrders
 * declares separate null and illegal-argument failures for the array it is given.
 */
package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.query.IXPFilter;

public abstract interface IXPDocumentFilter extends IXPFilter
{
  public abstract XPDocumentFilterType getFilterType();

  public abstract void setFilterType(XPDocumentFilterType filterType)
    throws XPNullPointerException;

  public abstract XPDocumentQueryOrder[] getQueryOrders();

  public abstract void setQueryOrders(XPDocumentQueryOrder[] queryOrders)
    throws XPIllegalArgumentException, XPNullPointerException;
}
