/*
 * Contract shared by the login mechanisms: UseThisAuth says whether one applies, and Login,
 * GetOrSendLoginChallenge and Logout act on a request.
 */
package com.lansadex.uiinfrastructure.login;

import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.interpreter.RequestData;

public interface IAuthenticator {

	public LoginResult Login( RequestData requestData );

	public Redirect GetOrSendLoginChallenge( RequestData requestData );
	
	public boolean Logout( RequestData requestData );

	public boolean UseThisAuth( RequestData requestData );
}
