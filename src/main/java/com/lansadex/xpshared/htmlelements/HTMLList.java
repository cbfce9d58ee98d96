/*
 * Renders an HTML list whose tags come from a list-type code looked up in HTMLListTypes, and
 * accepts only HTMLListItem children, linking each one back to this list so the item can pick its
 * own tags from the same type.
 */
package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

public class HTMLList extends HTMLElement {
	static int iNextID=0;

	private int m_listType=0;
	
	public HTMLList(int listType) {
		m_listType=listType;
	}
	
	public int GetListType() 
	{ return m_listType; }
	
	/**
	 * Any other element type is rejected with an HTMLException before the base class stores it.
	 */
	public void AddInnerHTMLElement(HTMLElement e) {
		if (!(e instanceof HTMLListItem))
			throw new HTMLException("You can only and HTMLListItem object to HTMLList objects.");
		super.AddInnerHTMLElement(e);
		HTMLListItem it=(HTMLListItem) e;
		it.SetParentList(this);
	}

	protected void AppendBeginningOfOpeningTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) {
		WriteNugget(HTMLListTypes.GetListOpeningTag(m_listType),sb,response);
	}
	
	protected void AppendClosingTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) {
		WriteNugget(HTMLListTypes.GetListClosingTag(m_listType),sb,response);	
	}

	protected boolean ProvidesClosingTag() {
		return true;
	}
	
	String GetNextID()
	{
		String s="list"+iNextID;
		iNextID++;
		return s;
	}

}
