package standin.portal.ui;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IHTTPControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.login.LoginHelper;

/**
 * Stand-in for the portal's logout control (the portal's own UI library is not available
 * here): it runs the logout actions, drops the autologin token and ends the user's session,
 * then sends the browser to the login page.
 */
public class LogoutControl implements IHTTPControl
{
	public static final String STR_MVC_CLASS_NAME = "Logout";

	private AActivitySpace m_asOwner;
	private IXPRequest m_request;
	private IWebData m_webData;

	public void Init(IModel _model, AActivitySpace _asOwner)
	{
		m_asOwner = _asOwner;
	}

	public void SetHTTPItems(IXPRequest _request, IWebData _webData)
	{
		m_request = _request;
		m_webData = _webData;
	}

	public Redirect CheckActionSecurityAndExecute(XPHashtable _htArguments)
	{
		Redirect redirect = LoginHelper.INSTANCE.DoTasksBeforeLogout(m_asOwner, m_request, m_webData);
		LoginHelper.INSTANCE.ClearAutologinToken(m_request.GetRequestURL(), m_webData);
		m_asOwner.GetSubSession().Abandon();
		if (null == redirect)
		{
			redirect = new Redirect();
			redirect.SetLinkCreateNewSpace(LoginAS.STR_MVC_CLASS_NAME, null);
		}
		redirect.SetIsHTTPRedirect(true);
		return redirect;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public Object Create()
	{
		return new LogoutControl();
	}
}
