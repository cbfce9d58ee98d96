package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

/*
 HTMLStrong: Represents an HTML strong element, <strong>text</strong>,
 which indicates strongly emphasized text.
 */


public class HTMLStrong extends HTMLElement
{
	/**
	 * Shared by all HTMLStrong instances. Default ids come from STRONG plus this counter: strong0,
	 * strong1, and so on.
	 */
	static int iNextID = 0;
	
	private static final String STRONG = "strong";
	
	private static final byte[] BEGIN_TAG = ToByteArray("<strong");
	private static final byte[] END_TAG = ToByteArray("</strong>");
	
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
			// Each element class keeps its own counter, so ids stay distinct only within one
			// prefix.
			String s = STRONG + iNextID;
			iNextID++;
			return s;
	}
	
}
