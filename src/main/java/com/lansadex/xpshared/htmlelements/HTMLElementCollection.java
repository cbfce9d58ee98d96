package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

/**  Subclass of HTMLElement that does not render any HTML markup of its own. It simply produces a
 *   collection of other elements.
 * 
 */
public class HTMLElementCollection extends HTMLElement {

	/**
	 * Counter for GetNextID, shared by all collections and separate from the other element
	 * classes.
	 */
	static int iNextID = 0;
	

	/**  HTMLElementCollections do not support names.
	 *   @param sName String containing a name to be given to this object
	 */
	public final void SetName(String sName) { throw new HTMLException("You may not call SetName on an HTMLElementCollection."); }

	/**  HTMLElementCollections do not support OnClick events.
	 *   @param sOnClick String containing JavaScript that is called when the object is clicked.
	 */
	public final void SetOnClick(String sOnClick) { throw new HTMLException("You may not call SetOnClick on an HTMLElementCollection."); }

	/**  HTMLElementCollections do not support OnKeyDown events.
	 *   @param sOnKeyDown String containing JavaScript that is called when a key is pressed down
	 */

	public final void SetOnKeyDown(String sOnKeyDown) { throw new HTMLException("You may not call SetOnKeyDown on an HTMLElementCollection."); }
	/**  HTMLElementCollections do not support Key Press.
	 *   @param sOnKeyPress String containing JavaScript that is called when a key is pressed
	 */

	public final void SetOnKeyPress(String sOnKeyPress) { throw new HTMLException("You may not call SetOnKeyPress on an HTMLElementCollection."); }

	/**  HTMLElementCollections do not support OnMouseOut events.
	 *   @param sOnMouseOut String containing JavaScript that is called when the mouse moves off the element
	 */

	public final void SetOnMouseOut(String sOnMouseOut) { throw new HTMLException("You may not call SetOnMouseOut on an HTMLElementCollection."); }

	/**  HTMLElementCollections do not support OnMouseOver events.
	 *   @param sOnMouseOver String containing JavaScript that is called when the mouse moves over the element
	 */

	public final void SetOnMouseOver(String sOnMouseOver) { throw new HTMLException("You may not call SetOnMouseOver on an HTMLElementCollection."); }

	/**  HTMLElementCollections do not support Style.
	 *   @param sStyle String containing the css style to be applied to the object
	 */

	public final void SetStyle(String sStyle) { throw new HTMLException("You may not call SetStyle on an HTMLElementCollection."); }

	/**  HTMLElementCollections do not support style classes.
	 */

	public void SetStyleClass(com.lansadex.xpshared.htmlelements.StyleClass sc) { throw new HTMLException("You may not call SetStyleClass on an HTMLElementCollection."); }

	/* (non-Javadoc)
	 * @see com.lansadex.xpshared.htmlelements.HTMLElement#InternalWrite(boolean, com.lansadex.openfoundation.util.XPStringBuilder, com.lansadex.openfoundation.web.IXPResponse)
	 */
	
