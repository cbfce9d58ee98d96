package com.lansadex.uiinfrastructure.activityspace.utils;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.IXPResponse;
import com.lansadex.openfoundation.web.XPCookie;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.ILoginControl;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.application.varpacks.ConfigVarPack;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.interpreter.RequestData;
import com.lansadex.uiinfrastructure.login.LoginHelper;
import com.lansadex.uiinfrastructure.login.LoginResult;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;

/**
 * class for handling user and guest logins
 * 
 */
public class LoginHandlers {
	/**
	 * Logger
	 */
	private static OpenLogger log = OpenLogService.GetLogger(
					OpenLogService.GetComponent("UI_Infrastructure"),
							"com.lansadex.uiinfrastructure.activityspace.utils.LoginHandlers");
	/**
	 * Only used to warn on a repeated StaticInit. The statics are not synchronized.
	 */
	private static boolean s_bInitialized = false;
	/**
	 * flag for if guest access is allowed
	 */
	public static boolean s_bGuestAccessAllowed = true;

	public final static String LOGINSPACE = "Login";
	public final static String LOGINCONTROL = "Login";
	public final static String DEFAULTLOGINCONTROL = "DefaultLoginControl";
	public final static boolean DEFAULTSPACEISLOGIN = true;
	public final static String LOGIN_OCCURED_COOKIE_NAME = "plloginoccured";

