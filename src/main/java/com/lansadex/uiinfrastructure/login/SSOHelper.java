/*
 * Forwards SSO checks and redirects to an ISSOHelper registered through StaticInit, with INSTANCE
 * as the shared entry point. Until one is registered, or if null was registered, the methods
 * report SSO disabled, a null login redirect and a false logout result.
 */
package com.lansadex.uiinfrastructure.login;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.interpreter.RequestData;

public final class SSOHelper implements ISSOHelper
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),
																						  "com.lansadex.uiinfrastructure.login.SSOHelper");
	private static ISSOHelper s_SSOHelper = null;
	/**
	 * Kept apart from s_SSOHelper so that registering null still counts as initialized.
	 */
	private static boolean s_bInitialized = false;

	public static final SSOHelper INSTANCE = new SSOHelper();

	private SSOHelper() {}

	/**
	 * Only the first call takes effect; later calls are logged and ignored.
	 */
	public static final void StaticInit(ISSOHelper ssoHelper)
	{
		if (s_bInitialized)
		{
			log.Error("SSOHelper StaticInit attempted twice.  Ignoring second attempt.");
		}
		else
		{
			s_SSOHelper = ssoHelper;
			s_bInitialized = true;
		}
	}

	public boolean IsSSOEnabled()
	{
		if (s_SSOHelper == null)
		{
			return false;
		}
		return s_SSOHelper.IsSSOEnabled();
	}

	public Redirect DoLoginRedirect(RequestData tempData, String sQueryString)
	{
		if (s_SSOHelper == null)
		{
			return null;
		}
		return s_SSOHelper.DoLoginRedirect(tempData, sQueryString);
	}

	public boolean DoLogoutRedirect(RequestData tempData)
	{
		if (s_SSOHelper == null)
		{
			return false;
		}
		return s_SSOHelper.DoLogoutRedirect(tempData);
	}
}
