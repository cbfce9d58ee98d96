package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

/*
 HTMLH3: Represents an HTML h3 element, a third-level heading.
 */


public class HTMLH3 extends HTMLElement
{
	/**
	 * Shared by all HTMLH3 instances and used only for default ids: h30, h31, and so on.
	 */
	static int iNextID = 0;
	
	private static final byte[] BEGIN_TAG = ToByteArray("<h3");
	private static final byte[] END_TAG = ToByteArray("</h3>");
	
	/**
	 Writes out the tag BEGIN portion
	 @param response The response with the bytes added to the data buffer
	*/
	@Override
	protected void AppendBeginningOfOpeningTag (boolean bFormat, XPStringBuilder sb, IXPResponse response)
	{
		WriteNugget (BEGIN_TAG, sb, response);
	}

	/**
	 Writes out the tag END portion
	 @param response The response with the bytes added to the data buffer
	*/
	@Override
	protected void AppendClosingTag (boolean bFormat, XPStringBuilder sb, IXPResponse response)
	{
		WriteNugget (END_TAG, sb, response);
	}

	@Override
	protected boolean ProvidesClosingTag (){ return true;}


	/**Gets the current index and increments it for next call */
	@Override
	String GetNextID() {
			String s = "h3" + iNextID;
			iNextID++;
			return s;
	}
	
}