	/**
	 * This method initializes the LoginHandlers
	 * @param varpack Application Config Var Pack
	 */
	public static void StaticInit(ConfigVarPack varpack) {

		if (s_bInitialized)
			log.Warn("LoginHandlers.StaticInit reinitializing.");

		try {
			// Any nonzero value enables guest access. A config read failure also leaves it
			// enabled.
			s_bGuestAccessAllowed = (0 != varpack.GetConfigValueAsInt("Authentication",
							"AllowGuestAccess", "value"));
		} catch (Exception e) {
			log
							.Error(
											e,
											"Unable to access Config variable AllowGuestAccess. Guest access is enabled by default.");
			s_bGuestAccessAllowed = true;
		}
		log.Info("Guest access is "
						+ (s_bGuestAccessAllowed ? "enabled" : "disabled"));
		s_bInitialized = true;
	}
	/**
	 * Logs with User as a guest
	 * @param tempData RequestData
	 * @return Redirect if Guest User has been redirected
	 */
	public static Redirect DoGuestLogin(RequestData tempData) {
		Redirect rReturn = null;

		// Guest user 2 unless the session holds PTGLGuestID. A stored -1 is logged as the default
		// guest.
		int nGuestUserID = 2;
		{
			String str = (String) tempData.m_SessionManager
							.GetAttribute("PTGLGuestID");
			if (null != str)
				nGuestUserID = XPConvert.ToInteger(str);
		}
		String strGuest = (String) tempData.m_SessionManager
						.GetAttribute("PTGLGuestName");

		if (-1 == nGuestUserID) {
			log.Info("Logging in as guest user: default guest");
		} else
			log.Info("Logging in as guest user: {0}", nGuestUserID);
		LoginResult loginResult = LoginHelper.INSTANCE.AttemptGuestLogin(
						nGuestUserID, strGuest, null, tempData.m_smSandbox,
						tempData.m_smPersistentSandbox, tempData.m_Application,
						tempData.GetRequestURL(), tempData.m_xpRequest,
						tempData.m_wdPageData);
		// Set before the result is checked. On failure an XPException propagates with the request
		// already marked as guest.
		tempData.m_bGuest = true;
		if (loginResult.m_bSuccess) {
			// When the redirect happened before login, no session is stored and only the redirect
			// is returned.
			if (!loginResult.m_bRedirectedBeforeLogin) {
				tempData.SetUserSession(loginResult.m_UserSession);
			}
			rReturn = loginResult.m_Redirect;
			if (loginResult.m_Redirect != null) {
				tempData.SetRedirect(loginResult.m_Redirect);
			}
			return rReturn;
		} else {
			log.Error("Couldn't log in as guest user. Failing: "
							+ loginResult.m_strError);
			throw new XPException(
							"Couldn't log in as guest user. Failing.");
		}
	}
	/**
	 * Do a Login
	 * @param tempData RequestData
	 * @return Redirect to another Space
	 */
	public static Redirect DoLogin(RequestData tempData) {
		// Must be read before DoLogout, which clears it, so it can be restored afterwards. A null
		// session falls through to a guest login.
		Object userSession = tempData.GetUserSession();
		//Logout to reset session id then relogin
		DoLogout(tempData);

		if (null == userSession) {
			// we really haven't logged in yet, so we should go in as guest...
			return DoGuestLogin(tempData);
		} else {
			tempData.SetUserSession(userSession);
			tempData.m_bGuest = false;
			log.Info("Logging on as user "
							+ LoginHelper.INSTANCE.GetUserSessionID(tempData
											.GetUserSession()) + ", "
							+ LoginHelper.INSTANCE.GetUserSessionName(tempData
											.GetUserSession()));
		}
		return null;
	}
	/**
	 * allows a User to login using a token
	 * @param strLoginToken login token requested
	 * @param tempData RequestData
	 */
	public static void DoLogin(String strLoginToken, RequestData tempData) {
		// Logging out first means a failed token leaves the request with no user session and
		// cleared caches.
		DoLogout(tempData);

		log.Info("Logging in using login token from cookie.");

		LoginResult loginResult = LoginHelper.INSTANCE.AttemptLogin(
						strLoginToken, tempData.m_smSandbox,
						tempData.m_smPersistentSandbox,
						tempData.m_Application, tempData.GetRequestURL(),
						tempData.m_xpRequest, tempData.m_wdPageData);

		// The redirect is recorded whether or not the login succeeded.
		if (loginResult.m_Redirect != null) {
			tempData.SetRedirect(loginResult.m_Redirect);
		}

		// Overrides the guest flag DoLogout just set to true.
		tempData.m_bGuest = loginResult.m_bIsGuest;
		if (loginResult.m_bSuccess) {
			tempData.SetUserSession(loginResult.m_UserSession);
		} else if (loginResult.m_Redirect == null) {
			// Only log the error, clear the cookie, and raise the error
			// if we don't need to do a redirect.
			log.Error("Unable to log in using login token from cookie: "
							+ loginResult.m_strError);
			// Since we were unable to log in, we must clear the autologin cookie.
			log.Info("Clearing invalid login token in cookie.");
			// The cookie is cleared and the error raised only when no redirect is pending.
			LoginHelper.INSTANCE.ClearAutologinToken(tempData.m_xpRequest
							.GetRequestURL(), tempData.m_wdPageData);
			UIError myError = new UIError(UIErrorLevel.FRIENDLY,
							UIErrorScope.CURRENT_USER, null,
							loginResult.m_strError, loginResult.m_strError);
			// Set to display on the current space, and clear when the
			// activity space changes.
			myError.SetActivitySpace(tempData.GetSpaceName());
			myError.SetClearWithActivitySpaceChange(true);
			UIErrorHandler.RaiseError(myError, tempData.m_smSandbox,
							tempData.m_Application);
		}
	}
	/**
	 * Allows the User to Logout
	 * @param tempData RequestData
	 */
	public static void DoLogout(RequestData tempData) {
		log.Info(
						"Logging off user, clearing cache.");
		// Either cache may be absent, so each is cleared only when present.
		if (tempData.m_smCache != null) {
			tempData.m_smCache.Clear();
		}
		if (tempData.m_xpmCacheList != null) {
			tempData.m_xpmCacheList.Clear();
		}

		tempData.ClearUserSession();
		tempData.m_bGuest = true;
	}

