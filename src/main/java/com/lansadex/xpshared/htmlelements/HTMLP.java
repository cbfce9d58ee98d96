package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

/*
 HTMLP: Represents an HTML p element, a paragraph.
 */


public class HTMLP extends HTMLElement
{
	/**
	 * Shared by all HTMLP instances and used only for default ids: p0, p1, and so on.
	 */
	static int iNextID = 0;
	
	private static final byte[] BEGIN_TAG = ToByteArray("<p");
	private static final byte[] END_TAG = ToByteArray("</p>");
	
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
			String s = "p" + iNextID;
			iNextID++;
			return s;
	}
	
}
