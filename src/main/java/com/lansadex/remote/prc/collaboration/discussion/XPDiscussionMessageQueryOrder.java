package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.remote.prc.collaboration.query.XPQueryOrder;

/** This class represents Discussion Query Orders in Collaboration.*/

public class XPDiscussionMessageQueryOrder extends XPQueryOrder {

	private XPDiscussionMessageAttribute attribute;

	/** Identifies the attribute (i.e. CREATED) and the order in which 
	the Discussion Messages will be sorted when retrieved.*/
	
	public XPDiscussionMessageQueryOrder(XPDiscussionMessageAttribute attribute, boolean ascending) 
	{
		// Ascending is stored through the superclass setter. The attribute is not checked, so a
		// null attribute is kept as given.
		this.setAscending(ascending);
		this.setAttribute(attribute);
	}

	/** Sets this Discussion Query Order's attribute type.*/
	
	public void setAttribute(XPDiscussionMessageAttribute attribute) {
		this.attribute = attribute;
	}

	/** Returns the attribute associated with this Discussion Query Order.*/
	
	public XPDiscussionMessageAttribute getAttribute() {
		return this.attribute;
	}
}
