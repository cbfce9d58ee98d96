package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

/** A subclass of HTMLElement that is implemented using a <!-- INNERHTML --> type syntax. Used for
 *  providing HTML comments.
 *  Invalid characters in value: -->
 *
 */
public class HTMLComment extends HTMLElement {

    /**
     * One logger for the class, used only to report a failure in the constructor.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),"com.lansadex.xpshared.htmlelements.HTMLComment");



	static int iNextID = 0;

	/**  Constructs a new HTMLComment instance with the specified string as its inner HTML.
	 *   @param sInner String to provide to the instance as its inner HTML
	 */
	public HTMLComment(String sInner){
		super();
		try
		{
			// A failure here is logged and not rethrown, so the caller still gets an instance,
			// only without the inner string.
			AddInnerHTMLString(sInner);
		}catch(HTMLException he)
		{
			log.Error(he,"Unable to add comment string to parent class.");
		}
	}

	/* (non-Javadoc)
	 * @see com.lansadex.xpshared.htmlelements.HTMLElement#InternalWrite(boolean, com.lansadex.openfoundation.util.XPStringBuilder, com.lansadex.openfoundation.web.IXPResponse)
	 */
	
	protected void InternalWrite(boolean bFormat, XPStringBuilder sbLocal, IXPResponse response)
	{

		// Unlike HTMLElementCollection, there is no force-on check here. Only bForceFormattingOff
		// can change the caller's setting.
		boolean	    bMethodFormat = bFormat;

		// check if this element shuts off formatting [formatting was shut off if output is
		// NOT meant to be somewhat readable by a human]
		if (bForceFormattingOff)
		{
			bMethodFormat = false;
		}


		//////////////           BEGINNING OF OPENING TAG          //////////////
		if (bMethodFormat) appendTabs(sbLocal, response);
		// Tabs go only before "<!--". The inner text is fetched with formatting off so nothing is
		// inserted inside the comment, and no newline follows "-->".
		AppendBeginningOfOpeningTag(bMethodFormat, sbLocal, response);

		//////////////              INNER HTML STUFF               //////////////
		GetInnerHTML(sbLocal, response, false);

		//////////////               CLOSING TAG                  //////////////
		AppendClosingTag(bMethodFormat, sbLocal, response);
	}



	/* (non-Javadoc)
	 * @see com.lansadex.xpshared.htmlelements.HTMLElement#AppendBeginningOfOpeningTag(boolean, com.lansadex.openfoundation.util.XPStringBuilder, com.lansadex.openfoundation.web.IXPResponse)
	 */
	
	protected void AppendBeginningOfOpeningTag(
			boolean bFormat,
			XPStringBuilder sb, IXPResponse response
	) {
		WriteNugget("<!--" ,sb, response);
	}

	/* (non-Javadoc)
	 * @see com.lansadex.xpshared.htmlelements.HTMLElement#AppendClosingTag(boolean, com.lansadex.openfoundation.util.XPStringBuilder, com.lansadex.openfoundation.web.IXPResponse)
	 */
	
	protected void AppendClosingTag(boolean bFormat, XPStringBuilder sb,
									IXPResponse response)
	{
		// Inner text containing "-->" would end the comment at that point instead of here.
		WriteNugget(("-->" ),sb, response);
	}


	/**  Notifies the framework of whether or not any closing tag needs to be written.
	  * @return boolean
	  */
	protected boolean ProvidesClosingTag()
	{
		return true;
	}

	/**  Overridden to return a String containing a ID to be assigned to this element
	 *   if one wasn't assigned explicitly by the caller.
	 */
	String GetNextID()
	{
		// Example: "comment0", then "comment1". This counter is separate from the other element
		// classes' counters.
		String s = "comment" + (iNextID++);
		return s;
	}

}
