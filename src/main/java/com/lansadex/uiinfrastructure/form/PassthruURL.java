package com.lansadex.uiinfrastructure.form;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ILinkElement;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

/** 
 * Class for creating URL's that will pass thru form arguments to redirected page.
 * 
 */
public class PassthruURL implements ILinkElement {
		
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),"com.lansadex.uiinfrastructure.form.PassthruURL");
	
	/**
	 * _internals holds the link's visible content; _args collects the arguments handed to the
	 * script.
	 */
	private HTMLElementCollection _internals = new HTMLElementCollection();
	private String _control;
	
	/**
	 * Each argument is appended as "&name=value", so a non-empty string always starts with "&".
	 * Example: ("a","b") then ("n",5) gives "&a=b&n=5".
	 */
	private XPStringBuilder _args = new XPStringBuilder(200);

    /**
     * Adds control-name-and-value pair to this hyperlink.
     * 
     * @param strName           // the name of this argument
     * @param strIn				// the value of this argument, URL-encoded as UTF-8
     * @exception None
    */
    public void AddControlArgument(String strName, String strIn) {
    	// The name goes in exactly as given; only the value is URL-encoded.
    	_args.Append("&")
			.Append(strName)
			.Append("=")
			.Append(XPHttpUtility.UrlEncode(strIn, "UTF-8"));
	}

    /**
     * Adds control-name-and-value pair (where value is an array) to this
     * hyperlink.
     * 
     * @param strName           // the name of this argument
     * @param strValues			// the values of this argument; null is logged and ignored
     * @exception None
    */
    public void AddControlArgument(String strName, String[] strValues) {
		// A null array is logged and ignored, and an empty array adds nothing. Otherwise each
		// element becomes its own pair: ("k", {"1","2"}) gives "&k=1&k=2".
		if (strValues == null) 
			{
			log.Warn("AddControlArgument called with null String[]");
			return;
			}
    	for (int i = 0; i < strValues.length; i++) {
    		AddControlArgument(strName, strValues[i]);
    	}
	}

    /**
     * Adds control-name-and-value pair to this hyperlink.
     * 
     * @param strName           // the name of this argument
     * @param nIn				// the value of this argument
     * @exception None
    */
    public void AddControlArgument(String strName, int nIn) {
		// The integer's text is appended without URL encoding.
		AddEncodedControlArgument(strName, XPConvert.ToString(nIn));
	}
	
    /**
     * Adds control-name-and-value pair to this hyperlink.
     * 
     * @param strName           // the name of this argument
     * @param bIn				// the value of this argument
     * @exception None
    */
    public void AddControlArgument(String strName, boolean bIn) {
		AddEncodedControlArgument(strName, XPConvert.ToString(bIn));
	}
	
    /**
     * Adds control-name-and-null-value pair to this hyperlink.
     * 
     * @param strName           // the name of this argument
     * @exception None
    */
    public void AddControlArgument(String strName)  {
    	// Adds the name with an empty value, e.g. "&flag=".
    	_args.Append("&")
			.Append(strName)
			.Append("=");
	}
	
	/**
	 * Add an internal element to the display of this hyperlink
	 * 
	 * @param oElement Element to be added to the display of this hyperlink
	*/
	public void AddInnerHTMLElement(HTMLElement oElement) {
		_internals.AddInnerHTMLElement(oElement);
	}
	
	/**
	 * Add an internal HTML string to the display of this hyperlink
	 * 
	 * @param strHTML String representing HTML to be added to the display of this hyperlink
	*/
	public void AddInnerHTMLString(String strHTML) {
		AddInnerHTMLElement(new HTMLGenericElement(strHTML));	
	}
	
	/**
	 * Returns this object as an HTML Element
	 * 
	 * @return HTMLElement object representing this object in HTML
	 * @exception XPException when an error occurs
	*/
	public HTMLElement GetURLAsHTMLElement() {
    	XPStringBuilder sb = new XPStringBuilder(200);
		// Example: control "c" with args "&a=b" gives the onclick text postToPassthru('c','&a=b');
		// return false;
		sb.Append("postToPassthru").Append("('").Append(_control).Append("','").Append(_args.ToString()).Append("'); return false;");
		
		// The href is only "#"; the onclick returns false, so the browser does not follow it.
		HTMLAnchor result = new HTMLAnchor("#");
    	result.SetOnClick(sb.ToString());
    	
    	try {
			result.AddInnerHTMLElement(_internals);
			
			return result;
		}
   		catch (HTMLException e) {
   			log.Error(e, "Unable to add elements to pass thru url as HTML element.");
   			// An HTMLException while adding the content is logged and rethrown as an XPException.
   			throw XPException.GetInstance(e);
		}
	}
	
	/**
	 * Assigns control name to this object
	 * 
	 * @param cControl Name of control for this object
	*/
    public void SetControl(String cControl) {
		_control = cControl;	
	}
	
	/**
	 * Ignored by this link type.
	 * 
	 * @param strName Name of htmlpage for this object
	*/
	public void SetDisplayPage(String strName) {
	}

	/**
	 * Assigns label to this object
	 * 
	 * @param strLabel Label String for this object
	*/
	public void SetLabelString(String strLabel) {
		// Labels are appended, not replaced; calling this twice shows both strings.
		AddInnerHTMLString(strLabel);
	}
	
	/**
	 * Ignored by this link type.
	 * 
	 * @param strActivitySpaceID ID of the activityspace
	 * @param StrParentActivitySpaceID parent activityspace
	 * @return always true
	*/
	public boolean SetLinkCreateNewSpace(String strActivitySpaceID, com.lansadex.uiinfrastructure.activityspace.AActivitySpace StrParentActivitySpaceID) {
		return true;
	}
	
	/**
	 * Ignored by this link type.
	 * 
	 * @param oActivitySpace the activityspace
	 * @return always true
	*/
	public boolean SetLinkGetCachedSpace(AActivitySpace oActivitySpace) {
		return true;
	}
		
	/**
	 * Ignored by this link type.
	 * 
	 * @param strActivitySpaceClient cache client ID of the activityspace
	 * @param strActivitySpaceID activityspace ID of the activityspace
	 * @return always true
	*/
	public boolean SetSpaceGetCached(String strActivitySpaceClient, String strActivitySpaceID) {
		return true;
	}
	
	/**
	 * Ignored by this link type.
	 * 
	 * @param strActivitySpace activityspace ID of the activityspace
	 * @param oParent parent activityspace
	 * @return always true
	*/
	public boolean SetLinkGetSpaceIfCached(String strActivitySpace, AActivitySpace oParent) {
		return true;
	}
	
	/**
	 * Ignored by this link type.
	 * 
	 * @param sSubSpaceKey subspace key for this object
	 * @exception None
	*/
	public void SetSubSpaceKey(String sSubSpaceKey) {
	}
	
	/**
	 * Appends strIn unencoded; callers pass only converted int or boolean text.
	 */
	private void AddEncodedControlArgument(String strName, String strIn) {
		_args.Append("&")
			.Append(strName)
			.Append("=")
			.Append(strIn);
	}
	
	/**
	 * External URLs are not supported by this link type.
	 * 
	 * @param strURL desired url redirect location for this object
	 * @return always false
	 * @exception None
	*/
	public boolean SetLinkToExternalURL(String strURL) {
		// Returns false so callers know an external URL was not accepted.
		return false;	
	}
}
