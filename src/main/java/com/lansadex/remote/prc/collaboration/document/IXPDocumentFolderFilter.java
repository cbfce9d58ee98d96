/*
 * Extends IXPFilter with just an array of folder query orders, with no filter type; setting the
 * array declares null and illegal-argument failures.
 */
package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.query.IXPFilter;

public abstract interface IXPDocumentFolderFilter extends IXPFilter
{
  public abstract XPDocumentFolderQueryOrder[] getQueryOrders();

  public abstract void setQueryOrders(XPDocumentFolderQueryOrder[] queryOrders)
    throws XPIllegalArgumentException, XPNullPointerException;
}
