package standin.portal.ui;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.errordisplay.ErrorView;
import com.lansadex.uiinfrastructure.login.LoginHelper;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLH1;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLP;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLTitle;

/**
 * Stand-in for the pages of the portal's login and home spaces (the portal's own UI library is
 * not available here): the login form, and the home page with the user's name and a logout
 * link.
 */
public class PortalPageDP implements IDisplayPage
{
	public static final String LOGIN_PAGE = "LoginDP";
	public static final String MY_PAGE = "MyPageDP";

	private final String m_strName;
	private AActivitySpace m_asOwner;

	public PortalPageDP(String _strName)
	{
		m_strName = _strName;
	}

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
		return m_strName;
	}

	public void Display(IWebData _webData)
	{
		boolean bLogin = LOGIN_PAGE.equals(m_strName);
		String strTitle = bLogin ? "Log In" : "My Page";
		HTMLPage page = new HTMLPage();
		HTMLHead head = new HTMLHead();
		head.AddInnerHTMLElement(new HTMLTitle(strTitle));
		page.SetHead(head);
		HTMLBody body = new HTMLBody();
		page.SetBody(body);
		HTMLH1 heading = new HTMLH1();
		heading.AddInnerHTMLString(strTitle);
		body.AddInnerHTMLElement(heading);
		if (bLogin)
		{
			HTMLElement errors = m_asOwner.GetView(ErrorView.STR_MVC_CLASS_NAME).Display();
			if (null != errors)
				body.AddInnerHTMLElement(errors);
			body.AddInnerHTMLElement(LoginForm());
		}
		else
		{
			HTMLP greeting = new HTMLP();
			greeting.AddInnerHTMLString("Signed in as " + LoginHelper.INSTANCE.GetUserSessionName(m_asOwner.GetUserSession()) + ".");
			body.AddInnerHTMLElement(greeting);
			ASURL logout = new ASURL(m_asOwner);
			logout.SetLinkCreateNewSpace(LoginAS.STR_MVC_CLASS_NAME, null);
			logout.SetControl(LogoutControl.STR_MVC_CLASS_NAME);
			logout.AddInnerHTMLString("Log out");
			body.AddInnerHTMLElement(logout.GetURLAsHTMLElement());
		}
		_webData.SetData(page);
	}

	private HTMLForm LoginForm()
	{
		HTMLForm form = new HTMLForm("loginform");
		form.SetName("loginform");
		form.SetMethod("post");
		form.SetAction(ConfigHelper.GetApplicationBaseURLToAS(m_asOwner.GetCurrentNormalizedBaseURL(), m_asOwner.GetName(), false));
		form.AddInnerHTMLElement(Input(HTMLInputTypes.HIDDEN, "in_hi_space", m_asOwner.GetName()));
		form.AddInnerHTMLElement(Input(HTMLInputTypes.HIDDEN, "in_hi_spaceID", m_asOwner.GetSpaceID()));
		form.AddInnerHTMLElement(Input(HTMLInputTypes.HIDDEN, "in_hi_control", LoginControl.STR_MVC_CLASS_NAME));
		form.AddInnerHTMLString("User name ");
		form.AddInnerHTMLElement(Input(HTMLInputTypes.TEXT, LoginControl.ARG_USER_NAME, ""));
		form.AddInnerHTMLString(" Password ");
		form.AddInnerHTMLElement(Input(HTMLInputTypes.PASSWORD, LoginControl.ARG_PASSWORD, ""));
		form.AddInnerHTMLElement(Input(HTMLInputTypes.SUBMIT, "in_bu_login", "Log In"));
		return form;
	}

	private static HTMLInput Input(int _nType, String _strName, String _strValue)
	{
		HTMLInput input = new HTMLInput(_nType, _strName, _strName, _strName);
		input.SetValue(_strValue);
		return input;
	}
}
