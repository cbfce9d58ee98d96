package com.lansadex.uiinfrastructure.devices;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.xpshared.htmlelements.HTMLException;

/**
 * The base class for devices display pages producing WML output.
 * 
 */
public abstract class ADevicesDP_WML implements IDisplayPage {
	/**
	 * One logger is shared by every subclass and registered under the UI_Infrastructure component.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),
			ADevicesDP_WML.class.getName());

	/**
	 * The owner activity space. Set during Init.
	 */
	protected AActivitySpace m_asOwner;

	/**
	 * Display the WML content and set the appropriate WML header.
	 * 
	 * @param webData
	 *            The web data entity where to write the WML content
	 */
	public void Display(IWebData webData) {

		// Init must have run before Display, because m_asOwner and its current page are
		// dereferenced below.
		XPStringBuilder sb = new XPStringBuilder();
		// The WML document wrapper is omitted when the current page is the portlet WML page
		if (XPStringUtility.Compare(m_asOwner.GetCurrentPage().GetName(), "PortletDevices_WML") != 0) {
			sb.Append("<?xml version=\"1.0\"?>\n");
			sb
					.Append("<!DOCTYPE wml PUBLIC \"-//WAPFORUM//DTD WML 1.1//EN\"  \"http://www.wapforum.org/DTD/wml_1.1.xml\">\n");
			sb.Append("<wml> \n");

			sb.Append("<head>\n");
			sb.Append("\t\t<meta http-equiv=\"Cache-Control\" content=\"max-age=0\" forua=\"true\" \n/>");
			sb.Append("</head>\n");
		}
		// If PageDisplay fails, the error is logged and the rest still runs. The response then has
		// the wrapper and content type but no page content.
		try {
			sb.Append(PageDisplay());
		} catch (HTMLException e) {
			log.Error(e, "Could not create WML page.");
		}

		// This is the same test as the opening block, so the closing tag is written exactly when
		// the prolog and opening wml tag were.
		if (XPStringUtility.Compare(m_asOwner.GetCurrentPage().GetName(), "PortletDevices_WML") != 0)
			sb.Append("</wml>");

		webData.SetData(sb.ToString());
		// The WML content type is set on every call, including the portlet page that gets no
		// document wrapper.
		webData.SetHeader("Content-Type", "text/vnd.wap.wml;charset=UTF-8");
	}

	/**
	 * Get the name of the display page.
	 * 
	 * @return The name of the display page
	 */
	public abstract String GetName();

	/**
	 * Get the owner activity space.
	 * 
	 * @return The owner activity space of the display page
	 */
	public AActivitySpace GetOwner() {
		return m_asOwner;
	}

	/**
	 * Initialize the page.
	 * 
	 * @param parent
	 *            The owner activity space of the display page
	 */
	public void Init(AActivitySpace parent) {
		m_asOwner = parent;
	}

	/**
	 * Get the content of the display page's Wireless Markup Language
	 * representation.
	 * 
	 * @return The display page's Wireless Markup Language
	 */
	public abstract String PageDisplay();
}
