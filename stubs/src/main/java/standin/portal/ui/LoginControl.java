package standin.portal.ui;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IHTTPControl;
import com.lansadex.uiinfrastructure.activityspace.ILoginControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.login.LoginHelper;
import com.lansadex.uiinfrastructure.login.LoginResult;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;

/**
 * Stand-in for the portal's login control (the portal's own UI library is not available here):
 * it logs in the user of the login form through LoginHelper, then sends the browser to the page
 * it came from or the user's default page. A failed login is raised as an error on the login
 * page.
 */
public class LoginControl implements ILoginControl, IHTTPControl
{
	public static final String STR_MVC_CLASS_NAME = "Login";
	public static final String ARG_USER_NAME = "in_tx_username";
	public static final String ARG_PASSWORD = "in_pw_userpwd";

	private AActivitySpace m_asOwner;
	private IXPRequest m_request;
	private IWebData m_webData;
	private Redirect m_redirectAfterLogin;
	private Object m_userSession;

	public void Init(IModel _model, AActivitySpace _asOwner)
	{
		m_asOwner = _asOwner;
	}

	public void SetHTTPItems(IXPRequest _request, IWebData _webData)
	{
		m_request = _request;
		m_webData = _webData;
	}

	public void SetRedirectForUseAfterLogin(Redirect _redirect)
	{
		m_redirectAfterLogin = _redirect;
	}

	public Redirect CheckActionSecurityAndExecute(XPHashtable _htArguments)
	{
		m_userSession = null;
		String strUserName = HTTPHelpers.GetArgumentAsString(_htArguments, ARG_USER_NAME, null);
		if (null == strUserName)
			return null;
		LoginResult result = LoginHelper.INSTANCE.AttemptLogin(strUserName,
			HTTPHelpers.GetArgumentAsString(_htArguments, ARG_PASSWORD, ""), null, false, m_asOwner, m_request, m_webData);
		if (!result.m_bSuccess || null == result.m_UserSession)
		{
			UIError error = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, result.m_strError, result.m_strError);
			error.SetActivitySpace(m_asOwner.GetName());
			UIErrorHandler.RaiseError(error, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
			return result.m_Redirect;
		}
		m_userSession = result.m_UserSession;
		Redirect redirect = (null != result.m_Redirect) ? result.m_Redirect : m_redirectAfterLogin;
		if (null == redirect)
			redirect = (Redirect) LoginHelper.INSTANCE.GetDefaultPageRedirect(new Redirect(), m_userSession, m_asOwner);
		redirect.SetIsHTTPRedirect(true);
		return redirect;
	}

	public boolean DoGetSession()
	{
		return null != m_userSession;
	}

	public Object GetSession()
	{
		return m_userSession;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public Object Create()
	{
		return new LoginControl();
	}
}
