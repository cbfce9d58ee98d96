package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.remote.prc.collaboration.query.XPQueryOrder;

/**
 * A filter query order entry to be used when specifying a query of document folders.
 * 
 */
public class XPDocumentFolderQueryOrder extends XPQueryOrder
{
	/**
	 * This may be NO_ORDER, which leaves the sort unaffected.
	 */
	private XPDocumentFolderAttribute  attribute;

   /**
	* Constructs an order entry with the given <i>attribute</i> and <i>ascending</i> value. It is valid
	* to specify NO_ORDER as the attribute. In this case, the order will have no impact on the sorting
	* of the result set.
	* @param attribute the attribute to use for ordering.
	* @param ascending <i>true</i> indicates ascending order, <i>false</i> indicates descending order.
	*/
	public XPDocumentFolderQueryOrder(XPDocumentFolderAttribute attribute,boolean ascending)
	{
				// The ascending flag is kept by the base XPQueryOrder.
				this.setAscending(ascending);
				this.setAttribute(attribute);
	}


   /**
	 * Sets the attribute.
	 */
	public void setAttribute(XPDocumentFolderAttribute attribute)
	{
		this.attribute = attribute;
	}

/**
 * returns the attribute
 */
public XPDocumentFolderAttribute getAttribute()
{
	return this.attribute;
}
}
