package com.lansadex.uiinfrastructure.form;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Display page that closes a popup window, with an optional script placed ahead of the close call.
 */
public class ClosePopUpDP implements IDisplayPage
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),"com.lansadex.uiinfrastructure.form.ClosePopUpDP");
	
	// MVC class names
	public final static String STR_MVC_CLASS_NAME = "ClosePopUp";
	
	private static final String JAVASCRIPT_CLOSE = "window.close();";
	
	// Object state	
	private com.lansadex.xpshared.htmlelements.HTMLScript m_Script = null;
	/**
	 * Defaults to closing; SetToClose(false) keeps the window open.
	 */
	private boolean m_bShouldClose = true;

	private AActivitySpace m_asOwner;


    /**
     * Displays this object as HTML.
     * Errors are logged, not thrown.
     * 
     * @param oWD       IWebData exchange object for this request
	*/
	public void Display(IWebData oWD)
   	{
		HTMLPage myPage = new HTMLPage();
		// The page is handed to oWD before it is filled, so if an error is caught below, the
		// caller still holds the partial page.
		oWD.SetData(myPage);
		HTMLHead myHead = new HTMLHead();
		myPage.SetHead(myHead);
		HTMLBody myBody = new HTMLBody();
    	myPage.SetBody(myBody);
   		HTMLScript closeScript = new HTMLScript("text/javaScript");
		
		try
		{
			HTMLScriptCollection jsxmlScript = new HTMLScriptCollection();
			jsxmlScript.AddInnerHTMLElement(ConfigHelper.GetJSIncluderJSComponentInclude("jsportlet", GetOwner()));
			myHead.AddInnerHTMLElement(jsxmlScript);
			
    		// When set, the extra script goes into the head before the close script.
    		if (m_Script != null)
    		{
				myHead.AddInnerHTMLElement(m_Script);
			}
    		
    		// With closing turned off, the script element is still added but left empty.
    		if (m_bShouldClose)
    		{
	       		closeScript.AddInnerHTMLString(JAVASCRIPT_CLOSE);
    		}
       		myHead.AddInnerHTMLElement(closeScript);
       	}	
		catch (HTMLException he)
		{
	   		// Errors are only logged, never rethrown, so Display always returns normally.
	   		log.Error(he, "Display: HTML Error while attempting to display the HTML.");
		}
		catch (Exception e) 
   		{
   			log.Error(e, "Display: Error while attempting to display the HTML.");
		}
    }

    /**
     * Returns an internal name for this object.
     * 
     * @return String representing an internal name for this object in an MVC scenario
	*/
    public String GetName()
    {
    	return STR_MVC_CLASS_NAME;
	}

    /**
     * Returns the owner of this object
     * 
     * @return Reference to the activityspace that owns this object
	*/
    public AActivitySpace GetOwner()
    {
    	return m_asOwner;
	}

	/**
     * Initializes this object
     * 
     * @param parent	the activityspace that owns this object
	*/
    public void Init(AActivitySpace parent) {
 		m_asOwner = parent;
	}

	/**
	 * Sets the optional script to be processed
	 * 
	 * @param oScript	the script to be processed
	 */
	public void SetScript(HTMLScript oScript)
	{
		m_Script = oScript;
	}
	
	public void SetToClose(boolean bShouldClose)
	{
		m_bShouldClose = bShouldClose;
	}
}
