/*
 * Callbacks around login and logout: the before-login, after-login and before-logout hooks each
 * return a Redirect, while the failed-login hook receives the username and exception and returns a
 * String.
 */
package com.lansadex.uiinfrastructure.pei;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.login.ApplicationData;

public abstract interface ILoginActions
{
	public abstract Redirect OnBeforeLogin(ApplicationData _app, String _strDomainName);

	public abstract Redirect OnAfterLogin(Object _oSourceObject, ApplicationData _app);

	public abstract Redirect OnBeforeLogout(Object _oSourceObject, ApplicationData _app);
	
	public abstract String OnFailedLogin(ApplicationData _app, String _strUsername, XPException _exception);
}
