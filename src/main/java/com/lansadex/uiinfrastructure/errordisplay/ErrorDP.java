package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLH1;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLTitle;

/**
 * The page of the error space: a heading and the error view.
 */
public class ErrorDP implements IDisplayPage
{
	public static final String STR_MVC_CLASS_NAME = "ErrorDP";

	private AActivitySpace m_asOwner;

	public void Init(AActivitySpace _asOwner)
	{
		m_asOwner = _asOwner;
	}

	public AActivitySpace GetOwner()
	{
		return m_asOwner;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public void Display(IWebData _webData)
	{
		String strTitle = m_asOwner.GetString(97, "ptmsgs_infrastructure");
		HTMLPage page = new HTMLPage();
		HTMLHead head = new HTMLHead();
		head.AddInnerHTMLElement(new HTMLTitle(strTitle));
		page.SetHead(head);
		HTMLBody body = new HTMLBody();
		page.SetBody(body);
		HTMLH1 heading = new HTMLH1();
		heading.AddInnerHTMLString(strTitle);
		body.AddInnerHTMLElement(heading);
		IView view = m_asOwner.GetView(SinglePageErrorView.STR_MVC_CLASS_NAME);
		HTMLElement errors = view.Display();
		if (null != errors)
			body.AddInnerHTMLElement(errors);
		_webData.SetData(page);
	}
}
