package standin.portal.ui;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.login.LoginHelper;

/**
 * Stand-in for the portal's home page space (the portal's own UI library is not available
 * here): it greets the user and links to the Logout control. Guests may not see it.
 */
public class MyPageAS extends AActivitySpace
{
	public static final String STR_MVC_CLASS_NAME = "MyPage";

	public void Init()
	{
		super.Init();
		RegisterPage(new PortalPageDP(PortalPageDP.MY_PAGE));
	}

	public boolean CheckBasicAccess(String _strPage, String _strControl, boolean _bSameSpace)
	{
		return !LoginHelper.INSTANCE.GetIsGuestUser(GetUserSession());
	}

	public Object Create()
	{
		return new MyPageAS();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
