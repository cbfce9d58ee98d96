package com.lansadex.remote.prc.collaboration.project;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.query.XPFilter;

/**
 *  Default implementation of the IXPProjectFilter interface. 
 */
public class XPProjectFilter extends XPFilter implements IXPProjectFilter
{
    /**
     * The default is PROJECTS, and setFilterType rejects null, so the type is never null.
     */
    private XPProjectFilterType       xpProcectFilterType = XPProjectFilterType.PROJECTS;
    /**
     * Null is allowed here; no check is made on set.
     */
    private String                    nameSearchText;
    private XPProjectQueryOrder[]     xpProjectQueryOrders;
        
    /**
     * Retrieves the project filter's Filter type.
     * @see com.lansadex.remote.prc.collaboration.project.XPProjectFilterType
     */
    public XPProjectFilterType getFilterType()
    {
        return xpProcectFilterType;
    }

    /**
     * Sets the project filter's Filter type.
     * @see com.lansadex.remote.prc.collaboration.project.XPProjectFilterType
     */
    public void setFilterType(XPProjectFilterType filterType) throws XPNullPointerException
    {
        if (null == filterType) {
            throw new XPNullPointerException("Project Filter Type cannot be null.");
        }
        this.xpProcectFilterType = filterType;
    }

    /**
     * Retrieves the project filter's name as the filter criterion. 
     */
    public String getNameSearchText()
    {
        return this.nameSearchText;
    }

    /**
     * Sets the project filter's name as the filter criterion.
     */
    public void setNameSearchText(String searchText)
    {
        this.nameSearchText = searchText;
    }

    /**
     * Retrieves the Query orders of the project level query.
     * <p>
     * If no query order is set explicitly, default orders is like [XPProjectAttribute.NAME(Ascending)]. 
     * 
     */
    public XPProjectQueryOrder[] getQueryOrders()
    {
        // The default single NAME-ascending order is created once and stored, so later calls
        // return that same array.
        if (null == this.xpProjectQueryOrders) {
            // Construct default query orders.
            xpProjectQueryOrders = new XPProjectQueryOrder[1];
            xpProjectQueryOrders[0] = 
                new XPProjectQueryOrder(XPProjectAttribute.NAME, true);
        }
        
        // The stored array itself is returned, so changing its elements changes this filter.
        return xpProjectQueryOrders;
    }

    /**
     * Sets the Query orders of the project level query.
     */
    public void setQueryOrders(XPProjectQueryOrder[] queryOrders) throws XPNullPointerException, XPIllegalArgumentException
    {
        if (null == queryOrders) {
            throw new XPNullPointerException("Project Query Orders cannot be null.");
        }
        if (queryOrders.length == 0) {
            throw new XPIllegalArgumentException("Project Query Orders cannot be a 0-length array.");
        }

        // The caller's array is kept as given, not copied. Only null and zero length are rejected;
        // null elements are not checked.
        this.xpProjectQueryOrders = queryOrders;
    }
    
}
