/*
 * Declares the login operations behind the user session, which is passed around as a plain Object
 * and read back through GetUserSessionID, GetUserSessionName and GetIsGuestUser. It covers
 * credential, guest and Basic-auth login, failure messages, default-page links, autologin tokens
 * and style-sheet links.
 */
package com.lansadex.uiinfrastructure.login;

import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ILink;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public interface ILoginHelper {

	Object AttemptLogin( String strUserName, String strPassword, Object oDomain, boolean bAllowGuest, ISessionManager sessionManager, IApplication application, String strRequestURL );

	/**
	 * Guest login takes either a boxed guest ID, or an int ID together with a guest name.
	 */
	Object AttemptGuestLogin( Object oGuestUserID, ISessionManager sessionManager, IApplication application, String strRequestURL );

	Object AttemptGuestLogin( int nGuestUserID, Object oGuestName, ISessionManager sessionManager, IApplication application, String strRequestURL );

	Object AttemptLogin( String strUserName, ISessionManager sessionManager, IApplication application, String strRequestURL, IXPRequest request );

	Object AttemptBasicAuthLogin( String strCredentials );

	/**
	 * Authenticator converts the returned ID to an integer to compare the current guest with the
	 * desired one.
	 */
	String GetUserSessionID( Object userSession );

	String GetUserSessionName( Object userSession );

	boolean GetIsGuestUser( Object userSession );

	String GetDetailedFailureMessage( Exception e, ISessionManager sessionManager, IApplication application );

	ILink GetDefaultPageRedirect( ILink link, Object userSession, AActivitySpace space );

	ILink GetDefaultPageRedirect( ILink link, Object userSession, IXPRequest request );
	
	void SetAutologinToken( IWebData webData, Object userSession, int nExpiration, boolean bPermanent, boolean bRememberMe );

	Object HandleCOMPlusProcessRecycled(Object oProcess);

	HTMLElementCollection GetStyleSheetLinks(Object userSession, AActivitySpace space);
}
