package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.query.IXPFilter;

/**
 * Task query filter. The assigned-to type and the assigned user ID exclude each other: each setter
 * throws XPIllegalStateException once the other is set, so set at most one of them.
 */
public interface IXPTaskFilter extends IXPFilter
{

    /**
     * Null on a fresh filter from createTaskFilter, although the setter rejects null.
     */
    public XPTaskCompletionFilterType getCompletionType();

    /**
     * Sets property on this query object. Throws NullPointerException if the completion type was
     * null.
     * 
     * @param completionType
     * @throws XPNullPointerException XPNullPointerException
     */
    public void setCompletionType(XPTaskCompletionFilterType completionType)
        throws XPNullPointerException;

    /**
     * Null on a fresh filter, and can be set only while no assigned user ID is set.
     */
    public XPTaskAssignedToFilterType getAssignedToType();

    /**
     * Sets property on this query object. Throws IllegalStateException if a user id is specified
     * for queryUser
     * 
     * @param assignedToType
     * 
     * @throws XPNullPointerException XPNullPointerException
     * @throws XPIllegalStateException XPIllegalStateException
     */
    public void setAssignedToType(XPTaskAssignedToFilterType assignedToType)
        throws XPNullPointerException,
               XPIllegalStateException;

    /**
     * Returned as a primitive int, so an unset value cannot come back as null.
     */
    public int getAssignedUserID();

    /**
     * Sets property on this query object. Throws IllegalArgumentException if a null or empty value
     * is specified. Throws IllegalStateException if the query users property is already specified
     * 
     * @param assignedUserID
     * 
     * @throws XPIllegalArgumentException XPIllegalArgumentException
     * @throws XPIllegalStateException XPIllegalStateException
     */
    public void setAssignedUserID(int assignedUserID)
        throws XPIllegalArgumentException,
               XPIllegalStateException;

    /**
     * Null before setQueryOrders is called. The setter rejects a null array and arrays with null
     * or empty entries.
     */
    public XPTaskQueryOrder[] getQueryOrders();

    /**
     * Sets property on this query object. Throws NullPointerException if the query orders was null.
     * Throws IllegalArgumentException if the query orders contains a null or empty value
     * 
     * @param queryOrders
     * 
     * @throws XPNullPointerException XPNullPointerException
     * @throws XPIllegalArgumentException XPIllegalArgumentException
     */
    public void setQueryOrders(XPTaskQueryOrder[] queryOrders)
        throws XPNullPointerException,
               XPIllegalArgumentException;

}
