/*
 * Renders a meta element from a content string and an optional http-equiv value; each attribute is
 * written only when its value is non-null, with http-equiv always before content.
 */
package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

/*META NAME="myname" CONTENT="hello world"> <META HTTP-EQUIV="refresh" CONTENT="3;url=http://newurl.example">*/
public class HTMLMeta extends HTMLElement 
{	private String sHttpEquiv;
	private String myContent; 
	private static final byte[] BEGINTAG = ToByteArray("<meta");
	private static final byte[] END_TAG = ToByteArray("</meta>");
	private static final byte[] CONTENT_ATTR = ToByteArray(" content=\"");
	private static final byte[] HTTPEQUIV_ATTR = ToByteArray(" http-equiv=\"");
	private static final String SPACE = " ";

	/**
	 * Shared by all instances, so GetNextID returns meta0, then meta1, and so on.
	 */
	static int iNextID=0;

	public HTMLMeta(String sContent)
	{
		myContent = sContent;
		sHttpEquiv=null;
	}

	public String GetHTTPEquiv()
	{
	    return sHttpEquiv;	    
	}

	public void SetHTTPEquiv(String s)
	{
	    sHttpEquiv = s;	    
	}

	String GetNextID()
	{
		String s="meta"+iNextID;
		iNextID++;
		return s;
	}

	/**
	 * For content "3" and http-equiv "refresh" this writes <meta, then http-equiv= with refresh
	 * and QUOTE, then content= with 3 and QUOTE; with both null only <meta is written.
	 */
	protected void AppendBeginningOfOpeningTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) 
	{
		WriteNugget(BEGINTAG,sb,response);
		
		if (sHttpEquiv != null)
		{
			WriteNugget(HTTPEQUIV_ATTR, sb, response);
			WriteNugget(sHttpEquiv, sb, response);		
			WriteNugget(QUOTE, sb, response);
		}
		if (myContent != null) 
		{
			WriteNugget(CONTENT_ATTR,sb,response);
			WriteNugget(myContent,sb,response);
			WriteNugget(QUOTE,sb,response);
		}
	}
	
	protected void AppendClosingTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) 
	{
		WriteNugget(END_TAG,sb,response);	
	}

	protected boolean ProvidesClosingTag() 
	{
		return true;
	}

}
