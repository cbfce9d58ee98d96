package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

public class HTMLListItem extends HTMLElement {
	/* I keep track of my parent list so I can know how to print my opening
	 * and closing tag.
	 * 
	 * If I'm in a glossary list, then I could be a dd or a dt, so I have an
	 * extra flag for that.
	 */
	private HTMLList m_parentList;
	/**
	 * Chooses dd (true) or dt (false) inside a glossary list. Other list types ignore it.
	 */
	private boolean m_isDefinition=false;
	
	public boolean IsDefinition() 
	{return m_isDefinition; }
	
	public void SetIsDefinition(boolean isDefinition) 
	{m_isDefinition=isDefinition; }
	
	/**
	 * HTMLList.AddInnerHTMLElement calls this when the item is added to a list.
	 */
	public void SetParentList(HTMLList parentList) {
		m_parentList=parentList;
	}
	
	

	/**
	 * The item must be added to an HTMLList before rendering, because m_parentList is dereferenced
	 * here without a null check.
	 */
	protected void AppendBeginningOfOpeningTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) {
		WriteNugget(HTMLListTypes.GetListItemOpeningTag(m_parentList.GetListType(),m_isDefinition),sb,response);
	}
	
	protected void AppendClosingTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) {
		// For a LINEBREAKS_ONLY parent the closing text is "<br />", so each item ends in a line
		// break.
		WriteNugget(HTMLListTypes.GetListItemClosingTag(m_parentList.GetListType(),m_isDefinition),sb,response);	
	}

	protected boolean ProvidesClosingTag() {
		return true;
	}

	static int iNextID=0;
	
	/**
	 * Gives "li0", "li1", and so on from a counter shared by every list item.
	 */
	String GetNextID()
	{
		String s="li"+iNextID;
		iNextID++;
		return s;
	}

}
