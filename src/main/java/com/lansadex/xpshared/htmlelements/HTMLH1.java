package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

/*
 HTMLH1: Represents an HTML h1 element, a first-level heading.
 */


public class HTMLH1 extends HTMLElement
{
	/**
	 * Shared by all HTMLH1 instances and used only for default ids: h10, h11, and so on.
	 */
	static int iNextID = 0;
	
	private static final byte[] BEGIN_TAG = ToByteArray("<h1");
	private static final byte[] END_TAG = ToByteArray("</h1>");
	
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
			String s = "h1" + iNextID;
			iNextID++;
			return s;
	}
	
}
