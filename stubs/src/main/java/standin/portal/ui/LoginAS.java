package standin.portal.ui;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.errordisplay.ErrorModel;
import com.lansadex.uiinfrastructure.errordisplay.ErrorView;

/**
 * Stand-in for the portal's login space (the portal's own UI library is not available here):
 * the page with the login form and the errors of a failed login, its Login control and the
 * Logout control.
 */
public class LoginAS extends AActivitySpace
{
	public static final String STR_MVC_CLASS_NAME = "Login";

	public void Init()
	{
		super.Init();
		RegisterModel(ErrorModel.STR_MVC_CLASS_NAME);
		RegisterView(ErrorView.STR_MVC_CLASS_NAME, GetModel(ErrorModel.STR_MVC_CLASS_NAME));
		RegisterControl(LoginControl.STR_MVC_CLASS_NAME, null);
		RegisterControl(LogoutControl.STR_MVC_CLASS_NAME, null);
		RegisterPage(new PortalPageDP(PortalPageDP.LOGIN_PAGE));
	}

	public boolean CheckBasicAccess(String _strPage, String _strControl, boolean _bSameSpace)
	{
		return true;
	}

	public Object Create()
	{
		return new LoginAS();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
