/*
 * Holds document query criteria and converts them to and from the transport filter. The criteria
 * are a filter type and sort orders, plus a result limit and a restore-security flag inherited
 * from XPFilter. The constructor is private, so instances come only from createNew or
 * fromTransport. toTransport and fromTransport mirror each other: the filter type travels as its
 * integer code, and the limit, flag and sort orders travel inside a nested basic XPFilter, with
 * each order carried as a field ID plus an ascending flag.
 */
package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.query.XPFilter;
import com.lansadex.remote.prc.collaboration.transport.client.XPQueryOrder;

public class XPDocumentFilter extends XPFilter implements IXPDocumentFilter {

	/**
	 * Defaults that apply when no setter is called: all documents, with the single NO_ORDER sort
	 * entry.
	 */
	XPDocumentFilterType type = XPDocumentFilterType.ALL;
	XPDocumentQueryOrder[] queryOrders = new XPDocumentQueryOrder[] {new XPDocumentQueryOrder(XPDocumentAttribute.NO_ORDER, true)};
	private XPDocumentFilter()
	{
	}

	public XPDocumentFilterType getFilterType()
	{
		return type;
	}
	
	public void setFilterType(XPDocumentFilterType filterType) throws XPNullPointerException
	{
		XPDocumentVerifier.validCheck(filterType,"filterType");
		type = filterType;
	}

	public XPDocumentQueryOrder[] getQueryOrders()
	{
		return queryOrders;
	}
	
	public void setQueryOrders(XPDocumentQueryOrder[] queryOrders) throws XPNullPointerException, XPIllegalArgumentException
	{
		XPDocumentVerifier.validCheck(queryOrders,"queryOrders");
		this.queryOrders = queryOrders;
	}


	/**
	 * Rebuilds the filter through the public setters, so incoming values pass the same checks as
	 * caller input. The filter-type code is mapped back with XPDocumentFilterType.parse, which
	 * yields null for an unknown code.
	 */
	static XPDocumentFilter fromTransport(com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFilter source) throws XPNullPointerException, XPIllegalArgumentException
	{
		com.lansadex.remote.prc.collaboration.transport.client.XPFilter sourceBasic = source.getBasicFilter();

		XPDocumentFilter rv = new XPDocumentFilter();
        rv.setFilterType(XPDocumentFilterType.parse(source.getFilterType()));
	    rv.setMaximumResults(sourceBasic.getMaxResultsToReturn());	    
	    rv.setQueryOrders(XPDocumentFilter.ordersFromTransport(sourceBasic.getOrderBy()));
		rv.setRestoreSecurity(sourceBasic.isRestoreSecurity());
		
		return rv;
	}

	/**
	 * Each transport order's field ID is parsed back into an XPDocumentAttribute; the count and
	 * order of the sort entries are preserved.
	 */
	private static XPDocumentQueryOrder[] ordersFromTransport(XPQueryOrder[] source)
	{
		XPDocumentQueryOrder[] rv = new XPDocumentQueryOrder[source.length]; 
		for (int i=0; i<source.length; i++)
		{
			XPDocumentAttribute attr = XPDocumentAttribute.parse(source[i].getFieldId());
			boolean ascending = source[i].isAscending();
			rv[i] = new XPDocumentQueryOrder(attr, ascending);
		}
		
		return rv;
	}
	
	com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFilter toTransport()
	{
		com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFilter rv = new com.lansadex.remote.prc.collaboration.transport.client.XPDocumentFilter();
		rv.setFilterType(this.getFilterType().intValue());
		com.lansadex.remote.prc.collaboration.transport.client.XPFilter basic = new com.lansadex.remote.prc.collaboration.transport.client.XPFilter();
		basic.setMaxResultsToReturn(getMaximumResults());
		basic.setRestoreSecurity(isRestoreSecurity());
		basic.setOrderBy(XPDocumentFilter.ordersToTransport(getQueryOrders()));
		rv.setBasicFilter(basic);
		return rv;
	}
	
	/**
	 * Starts with restoreSecurity true and a maximum of 0 results. If setMaximumResults rejects 0,
	 * this is reported as an internal inconsistency, because the value is fixed here and not
	 * supplied by a caller.
	 */
	public static XPDocumentFilter createNew()
	{
	    XPDocumentFilter rv = new XPDocumentFilter();
	    rv.setRestoreSecurity(true);
	    
	    try {
		    	rv.setMaximumResults(0);
		}
		catch(XPIllegalArgumentException xiae)
	    {
	    	throw XPDocumentConvertor.createInternalException("Cannot create new XPDocumentFilter with 0 max results.");
	    }
	    return rv;
	}
	
	/**
	 * A null order array stays null on the transport side instead of becoming an empty array.
	 */
	private static XPQueryOrder[] ordersToTransport(XPDocumentQueryOrder[] source)
	{
		if (source == null)return null;
		XPQueryOrder[] rv = new XPQueryOrder[source.length]; 
		for (int i=0; i<source.length; i++)
		{
			XPQueryOrder order = new XPQueryOrder();
			order.setAscending(source[i].isAscending());
			order.setFieldId(source[i].getAttribute().intValue());
			rv[i] = order;
		}
		
		return rv;
	}



}
