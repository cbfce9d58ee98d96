package com.lansadex.uiinfrastructure.opener;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 *
 * The default Opener Activity Space
 *
 *
 */
public class BaseOpenerAS extends AActivitySpace
{

	/**
	 * Opener Logger
	 */
	private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent("UI_Infrastructure"),
		"com.lansadex.uiinfrastructure.opener.BaseOpenerAS");

	/**
	 * The ClassName for this AS (Opener)
	 */
	public static final String STR_MVC_CLASS_NAME = "Opener";

	/**
	 * See <link>IControl.GetName()</link>.
	 *
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}


	/**
	 * See <link>IControl.Create()</link>.
	 *
	 */
	public Object Create()
	{
		// A new instance is returned on every call rather than this one, so each caller gets its
		// own space object and none of its state is shared.
		return new BaseOpenerAS();
	}


	/**
	 * See <link>AActivitySpace.Init()</link>.
	 *
	 */
	public void Init()
	{
		// Base initialisation runs before the Opener control is registered under its class name
		// and under the empty action name.
		super.Init();
		//register controls
		RegisterControl(BaseOpenerControl.STR_MVC_CLASS_NAME, null);
		//also register the control under an empty action name
		RegisterControl(BaseOpenerControl.STR_MVC_CLASS_NAME, "", null);
	}


	/**
	 * Check basic user-rights for the Activity-Space
	 *
	 * Currently always returns true. This means there is no
	 * basic user-rights checking for this as at the moment.
	 *
	 * @return boolean - True if basic rights are OK, false if not.
	 */
	public boolean CheckBasicAccess(String strPage,
									String strControl,
									boolean bSameSpace)
	{
		// The page, control and bSameSpace arguments never affect the result, so this space
		// refuses no request.
		return true;
	}

}
