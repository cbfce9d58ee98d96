package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

/*
 HTMLDiv: Represents an HTML div element, a block-level division.
 */


public class HTMLDiv extends HTMLElement
{
	/**
	 * Shared by all HTMLDiv instances and used only for default ids: div0, div1, and so on.
	 */
	static int iNextID = 0;
	
	private static final byte[] BEGIN_TAG = ToByteArray("<div");
	private static final byte[] END_TAG = ToByteArray("</div>");
	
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
			String s = "div" + iNextID;
			iNextID++;
			return s;
	}
	
}
