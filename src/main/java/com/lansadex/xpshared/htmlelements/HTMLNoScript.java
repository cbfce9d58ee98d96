/*
 * Renders a noscript element whose opening fragment carries no attributes of its own and whose
 * closing tag is always written.
 */
package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

public class HTMLNoScript extends HTMLElement {
	/**
	 * Shared across all instances, so GetNextID yields noscript0, noscript1 and so on in call
	 * order.
	 */
	static int iNextID=0;

	private static final byte[] BEGIN_TAG = ToByteArray("<noscript");
	private static final byte[] END_TAG = ToByteArray("</noscript>");

	String GetNextID() {
		String s="noscript"+iNextID;
		iNextID++;
		return s;
	}		

	protected void AppendBeginningOfOpeningTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) {
		WriteNugget(BEGIN_TAG,sb,response);
	}	

	protected void AppendClosingTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) {
		WriteNugget(END_TAG,sb,response);	
	}	

	protected boolean ProvidesClosingTag() {
		return true;
	}		

}