	protected void InternalWrite(boolean bFormat, XPStringBuilder sbLocal, IXPResponse response)
	{

		// Force-off is applied first and force-on second, so when both flags are set, formatting
		// ends up on.
		boolean	    bMethodFormat = bFormat;

		// check if this element shuts off formatting [formatting was shut off if output is
		// NOT meant to be somewhat readable by a human]
		if (bForceFormattingOff)
		{
			// if element is meant to shut off formatting then shut it off
			bMethodFormat = false;
		}

		// if element forces formatting on, turn it on
		if (bForceFormattingOn)
		{
			bMethodFormat = true;
		}
		
		// Cleared before rendering so the checks after GetInnerHTML see only a pause from this
		// pass.
		bDisplayDidPause = false;
		
		//See if we are resuming execution in the middle of writing any children

		if (GetChildInMidRender() != null)
		{
			// Either flag means an earlier pass already wrote the pre comment and some children.
			// The else branch then skips the pre comment and the leading tabs.
			bResumingAndChildInMidRender = true;
		}
		if (GetLastChildFullyRendered() != null)
		{
			bResumingAndChildFinished = true;
		}
		
		// Check to see if we are not resuming in the middle of writing any children.

		if (!bResumingAndChildInMidRender && !bResumingAndChildFinished)
		{
			//////////////                  PRE Comment                //////////////
			String	sComment = GetPreComment();
			// Written only on a first pass and only when bPrintComments is set. A null comment
			// writes nothing.
			if ((sComment != null) && (bPrintComments))
			{
				if (bMethodFormat) appendTabs(sbLocal, response);
				WriteNugget(BEGIN_COMMENT, sbLocal, response);
				WriteNugget(sComment, sbLocal, response);
				WriteNugget(END_COMMENT, sbLocal, response);
				if (bMethodFormat) WriteNugget(sNewLine, sbLocal, response);
			}

			//////////////              INNER HTML STUFF               //////////////
			if (bMethodFormat) appendTabs(sbLocal, response);
			GetInnerHTML(sbLocal, response, bMethodFormat);
			// On a pause, return before the newline and post comment. They are then written once,
			// on the pass that finishes the children.
			if (bDisplayDidPause) return;
			if (bMethodFormat) WriteNugget(sNewLine, sbLocal, response);
	
			//////////////                  POST Comment                //////////////
			sComment = GetPostComment();
			if ((sComment != null) && (bPrintComments))
			{
				if (bMethodFormat) appendTabs(sbLocal, response);
				WriteNugget(BEGIN_COMMENT, sbLocal, response);
				WriteNugget(sComment, sbLocal, response);
				WriteNugget(END_COMMENT, sbLocal, response);
				if (bMethodFormat) WriteNugget(sNewLine, sbLocal, response);
			}
		}
		else
		{
			// Resume path: carries on with the children, without tabs or the pre comment.
			GetInnerHTML(sbLocal, response, bMethodFormat);
			if (bDisplayDidPause) return;
			if (bMethodFormat) WriteNugget(sNewLine, sbLocal, response);
	
			//////////////                  POST Comment                //////////////
			String	sComment = GetPostComment();
			if ((sComment != null) && (bPrintComments))
			{
				if (bMethodFormat) appendTabs(sbLocal, response);
				WriteNugget(BEGIN_COMMENT, sbLocal, response);
				WriteNugget(sComment, sbLocal, response);
				WriteNugget(END_COMMENT, sbLocal, response);
				if (bMethodFormat) WriteNugget(sNewLine, sbLocal, response);
			}
		}
	}



	/* (non-Javadoc)
	 * @see com.lansadex.xpshared.htmlelements.HTMLElement#AppendBeginningOfOpeningTag(boolean, com.lansadex.openfoundation.util.XPStringBuilder, com.lansadex.openfoundation.web.IXPResponse)
	 */
	
	protected void AppendBeginningOfOpeningTag(
			boolean bFormat,
			XPStringBuilder sb, IXPResponse response
	) {

	}

	/* (non-Javadoc)
	 * @see com.lansadex.xpshared.htmlelements.HTMLElement#AppendClosingTag(boolean, com.lansadex.openfoundation.util.XPStringBuilder, com.lansadex.openfoundation.web.IXPResponse)
	 */
	
	protected void AppendClosingTag(boolean bFormat, XPStringBuilder sb,
			IXPResponse response)
	{

	}


	/**  Notifies the framework of whether or not any closing tag needs to be written.
	  * @return boolean
	  */
	protected boolean ProvidesClosingTag()
	{
		// A collection writes no markup of its own, so there is no closing tag. The empty
		// AppendClosingTag matches this.
		return false;
	}

	/**  Overridden to return a String containing a ID to be assigned to this element
	 *   if one wasn't assigned explicitly by the caller.
	 */
	String GetNextID()
	{
		// Example: "generic0", then "generic1".
		String s = "generic" + (iNextID++);
		return s;
	}


}
