package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.query.IXPFilter;

/**
 * Task list query filter. createTaskListFilter returns one with every property null.
 */
public interface IXPTaskListFilter extends IXPFilter
{
    /**
     * Null until setCompletionType is called, and that setter rejects null.
     */
    public XPTaskListCompletionFilterType getCompletionType();

    /**
     * Sets property on this query object. Throws NullPointerException if the completion type was
     * null.
     * 
     * @param completionType
     * 
     * @throws XPNullPointerException
     */
    public void setCompletionType(XPTaskListCompletionFilterType completionType)
            throws XPNullPointerException;

    /**
     * Null until set. setQueryOrders rejects a null array and arrays with null or empty entries.
     */
    public XPTaskListQueryOrder[] getQueryOrders();

    /**
     * Sets property on this query object. Throws NullPointerException if the query orders was null.
     * Throws IllegalArgumentException if the query orders contains a null or empty value
     * 
     * @param queryOrders
     * 
     * @throws XPNullPointerException
     * @throws XPIllegalArgumentException
     */
    public void setQueryOrders(XPTaskListQueryOrder[] queryOrders)
            throws XPNullPointerException,
                   XPIllegalArgumentException;
}
