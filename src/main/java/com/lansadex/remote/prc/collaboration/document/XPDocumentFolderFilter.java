/*
 * Query filter for document folders that adds a list of ordering entries to the base filter's
 * maximum-result and restore-security settings. createNew gives restore security on, a maximum of
 * 0 and one NO_ORDER ascending entry. toTransport and fromTransport convert to and from the
 * transport filter, turning each order into a field code and direction and back again through the
 * attribute's parse.
 */
package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.query.XPFilter;
import com.lansadex.remote.prc.collaboration.transport.client.XPQueryOrder;

/**
 * A filter that can be applied to queries for document folders
 * 
 */
public class XPDocumentFolderFilter extends XPFilter implements IXPDocumentFolderFilter
{

   /**
    * Defaults to a single NO_ORDER ascending entry, so a new filter starts with an order list
    * until setQueryOrders replaces it.
    */
   XPDocumentFolderQueryOrder[] queryOrders = { new XPDocumentFolderQueryOrder(XPDocumentFolderAttribute.NO_ORDER,
                                                      true) };

   /**
    * Constructs a new XPDocumentFolderFilter. It will be initialized with no order attribute
    * and ascending order.
    */
   private XPDocumentFolderFilter()
   {
   }

   public XPDocumentFolderQueryOrder[] getQueryOrders()
   {
      // Returns the stored array itself, so changes made to its elements affect this filter.
      return this.queryOrders;
   }

    public void setQueryOrders(XPDocumentFolderQueryOrder[] queryOrders)
            throws XPNullPointerException, XPIllegalArgumentException
    {
        // The array is validated and then kept by reference, not copied.
        XPDocumentVerifier.validCheck(queryOrders, "queryOrders");
        this.queryOrders = queryOrders;
    }

    static XPDocumentFolderFilter fromTransport(
            com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFolderFilter source)
            throws XPIllegalArgumentException, XPNullPointerException

    {
        // The transport nests the common settings in a basic filter. Each setting is applied
        // through the setters, so the converted orders also pass setQueryOrders' validation.
        com.lansadex.remote.prc.collaboration.transport.client.XPFilter sourceBasic = source.getBasicFilter();
        XPDocumentFolderFilter rv = new XPDocumentFolderFilter();
        rv.setMaximumResults(sourceBasic.getMaxResultsToReturn());
        rv.setQueryOrders(XPDocumentFolderFilter.ordersFromTransport(sourceBasic.getOrderBy()));
        rv.setRestoreSecurity(sourceBasic.isRestoreSecurity());

        return rv;
    }

    com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFolderFilter toTransport()
    {
        com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFolderFilter rv =
                new com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFolderFilter();
        com.lansadex.remote.prc.collaboration.transport.client.XPFilter basic =
                new com.lansadex.remote.prc.collaboration.transport.client.XPFilter();
        basic.setMaxResultsToReturn(this.getMaximumResults());
        basic.setRestoreSecurity(this.isRestoreSecurity());
        basic.setOrderBy(ordersToTransport(this.getQueryOrders()));
        rv.setBasicFilter(basic);
        return rv;
    }

    private static XPQueryOrder[] ordersToTransport(XPDocumentFolderQueryOrder[] source)
    {
        if (source == null) {
            return null;
        }
        // One transport order per entry, in the same sequence; NAME descending becomes fieldId 0
        // with ascending false.
        XPQueryOrder[] rv = new XPQueryOrder[source.length];
        for (int i = 0; i < source.length; i++) {
            XPQueryOrder order = new XPQueryOrder();
            order.setAscending(source[i].isAscending());
            order.setFieldId(source[i].getAttribute().intValue());
            rv[i] = order;
        }
        return rv;
    }

    public static XPDocumentFolderFilter createNew()
    {
        XPDocumentFolderFilter rv = new XPDocumentFolderFilter();
        rv.setRestoreSecurity(true);
        try {
            // The setter declares an invalid-argument failure that 0 is not expected to trigger,
            // so any such failure is reported as an internal error.
            rv.setMaximumResults(0);
        } catch (XPIllegalArgumentException xiae) {
            // this should never happen because max results = 0
            throw XPDocumentConvertor.createInternalException("Cannot create new XPDocumentFolderFilter with 0 max results.");
        }

        return rv;
    }

    private static XPDocumentFolderQueryOrder[] ordersFromTransport(XPQueryOrder[] source)
    {
        XPDocumentFolderQueryOrder[] rv = new XPDocumentFolderQueryOrder[source.length];
        for (int i = 0; i < source.length; i++) {
            // Field codes are turned back into attributes with parse; fieldId 1 becomes
            // LAST_MODIFIED.
            XPDocumentFolderAttribute attr = XPDocumentFolderAttribute.parse(source[i].getFieldId());
            boolean ascending = source[i].isAscending();
            rv[i] = new XPDocumentFolderQueryOrder(attr, ascending);
        }
        return rv;
    }

}