	public static boolean IsLoginOccurredCookiePresent(IXPRequest request) {
		XPCookie[] cookies = request.GetCookies();
		boolean bFoundLoginOccuredCookie = false;
		// The first cookie with this name decides, even if its value is null. No such cookie means
		// false.
		for (int i = 0, iNumCookies = cookies.length; i < iNumCookies; i++) {
			XPCookie cookie = cookies[i];
			if (LOGIN_OCCURED_COOKIE_NAME.equals(cookie.GetName())) {
				Object cookieValue = cookie.GetValue();
				if (null != cookieValue) {
					bFoundLoginOccuredCookie = XPConvert.ToBoolean(cookieValue);
				}
				break;
			}
		}
		return bFoundLoginOccuredCookie;
	}
	
	public static void ClearLoginOccurredCookiePresent(IXPResponse response) {
		// Overwrites the cookie with a false value at path "/" so every path sees it cleared.
		XPCookie cookie = new XPCookie(LOGIN_OCCURED_COOKIE_NAME,XPConvert.ToString(false));
		cookie.SetPath("/");
		response.AddCookie(cookie);
	}

	/**
	 * Login for an active component
	 * @param loginControl Component to Login
	 * @param tempData RequestData
	 * @return Redirect if Component is Redirected or null
	 */
	public static Redirect DoLogin(IControl loginControl, RequestData tempData) {
		//Does the component provide a session
		ILoginControl myLoginControl = (ILoginControl) loginControl;
		Redirect rReturn = null;
		// The session is compared by reference and must be set before DoLogin(tempData), which
		// reads it back, logs out and restores it.
		if (myLoginControl.DoGetSession()) {
			//Get User Session
			Object myUserSession = ((ILoginControl) loginControl).GetSession();
			
			//If the session is different than the one we have then log in with it
			if (myUserSession != tempData.GetUserSession()) {
				//Assign new session
				tempData.SetUserSession(myUserSession);
				//Do new Login
				rReturn = DoLogin(tempData);
				// The space may not exist yet. When present, it is re-initialized with the new
				// session.
				if (null != tempData.m_asSpace){
					tempData.m_asSpace.SetUserSession(tempData.GetUserSession());
					tempData.m_asSpace.ReInit();
				}
			}
		}
		return rReturn;
	}

	/**
	 * Returns true unless AllowAutoConnect is configured as 0.
	 * @param tempData the request data
	 * @return whether or not auto connect is enabled
	 */
	public static boolean GetIsAutoConnectEnabled(RequestData tempData) {
		ConfigVarPack vpConfig = (ConfigVarPack) tempData.m_Application
						.GetVarPackManager().GetVariablePackage(
										"ConfigVarPack");
		// Any nonzero value enables auto connect.
		int i = vpConfig.GetConfigValueAsInt("Authentication",
						"AllowAutoConnect", "value");
		if (i == 0)
			return false;
		else
			return true;
	}

	/**
	 * This method will lookup from the varpack whether or not to redirect guest users
	 * from view space to login space.  Unless otherwise set in config, will default to true
	 * @param tempData the request data
	 * @return whether or not GuestRedirectToLogin is enabled
	 */
	public static boolean GetIsGuestRedirectToLoginEnabled(RequestData tempData) {
		return GetIsGuestRedirectToLoginEnabled(tempData.m_Application, tempData.m_SessionManager);
	}
	
	/**
	 * This method will lookup from the varpack whether or not to redirect guest users
	 * from view space to login space.  Unless otherwise set in config, will default to true
	 * @param application the application
	 * @param sessionManager the session manager
	 * @return whether or not GuestRedirectToLogin is enabled
	 */	
	public static boolean GetIsGuestRedirectToLoginEnabled(IApplication application, ISessionManager sessionManager) {
		ConfigVarPack vpConfig = (ConfigVarPack) application.GetVarPackManager().GetVariablePackage("ConfigVarPack");		
		String strGuestRedirect = vpConfig.GetConfigValueAsString("Authentication", "GuestRedirectToLogin", "value");
		
		boolean bResult = true; //default value
		
		// Only a value converting to 0 disables the redirect. Null or empty keep the default true.
		if ((strGuestRedirect != null) && (!"".equals(strGuestRedirect)) && (XPConvert.ToInteger(strGuestRedirect) == 0))
			bResult = false;
		
		return bResult;
	}	
	
}
