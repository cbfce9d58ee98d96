package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

/**
 * This class encapsulates inserting script to an HTML page.
 * It does this by providing a means by which to add actual scripted
 * inline in body elements of an HTML document,
 * but disallowing their use in attributes, e.g. onclick="document.write()"
 *
 */
public class HTMLScriptCollection extends HTMLElement {
	static int iNextID=0;

	
	/**
	 * This class will not permit calling this method. Throws an HTMLException
	 */
	public final void SetName(String s) {
		throw new HTMLException("You may not call SetName on an HTMLScriptCollection.");
	}

	/**
	 * This class will not permit calling this method. Throws an HTMLException
	 */
	public final void SetOnClick(String s) {
		throw new HTMLException("You may not call SetOnClick on an HTMLScriptCollection.");
	}
	
	/**
	 * This class will not permit calling this method. Throws an HTMLException
	 */
	public final void SetOnKeyDown(String s) {
		throw new HTMLException("You may not call SetOnKeyDown on an HTMLScriptCollection.");
	}

	/**
	 * This class will not permit calling this method. Throws an HTMLException
	 */
	public final void SetOnKeyPress(String s) {
		throw new HTMLException("You may not call SetOnKeyPress on an HTMLScriptCollection.");
	}

	/**
	 * This class will not permit calling this method. Throws an HTMLException
	 */
	public final void SetOnMouseOut(String s) {
		throw new HTMLException("You may not call SetOnMouseOut on an HTMLScriptCollection.");
	}

	/**
	 * This class will not permit calling this method. Throws an HTMLException
	 */
	public final void SetOnMouseOver(String s) {
		throw new HTMLException("You may not call SetOnMouseOver on an HTMLScriptCollection.");
	}

	/**
	 * This class will not permit calling this method. Throws an HTMLException
	 */
	public final void SetStyle(String s) {
		throw new HTMLException("You may not call SetStyle on an HTMLScriptCollection.");
	}

	/**
	 * This class will not permit calling this method. Throws an HTMLException
	 */
	public void SetStyleClass(StyleClass s) {
		throw new HTMLException("You may not call SetStyleClass on an HTMLScriptCollection.");
	}
	
	
	/**
	 * This only delegates, so any HTMLElement is accepted, not just HTMLScript.
	 */
	public void AddInnerHTMLElement(HTMLElement e) {
		super.AddInnerHTMLElement(e);
	}

	/**
	 * We disallow scripts in the body from just being added as html strings.
	 * Only using HTMLScript lets developer keep track of what scripts are used.
	 * 
	 * The string is silently ignored.
	 */
	public void AddInnerHTMLString(String s) {
		
	}

	/**
	 * Renders only the pre-comment, the children and the post-comment. The collection writes no
	 * tag of its own, and bForceFormattingOff overrides bFormat.
	 */
	protected void InternalWrite(boolean bFormat, XPStringBuilder sbLocal, IXPResponse response)
	{
		boolean bMethodFormat=bFormat;
		if (bForceFormattingOff) {
			bMethodFormat=false;
		}
		String sComment=GetPreComment();
		// A comment is written only when it is non-null and bPrintComments is set. Tabs and
		// newlines are added only when formatting is on.
		if (sComment!=null && bPrintComments) {
			if (bMethodFormat)
				appendTabs(sbLocal,response);
			WriteNugget(BEGIN_COMMENT,sbLocal,response);
			WriteNugget(sComment,sbLocal,response);
			WriteNugget(END_COMMENT,sbLocal,response);
			if (bMethodFormat)
				WriteNugget(sNewLine,sbLocal,response);
		}

		//это то что бы попадать внутрь наслудника HTMLScriptCollection, такие как HTMLScript
		GetInnerHTML(sbLocal,response,bMethodFormat);

		// The post-comment follows the same rules as the pre-comment, after the children.
		sComment=GetPostComment();
		if (sComment!=null && bPrintComments) {
			if (bMethodFormat)
				appendTabs(sbLocal,response);
			WriteNugget(BEGIN_COMMENT,sbLocal,response);
			WriteNugget(sComment,sbLocal,response);
			WriteNugget(END_COMMENT,sbLocal,response);
			if (bMethodFormat)
				WriteNugget(sNewLine,sbLocal,response);
		}
	}

	/**
	 * Left empty on purpose, since InternalWrite never emits a tag for the collection itself.
	 */
	protected void AppendBeginningOfOpeningTag(boolean bFormat, XPStringBuilder sb, IXPResponse response)
	{
	}

	protected void AppendClosingTag(boolean bFormat, XPStringBuilder sb, IXPResponse reponse)
	{
	}

	protected boolean ProvidesClosingTag()
	{
		return false;
	}

	/**
	 * Gives "htmlscriptcollection0", "htmlscriptcollection1", and so on from a counter shared by
	 * all collections.
	 */
	String GetNextID() {
		String s="htmlscriptcollection"+iNextID;
		iNextID++;
		return s;
	}

}
