/*
 * Declares SSO support: whether it is enabled, and building login and logout redirects for a
 * request.
 */
package com.lansadex.uiinfrastructure.login;

import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.interpreter.RequestData;

public interface ISSOHelper
{
	boolean IsSSOEnabled();
	Redirect DoLoginRedirect( RequestData requestData, String strTarget );
	boolean DoLogoutRedirect( RequestData requestData );
}
