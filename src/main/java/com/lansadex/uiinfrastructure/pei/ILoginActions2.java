/*
 * Adds a failed-login hook to the login callbacks that returns a Redirect instead of the String
 * that OnFailedLogin returns.
 */
package com.lansadex.uiinfrastructure.pei;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.login.ApplicationData;

public abstract interface ILoginActions2 extends ILoginActions
{
	public Redirect OnFailedLoginDoRedirect(ApplicationData _app, String _strUsername, XPException _exception);
}
