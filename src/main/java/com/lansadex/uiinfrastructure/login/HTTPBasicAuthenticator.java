/*
 * Handles HTTP Basic authentication for requests whose URL carries an /auth segment either right
 * after the configured entry point or as the segment just before it. Login and
 * GetOrSendLoginChallenge share a per-sandbox attempt counter: Login counts each request bearing
 * Basic credentials and hides failures so the client is challenged again, while
 * GetOrSendLoginChallenge answers with a 401 challenge until the counter reaches
 * MAX_LOGIN_ATTEMPTS and then redirects to the URL without /auth. A successful Basic login can
 * also set a permanent autologin token whose lifetime comes from the Authentication configuration.
 */
package com.lansadex.uiinfrastructure.login;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.activityspace.utils.LoginHandlers;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.application.varpacks.ConfigVarPack;
import com.lansadex.uiinfrastructure.interpreter.RequestData;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.web.Application;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class HTTPBasicAuthenticator  implements IAuthenticator
{
	/* Logger instance */
	private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent( "UI_Infrastructure" ),
			"com.lansadex.uiinfrastructure.login.HTTPBasicAuthenticator" );

	public static final String AUTH_CHALLENGE = "/auth";
	public static final String AUTH_DOMAIN = "default";
	public static final String	AUTHORIZATION_HEADER = "Authorization";
	/**
	 * Lowercase scheme with its trailing space; the header is lowercased before the prefix test,
	 * so Basic and BASIC both match.
	 */
	public static final String	BASIC_AUTH = "basic ";

	//	Charsets to try for basic auth credentials, in order.
	public static final String[] BASIC_AUTH_ENCODINGS_ORDERED = new String[] {	"Windows-1252", "shift-jis", "big5", "gb2312", "KSC5601" };
	/**
	 * Sandbox attribute holding the attempt count as an Integer, reset to 0 on success or when the
	 * limit is hit.
	 */
	public static final String LOGIN_ATTEMPTS = "BasicAuthAttempts";
	public static final int	MAX_LOGIN_ATTEMPTS = 10;

	private static HTTPBasicAuthenticator m_Instance = new HTTPBasicAuthenticator();

	private HTTPBasicAuthenticator()
	{
	}

	public static HTTPBasicAuthenticator GetInstance()
	{
		return m_Instance;
	}

	/**
	 * Returns null for non-/auth URLs, for requests without Basic credentials, and for failures
	 * below the limit. Trace: a stored count of 3 plus a failed attempt stores 4 and returns null;
	 * a stored 9 plus a failure reaches 10, so the failed result is returned and the count reset
	 * to 0.
	 */
	public LoginResult Login( RequestData requestData )
	{
		if ( UseThisAuth(requestData) )
		{
			Object	oAttempts = requestData.m_smSandbox.GetAttribute( LOGIN_ATTEMPTS );
			int	nAttempts = 0;
			if ( null != oAttempts )
			{
				nAttempts = XPConvert.ToInteger( oAttempts );
			}
			LoginResult	loginResult = null;
			if ( GetBasicAuthCredentialsExist( requestData ) )
			{
				nAttempts++;
				loginResult = DoBasicAuthLogin( requestData );
				if ( loginResult.m_bSuccess )
				{
					nAttempts = 0;
				}
				else
				{
					if ( nAttempts < MAX_LOGIN_ATTEMPTS )
					{
						//	Do not report the failure, so that the user is
						//	challenged again; the attempt count is kept in the sandbox.
						log.Info( "Basic Auth attempt failed. Ignoring so that user will be challenged again. Error: " + loginResult.m_strError );
						loginResult = null;
					}
					else
					{
						//	Abort basic auth attempts.
						log.Info( "Issued basic authentication challenge more than 10 times, aborting basic authentication." );
						nAttempts = 0;
					}
				}
			}
			// The count is written back on every /auth request, even when no credentials were
			// sent.
			requestData.m_smSandbox.SetAttribute( LOGIN_ATTEMPTS, new Integer(nAttempts) );
			return loginResult;
		}
		else
		{
			return null;
		}
	}

	public Redirect GetOrSendLoginChallenge( RequestData requestData )
	{
		//	If we have not provided basic auth challenge too
		//	many times, send basic auth challenge...
		Object	oAttempts = requestData.m_smSandbox.GetAttribute( LOGIN_ATTEMPTS );
		int	nAttempts = 0;
		if ( null != oAttempts )
		{
			nAttempts = XPConvert.ToInteger( oAttempts );
		}
		if ( nAttempts < MAX_LOGIN_ATTEMPTS )
		{
			log.Info( "Issuing basic authentication challenge." );
			SendBasicAuthChallenge( requestData );
			return null;
		}
		//	Else, redirect to the same URL without /auth.
		else
		{
			//	Reset so that we will challenge subsequently...
			log.Info( "Issued basic authentication challenge more than 10 times, aborting basic authentication." );
			requestData.m_smSandbox.SetAttribute( LOGIN_ATTEMPTS, new Integer(0) );
			Redirect	redirect = new Redirect();
			String	strURL = requestData.m_xpRequest.GetRequestURL();
			String	redirectURL = null;
			int		ndx = strURL.indexOf( AUTH_CHALLENGE );
			if ( ndx != -1 )
			{
				redirectURL = strURL.substring( 0, ndx ) + strURL.substring( ndx + AUTH_CHALLENGE.length() );
			}
			else
			{
				redirectURL = strURL;
			}
			redirect.SetIsHTTPRedirect( true );
			redirect.SetLinkToExternalURL( redirectURL );
			return redirect;
		}
	}

	/**
	 * Basic authentication has no logout step and always reports false.
	 */
	public boolean Logout( RequestData requestData )
	{
		return false;
	}

	/**
	 * Applies purely by URL shape; headers are not consulted here.
	 */
	public boolean UseThisAuth( RequestData requestData )
	{
		String	strURL = requestData.m_xpRequest.GetRequestURL();
		return IsBasicAuthURL( strURL );
	}

	public boolean	IsBasicAuthURL( String strURL )
	{
		String strEntryPoint = ConfigHelper.GetHTTPEntryPoint();
		int	iEntryPointIndex = strURL.indexOf( strEntryPoint );

		//	Check if the entire path after the entry point (or just the whole URL
		//	if the entry point is not present), starts with /auth
		String	strPostfix = strURL;
		if ( -1 != iEntryPointIndex )
		{
			strPostfix = strPostfix.substring( iEntryPointIndex + strEntryPoint.length() );
		}
		if ( XPStringUtility.StartsWith( strPostfix, AUTH_CHALLENGE ) )
		{
			return true;
		}

		//	Check if the path segment just before the entry point is /auth
		String	strPrefix = strURL;
		if ( -1 != iEntryPointIndex )
		{
			strPrefix = strPrefix.substring( 0, iEntryPointIndex + strEntryPoint.length() );
			int	nLastSlash = XPStringUtility.LastIndexOf( strPrefix, '/' );
			if ( nLastSlash != -1 )
			{
				strPrefix = strPrefix.substring( 0, nLastSlash );
			}
			nLastSlash = XPStringUtility.LastIndexOf( strPrefix, '/' );
			if ( nLastSlash != -1 )
			{
				strPrefix = strPrefix.substring( nLastSlash );
			}
			if ( XPStringUtility.StartsWith( strPrefix, AUTH_CHALLENGE ) )
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * An Authorization header that LoginHelper does not accept gives a failed result without
	 * touching the current session; otherwise the current session is logged out before the
	 * credentials are tried, and on success a nonzero expiration sets a permanent autologin token.
	 */
	public static LoginResult DoBasicAuthLogin( RequestData tempData )
	{
		log.Info( "Attempting to verify login credentials from basic authentication challenge." );
		String	strCredentials = tempData.m_xpRequest.GetHeader( AUTHORIZATION_HEADER );
		if ( !LoginHelper.INSTANCE.HasValidBasicAuthLogin( strCredentials ) )
		{
			LoginResult	result = new LoginResult( null );
			result.m_bSuccess = false;
			return result;
		}
		//	Log out of any existing session before logging in with the credentials.
		LoginHandlers.DoLogout( tempData );
		log.Info( "Logging in using login credentials from basic authentication challenge." );
		LoginResult	loginResult =
			LoginHelper.INSTANCE.AttemptBasicAuthLogin( strCredentials, tempData.m_smSandbox,
					tempData.m_smPersistentSandbox, tempData.m_Application,
					tempData.GetRequestURL(), tempData.m_xpRequest, tempData.m_wdPageData );
		if ( loginResult.m_bSuccess )
		{
			int	nExpiration = GetBasicAuthCookieExpiration( tempData );
			if ( 0 != nExpiration )
			{
				log.Info( "Setting " + nExpiration + " second permanent cookie for WebDav client." );
				LoginHelper.INSTANCE.SetAutologinToken( tempData.m_wdPageData,
						tempData.m_xpRequest, loginResult.m_UserSession, nExpiration, true );
			}
		}
		else
		{
			log.Error( "Unable to log in using login credentials from basic authentication challenge: " +
					loginResult.m_strError );
		}
		return loginResult;
	}

	/**
	 * Only the form with /auth right after the entry point is checked. The AuthOverrideSSO setting
	 * then decides: empty or missing means override, 0 keeps SSO, any other integer overrides, and
	 * a non-integer is logged and overrides.
	 */
	public boolean GetBasicAuthOverrideSSO( RequestData _tempData )
	{
		String strURL = _tempData.m_xpRequest.GetRequestURL();
		String strEntryPoint = ConfigHelper.GetHTTPEntryPoint();
		int	iEntryPointIndex = strURL.indexOf( strEntryPoint );
		if ( -1 != iEntryPointIndex )
		{
			strURL = strURL.substring( iEntryPointIndex + strEntryPoint.length() );
		}

		if( XPStringUtility.StartsWith( strURL, AUTH_CHALLENGE ) )
		{
			IApplication application = ApplicationManager.GetInstance().GetApplication( AppConstants.MAIN_APPLICATION_NAME.ToString() );
			ConfigVarPack vpConfig = (ConfigVarPack)application.GetVarPackManager().GetVariablePackage( "ConfigVarPack" );
			String strOverride = vpConfig.GetConfigValueAsString("Authentication", "AuthOverrideSSO", "value");
			if (null == strOverride || "".equals(strOverride))
			{
				return true;
			}
			else
			{
				try
				{
					int nOverride = XPConvert.ToInteger(strOverride);
					if (0 != nOverride)
					{
						return true;
					}
					else
					{
						return false;
					}
				}
				catch (Exception e)
				{
					log.Warn(e, "Invalid non-integer value for AuthOverrideSSO in Authentication section: " + strOverride + ".  Using default behavior - overriding SSO." );
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Reads AuthTokenExpiration in minutes and returns seconds: 30 gives 1800, 0 gives 0 meaning
	 * no permanent cookie, and a missing, unparsable or negative value falls back to 30 minutes.
	 */
	public static int GetBasicAuthCookieExpiration( RequestData _tempData )
	{
		int	nExpiration;
		try
		{
			nExpiration = ConfigHelper.GetConfigVariableAsInt(
					"Authentication", "AuthTokenExpiration", "value", (Application)_tempData.m_Application );
		}
		catch( Exception e )
		{
			log.Warn(e, "Unable to get valid AuthTokenExpiration value.  Using default." );
			nExpiration = 30;
		}
		//	0 for expiration means no permanent cookie, and >0 means permanent cookie, in minutes.
		//	Only negative is invalid.
		if ( nExpiration < 0 )
		{
			log.Warn("AuthTokenExpiration invalid negative value.  Using default." );
			nExpiration = 30;
		}
		//	Return in seconds.
		return nExpiration * 60;
	}

	/**
	 * True only for a non-empty Authorization header whose scheme, ignoring case, is basic.
	 */
	private static boolean	GetBasicAuthCredentialsExist( RequestData _tempData )
	{
		String strBase64Credentials = _tempData.m_xpRequest.GetHeader( AUTHORIZATION_HEADER );
		if ( null != strBase64Credentials &&
				strBase64Credentials.length() > 0 &&
				XPStringUtility.StartsWith(	XPStringUtility.ToLowerCase(strBase64Credentials),
						BASIC_AUTH ) )
		{
			return true;
		}
		return false;
	}

	/**
	 * Only sets status 401 and the WWW-Authenticate header with realm default;
	 * GetOrSendLoginChallenge returns null after this so the challenge is the whole response.
	 */
	public static void SendBasicAuthChallenge( RequestData _tempData )
	{
		_tempData.m_xpResponse.SetStatus( 401 );
		_tempData.m_xpResponse.AddHeader( "WWW-Authenticate", "Basic realm=\"" + AUTH_DOMAIN + "\"" );
	}
} //	public class HTTPBasicAuthenticator
