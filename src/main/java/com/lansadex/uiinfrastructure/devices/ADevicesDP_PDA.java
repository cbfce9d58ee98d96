package com.lansadex.uiinfrastructure.devices;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLPage;

/**
 * <code>ADevicesDP_PDA</code> is the base class for all display pages for a
 * PDA/mobile device
 * 
 */
public abstract class ADevicesDP_PDA implements IDisplayPage {

	/**
	 * The owner activity space. Set during Init.
	 */
	protected AActivitySpace m_asOwner;

	/**
	 * Wraps the page content in an HTML page and writes it to the web data.
	 * 
	 * @param webData
	 *            The web data entity where to write the page
	 */
	public void Display(IWebData webData) {
		// Only the body carries content. The head is always empty.
		HTMLPage myPage = new HTMLPage();
		HTMLBody myBody = new HTMLBody();
		// PageDisplay runs during Display, so it sees whatever state Init and the subclass have
		// set by then.
		myBody.AddInnerHTMLElement(PageDisplay());
		HTMLHead myHead = new HTMLHead();
		myPage.SetHead(myHead);
		myPage.SetBody(myBody);
		// The HTMLPage object itself is handed to the web data, not a rendered string.
		webData.SetData(myPage);
	}

	/**
	 * Returns the owner activity space contained by this display page
	 */
	public AActivitySpace GetOwner() {
		return m_asOwner;
	}

	/**
	 * Sets the owner to be the given activity space.
	 */
	public void Init(AActivitySpace parent) {
		m_asOwner = parent;
	}

	public String GetName() {
		// Returns null unless a subclass overrides it.
		return null;
	}

	/**
	 * Get the actual content of the device page. This needs to be implemented
	 * by derived classes.
	 * 
	 * @return The HTML element with the page's content.
	 */
	public abstract HTMLElement PageDisplay();
}
