/*
 * Chooses among autologin-token, guest, HTTP Basic and SSO authentication for a request, acting as
 * the catch-all IAuthenticator whose UseThisAuth always accepts. Login runs the token and guest
 * steps only when there is no user, the user is a guest, or the sandbox flag
 * ModeOneRedirectToLogin is set, and then gives HTTP Basic a chance while the user is still absent
 * or a guest. GetOrSendLoginChallenge prefers SSO, then Basic, then a redirect to a login space
 * chosen from sub-portal session attributes. Logout is handed to SSO alone.
 */
package com.lansadex.uiinfrastructure.login;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.activityspace.utils.LoginHandlers;
import com.lansadex.uiinfrastructure.interpreter.InterpreterException;
import com.lansadex.uiinfrastructure.interpreter.RequestData;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;

public class Authenticator implements IAuthenticator
{
	/**
	 * Attribute keys read from the sub-portal session manager; the guest ID and guest name decide
	 * which guest Login falls back to.
	 */
	public static final String	GUESTLOGIN_GUESTUSERNAME = "PTGLGuestName";
	public static final String	GUESTLOGIN_GUESTUSERID = "PTGLGuestID";
	public static final String	GUESTLOGIN_SSOVENDOR = "PTGLSSOVendor";
	public static final String GUESTLOGIN_REDIRECTTOLOGIN = "PTGLLoginRdr";
	public static final String GUESTLOGIN_REDIRECTONLOGOUT = "PTGLLogoutRdr";
	/**
	 * GetGuestLoginRedirect stores the name of the login space it chose under this key in the
	 * session manager.
	 */
	public static final String LOGINPAGESPACE_ATTR_KEY = "PTLoginPageSpace";
	/* Logger instance */
	private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent( "UI_Infrastructure" ),
			"com.lansadex.uiinfrastructure.login.Authenticator" );

	/**
	 * Eagerly created singleton; the private constructor leaves GetInstance as the only way to
	 * reach it.
	 */
	private static Authenticator m_Instance = new Authenticator();

	/**
	 * Each delegate is the other class's own singleton, captured once when the singleton above is
	 * built.
	 */
	protected TokenAuthenticator m_TokenAuth = TokenAuthenticator.GetInstance();
	protected HTTPBasicAuthenticator m_HTTPBasicAuth = HTTPBasicAuthenticator.GetInstance();
	protected SSOAuthenticator m_SSOAuth = SSOAuthenticator.GetInstance();
	
	private Authenticator()
	{
	}

	public static Authenticator GetInstance()
	{
		return m_Instance;
	}

	/**
	 * Returns the last non-null result produced, which is null when no step yielded one and can be
	 * a failed result, since HTTP Basic reports failure once its attempt limit is reached;
	 * userSession tracks the newest session so each later step sees the user an earlier step set.
	 */
	public LoginResult Login( RequestData requestData )
	{
		LoginResult	loginResult = null;
		
		Object userSession = requestData.GetUserSession();

		//	If the user is in danger of being a guest or someone is trying to flush them into login space...
		if (	null == userSession ||
				LoginHelper.INSTANCE.GetIsGuestUser( userSession ) ||
				null != requestData.m_smSandbox.GetAttribute( "ModeOneRedirectToLogin" ) )
		{
			// The flag is removed so that it forces the login path for this request only.
			if ( null != requestData.m_smSandbox.GetAttribute( "ModeOneRedirectToLogin" ) )
			{
					requestData.m_smSandbox.RemoveAttribute( "ModeOneRedirectToLogin" );
			}
			//	Try logging in with the autologin token, if applicable.
			if ( m_TokenAuth.UseThisAuth( requestData ) )
			{
				loginResult = m_TokenAuth.Login( requestData );
				if ( null != loginResult )
				{
					userSession = loginResult.m_UserSession;
				}
			}

			//	As long as we don't have a user, log in as the desired guest...
			int	nGuestUserID = 2;
			// The desired guest ID is 2 unless the session attribute overrides it; a value of -1
			// is logged as the default guest.
			String str = (String)requestData.m_SessionManager.GetAttribute( GUESTLOGIN_GUESTUSERID );
			if ( null != str )
			{
				nGuestUserID = XPConvert.ToInteger( str );
			}
			String strGuest = (String)requestData.m_SessionManager.GetAttribute( GUESTLOGIN_GUESTUSERNAME );
			if ( null == userSession )
			{
				if ( -1 == nGuestUserID )
				{
					log.Info( "Logging in as guest user: default guest" );
				}
				else
				{
					log.Info( "Logging in as guest user: {0}", nGuestUserID );
				}
				loginResult = LoginHelper.INSTANCE.AttemptGuestLogin( nGuestUserID, strGuest, null,
						requestData.m_smSandbox, requestData.m_smPersistentSandbox,
						requestData.m_Application, requestData.GetRequestURL(),
						requestData.m_xpRequest, requestData.m_wdPageData );
				if ( null != loginResult )
				{
					userSession = loginResult.m_UserSession;
				}
			}
			//	Else, as long as the current user is a guest user, if the desired guest is different
			//	to the current guest, log in as this guest...
			else if (	LoginHelper.INSTANCE.GetIsGuestUser( userSession ) )
			{
				// A guest session is replaced only when its ID differs from the desired one:
				// current 2 and desired 5 re-logs in as 5, while equal IDs keep the session and
				// leave loginResult as the token step set it.
				int	nCurrentSessionGuestUser = XPConvert.ToInteger( LoginHelper.INSTANCE.GetUserSessionID( userSession ) );
				if ( nCurrentSessionGuestUser != nGuestUserID )
				{
					if ( -1 == nGuestUserID )
					{
						log.Info( "Re-Logging in as guest user: default guest" );
					}
					else
					{
						log.Info( "Re-Logging in as guest user: {0}", nGuestUserID );
					}
					loginResult = LoginHelper.INSTANCE.AttemptGuestLogin( nGuestUserID, strGuest, null,
							requestData.m_smSandbox, requestData.m_smPersistentSandbox,
							requestData.m_Application, requestData.GetRequestURL(),
							requestData.m_xpRequest, requestData.m_wdPageData );
					if ( null != loginResult )
					{
						userSession = loginResult.m_UserSession;
					}
				}
			}
		}
		//	If the user is in danger of being a guest, check HTTPBasic...
		if (	null == userSession ||
				LoginHelper.INSTANCE.GetIsGuestUser( userSession ) )
		{
			// Runs after the guest steps, so Basic credentials can replace a guest session; a null
			// result keeps the earlier loginResult.
			LoginResult	lr = m_HTTPBasicAuth.Login( requestData );
			if ( null != lr )
			{
				loginResult = lr;
				userSession = loginResult.m_UserSession;
			}
		}
		return loginResult;
	}

	/**
	 * Clears the login-occurred cookie, then uses SSO if it applies unless the URL asks for Basic
	 * to override it; an InterpreterException from SSO falls back to the guest login redirect. A
	 * null return means a Basic challenge was written to the response instead.
	 */
	public Redirect GetOrSendLoginChallenge( RequestData requestData )
	{
		LoginHandlers.ClearLoginOccurredCookiePresent( requestData.m_xpResponse );
		if ( m_SSOAuth.UseThisAuth(	requestData ) )
		{
			if ( m_HTTPBasicAuth.GetBasicAuthOverrideSSO( requestData ) )
			{
				return m_HTTPBasicAuth.GetOrSendLoginChallenge( requestData );
			}
			else
			{
				try
				{
					return m_SSOAuth.GetOrSendLoginChallenge( requestData );
				}
				catch ( InterpreterException ie )
				{
					log.Info( "Redirecting to login space defined by the current Experience Definition." );
					return GetGuestLoginRedirect(requestData);
				}
			}
		}
		else if ( m_HTTPBasicAuth.UseThisAuth( requestData ) )
		{
			return m_HTTPBasicAuth.GetOrSendLoginChallenge( requestData );
		}
		else
		{
			return GetGuestLoginRedirect(requestData);
		}
	}
	
	public static Redirect GetGuestLoginRedirect( RequestData _requestData )
	{
		return GetGuestLoginRedirect(_requestData.m_Application, _requestData.m_SessionManager, _requestData.m_xpRequest, _requestData.GetUserSession());
	}

	/**
	 * Redirects to the Login space by default; when the GuestRedirectToLogin attribute parses to
	 * false it goes to MyPage with control SetPage and PageID 0, and an unparsable value is logged
	 * and keeps the default. A redirect request parameter is carried over as a control argument.
	 */
	public static Redirect GetGuestLoginRedirect(	IApplication application, ISessionManager sessionManager,
			IXPRequest request, Object userSession )
	{
		Redirect	r;

		boolean isGuestRedirectToLogin = true;
		String str = (String)sessionManager.GetAttribute( GUESTLOGIN_REDIRECTTOLOGIN );
		if ( null != str )
		{
			try
			{
				isGuestRedirectToLogin = XPConvert.ToBoolean( str );
			}
			catch ( Exception e )
			{
				log.Warn( "Found invalid GuestRedirectToLogin from current subportal settings." );
			}
		}
		r = null;
		if ( isGuestRedirectToLogin )
		{
			r = new Redirect();
			log.Info( "Redirecting to login space Login" );
			r.SetLinkCreateNewSpace( "Login", null );
		}
		else
		{
			r = new Redirect();
			log.Info( "Redirecting to Guest MyPage as login space" );
			r.SetLinkCreateNewSpace( "MyPage", null );
			r.SetControl( "SetPage" );
			r.AddControlArgument( "PageID", 0 );
		}
		sessionManager.SetAttribute( LOGINPAGESPACE_ATTR_KEY, r.GetSpaceName() );
		String redirectAfterLoginURL = request.GetParameterValue( "redirect" );
		if (null != redirectAfterLoginURL)
		{	
			r.AddControlArgument("redirect", redirectAfterLoginURL);
		}
		return r;
	}	
	
	/**
	 * Only SSO has a logout step here; without SSO nothing is done and false is returned.
	 */
	public boolean Logout( RequestData requestData )
	{
		if ( m_SSOAuth.UseThisAuth( requestData ) )
		{
			return m_SSOAuth.Logout( requestData );
		}
		else
		{
			return false;
		}
	}
	
	public boolean UseThisAuth( RequestData requestData )
	{
		return true;
	}
}
