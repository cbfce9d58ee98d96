package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.remote.prc.collaboration.query.QueryOrder;

/**
 * Wraps a Document Query Order to set the type and order of Documents when querying Documents
 * 
 */
public class DocumentQueryOrder extends QueryOrder
{
    /**
     * All ordering state lives in this underlying order. The wrapper keeps no copy of the
     * attribute or the direction, so the getters always read back what was last set on it.
     */
    private XPDocumentQueryOrder underlyingObject;

    /**
     * Create a new DocumentQueryOrder to order Documents in a particular way.
     * 
     * @param attribute
     *            the attribute to use to order the Documents of the query.
     * @param ascending
     *            if true, Documents will be ordered in an ascending manner.
     */
    public DocumentQueryOrder(DocumentAttribute attribute, boolean ascending)
    {
        // The underlying order is first built with NO_ORDER and ascending, and the next two lines
        // overwrite both values. A null attribute throws NullPointerException in setAttribute, so
        // no wrapper is returned.
        underlyingObject = new XPDocumentQueryOrder(XPDocumentAttribute.NO_ORDER, true);
        underlyingObject.setAscending(ascending);
        setAttribute(attribute);
    }

    /**
     * Set the attribute used to order the query results
     * 
     * @param attribute
     *            the Attribute to use to order query results with respect to
     */
    public void setAttribute(DocumentAttribute attribute)
    {
        // A null attribute throws NullPointerException on this dereference, before the underlying
        // order changes. The attribute's underlying object must be an XPDocumentAttribute, or the
        // cast throws ClassCastException.
        underlyingObject.setAttribute((XPDocumentAttribute) attribute.getUnderlyingObject());
    }

    /**
     * Get the Attribute used to order the query results
     * 
     * @return the Attribute used to order the query results
     */
    public DocumentAttribute getAttribute()
    {
        return (DocumentAttribute) underlyingObject.getAttribute().getNativeObject();
    }

    /**
     * Set whether query results should be returned in ascending order
     * 
     * @param isAscending
     *            if true, query results will be returned in ascending order
     */
    public void setAscending(boolean isAscending)
    {
        underlyingObject.setAscending(isAscending);
    }

    /**
     * Gets whether query results should be returned in ascending order
     * 
     * @return whether query results should be returned in ascending order.
     */
    public boolean isAscending()
    {
        return underlyingObject.isAscending();
    }

    /**
     * Create a new DocumentQueryOrder from an underlying object.
     * 
     * @param xpQueryOrder
     *            an underlying XPDocumentQueryOrder to wrap
     * @return the wrapper of a XPDocumentQueryOrder
     */
    static DocumentQueryOrder createNativeQueryOrder(Object xpQueryOrder)
    {
        // The wrapper gets a new underlying order built from the values copied here. Later changes
        // to the returned wrapper do not reach xpQueryOrder, and later changes to xpQueryOrder do
        // not reach the wrapper.
        XPDocumentQueryOrder xpDQueryOrder = (XPDocumentQueryOrder) xpQueryOrder;
        DocumentQueryOrder nativeQueryOrder = new DocumentQueryOrder(
                (DocumentAttribute) xpDQueryOrder.getAttribute().getNativeObject(),
                xpDQueryOrder.isAscending());
        return nativeQueryOrder;
    }

    /**
     * This returns the live underlying order rather than a copy. Changes made through the returned
     * object show in this wrapper.
     */
    Object GetUnderlyingObject()
    {
        return underlyingObject;
    }
}
