package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

/*
 HTMLBr: Represents an HTML line break, written as the empty element <br/>.
 */


public class HTMLBr extends HTMLElement
{
	/**
	 * Shared by all HTMLBr instances and used only for default ids: br0, br1, and so on.
	 */
	static int iNextID = 0;
	
	private static final byte[] BEGIN_TAG = ToByteArray("<br");
	
	@Override
	protected void AppendBeginningOfOpeningTag (boolean bFormat, XPStringBuilder sb, IXPResponse response)
	{
		WriteNugget (BEGIN_TAG, sb, response);
	}

	/**
	 * Nothing to write: a line break has no closing tag.
	 */
	@Override
	protected void AppendClosingTag (boolean bFormat, XPStringBuilder sb, IXPResponse response)
	{
	}

	/**
	 * The opening tag closes itself, so inner elements are never written.
	 */
	@Override
	protected boolean ProvidesClosingTag (){ return false;}


	/**Gets the current index and increments it for next call */
	@Override
	String GetNextID() {
			String s = "br" + iNextID;
			iNextID++;
			return s;
	}
	
}
