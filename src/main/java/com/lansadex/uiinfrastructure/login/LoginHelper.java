package com.lansadex.uiinfrastructure.login;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.XPCookie;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ILink;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.interpreter.Interpreter;
import com.lansadex.uiinfrastructure.pei.ILoginActions;
import com.lansadex.uiinfrastructure.pei.ILoginActions2;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.PersonalSettingsHelper;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * Singleton helper class that handles user login and logout. Use this class to
 * perform login and logout.
 */
public final class LoginHelper
{ 
	//ConfigFields
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.login.LoginHelper");

	//Module variables
	private static ILoginHelper m_LoginHelper = null;
    /**
     * Set by the first StaticInit call, even when that call passes null. From then on every later
     * StaticInit is ignored, and a null helper keeps every method on its no-helper fallback.
     */
    private static boolean m_bInitialized = false; //have we been initialized yet

    //Static constants
    public static final String LOGIN_TOKEN_COOKIE_NAME			   = "ptLTCN";
    /**
     * Cookie value written by ClearAutologinToken. GetAutologinToken reports it as no token.
     */
    public static final String LOGIN_TOKEN_COOKIE_DEFUNCT_VALUE    = "ptLTCDV";
    public static final String REPLICATION_COOKIE_NAME		   = "ptREPCN";
    public static final String PARAM_LOGIN                     = "login";
    public static final String PARAM_DOLOGOUT 					   = "doLogout";
	public static final String PARAM_SSOLOGOUT 					   = "in_hi_ssologout";
	public static final String PARAM_DONT_LOGIN_JUST_REDIRECT = "dljr";
	
    /**
     * Name given to the login PEIs in place of a null guest user name.
     */
    public static final String GUEST_USER_NAME = "Guest";
         

    //Singleton members
    public static final LoginHelper INSTANCE = new LoginHelper();    
    /**
     * The private constructor makes INSTANCE the only object. All of its state is static, so every
     * caller shares the one helper set by StaticInit.
     */
    private LoginHelper(){}
    
    //Static methods

    /**
     * <p>This method is used to initialize the Login Helper class. After calling the method
	 * successfully, all subsequent invocations of this function will result in
	 * an error in the log and are ignored. Once an instance of the <code>ILoginHelper
	 * </code> interface is passed in, the instance is used for all future
	 * login, logout processing.</p>
	 * @param loginHelper - The instance of the helper class used
	 */
    public final static void StaticInit(ILoginHelper loginHelper)
	{
		if(m_bInitialized)
		{
			log.Error("LoginHelper StaticInit attempted twice.  Ignoring second attempt.");
			return;
		}
		m_LoginHelper = loginHelper;
		m_bInitialized = true;
	}

	/**
	 * Attempt to log in a user to the current IApplication, with authentication failure resulting in end
	 * user displayed errors.  If the login attempt succeeds but a PEI writer returns a redirect object
	 * in an ILoginActions method, then the current activity space's user session is not updated or logged
	 * in (i.e. the playground is not updated), and the redirect object is returned in the LoginResult.  
	 * @param strUserName
	 * @param strPassword
	 * @param token - Passed on to the underlying login helper
	 * @param bUseNumericConnect Whether to call NumericConnect or Connect.
	 * @param asOwner
	 * @param request
	 * @param webData
	 * @return
	 */
	public LoginResult AttemptLogin(String strUserName, String strPassword, Object token, boolean bUseNumericConnect, AActivitySpace asOwner, IXPRequest request, IWebData webData)
	{
		// asOwner and request must be non-null. The session managers, the application and the URL
		// are all taken from them.
		return AttemptLogin(strUserName, strPassword, token, bUseNumericConnect, asOwner.GetSubSession(), asOwner.GetPersistentSubSession(), asOwner.GetApplication(), request.GetRequestURL(), request, webData);		
	}

	/**
	 * Attempt to log in a user to the supplied IApplication as a Guest user.  
	 * If the login attempt succeeds but a PEI writer returns a redirect object
	 * in an ILoginActions method, then the current activity space's user session is not updated or logged
	 * in (i.e. the playground is not updated), and the redirect object is returned in the LoginResult.  
	 * Upon success or failure, the session manager will note whether the user is a Guest user.
	 * @param token
	 * @param subSession
	 * @param persistentSubSession
	 * @param application
	 * @param strRequestURL
	 * @param request
	 * @param webData
	 * @return
	 */
	public LoginResult AttemptGuestLogin(Object token, ISessionManager subSession, ISessionManager persistentSubSession, IApplication application, String strRequestURL, IXPRequest request, IWebData webData)
	{
		// A guest login with no user ID passes -1 and a null name. The null name makes the PEIs
		// receive GUEST_USER_NAME.
		return InternalAttemptLogin(null, null, token, false, true, -1, subSession, persistentSubSession, application, strRequestURL, request, webData);
	}
	
	/**
	 * Attempt to log in a user to the supplied IApplication as a Guest user.  
	 * If the login attempt succeeds but a PEI writer returns a redirect object
	 * in an ILoginActions method, then the current activity space's user session is not updated or logged
	 * in (i.e. the playground is not updated), and the redirect object is returned in the LoginResult.  
	 * Upon success or failure, the session manager will note whether the user is a Guest user.
	 * @param nUserID 
	 * @param strUserName
	 * @param token
	 * @param subSession
	 * @param persistentSubSession
	 * @param application
	 * @param strRequestURL
	 * @param request
	 * @param webData
	 * @return
	 */
	public LoginResult AttemptGuestLogin(int nUserID, String strUserName, Object token, ISessionManager subSession, ISessionManager persistentSubSession, IApplication application, String strRequestURL, IXPRequest request, IWebData webData)
	{				
		return InternalAttemptLogin(strUserName, null, token, false, true, nUserID, subSession, persistentSubSession, application, strRequestURL, request, webData);
	}
	
	/**
	 * Attempt to log in a user to the supplied IApplication, with authentication failure resulting in end
	 * user displayed errors.  If the login attempt succeeds but a PEI writer returns a redirect object
	 * in an ILoginActions method, then the current activity space's user session is not updated or logged
	 * in (i.e. the playground is not updated), and the redirect object is returned in the LoginResult.  
	 * Upon success or failure, the session manager will note whether the user is a Guest user.
	 * @param strUserName
	 * @param strPassword
	 * @param token
	 * @param bUseNumericConnect
	 * @param subSession
	 * @param persistentSubSession
	 * @param application
	 * @param strRequestURL
	 * @param request
	 * @param webData
	 * @return
	 */
	public LoginResult AttemptLogin(String strUserName, String strPassword, Object token, boolean bUseNumericConnect, ISessionManager subSession, ISessionManager persistentSubSession, IApplication application, String strRequestURL, IXPRequest request, IWebData webData)
	{
		return InternalAttemptLogin(strUserName, strPassword, token, bUseNumericConnect, false, -1, subSession, persistentSubSession, application, strRequestURL, request, webData);
	}


	private LoginResult InternalAttemptLogin(String strUserName, String strPassword, Object token, boolean bUseNumericConnect, boolean bGuestLogin, int nGuestUserID, ISessionManager subSession, ISessionManager persistentSubSession, IApplication application, String strRequestURL, IXPRequest request, IWebData webData)
	{
		// Without a configured helper no PEI runs. A guest attempt marks the sub-session invalid,
		// other attempts mark it valid, and no session is returned.
		if(m_LoginHelper == null)
		{
			SetSessionValidity(!bGuestLogin, subSession); // For a guest login, we're setting bSessionValid to false.
			return new LoginResult(null, null, bGuestLogin);
		}

		boolean bSuccess = true;
		Redirect redirect = null;
		Object userSession = null;
		String strError = null;
		Exception loginException = null;			

		// In guest login, a null username is kept.  In non-guest login, null is
		//   silently converted into "" to avoid laying NPE traps.  
		if (null == strUserName && false == bGuestLogin)
		{
			strUserName = "";
		}
		
		try
		{
		    // A separate variable keeps strUserName null for a guest. The PEIs see "Guest", while
		    // DoTaskOnFailedLogin still receives null.
		    String strPEIUserName = strUserName;
		    
		    if (null == strPEIUserName)
		    {
		        // Pass "Guest" instead of null to the PEIs for a guest user login.
		        strPEIUserName = GUEST_USER_NAME;
		    }
		    
			redirect = DoTasksBeforeLogin(strPEIUserName, request, webData, application, subSession, persistentSubSession);
			
			//OnBeforeLogin can cause redirects but a Guest user can only be redirected
			//to an external URL (and not to an internal portal page).
			 if(bGuestLogin && null != redirect && (false == redirect.GetIsExternalURL()))
			{
				redirect = null;
				log.Warn("Ignoring internal redirect for guest user from OnBeforeLogin PEI.");
			}

			if(redirect != null)
			{
				// Any redirect before login marks the sub-session invalid, guest or not, and no
				// login is attempted.
				SetSessionValidity(false, subSession);
				return new LoginResult(redirect);
			}
			
			if (bGuestLogin)
			{
				userSession = m_LoginHelper.AttemptGuestLogin(nGuestUserID, token, subSession, application, strRequestURL);
			}
			else
			{
				userSession = m_LoginHelper.AttemptLogin(strUserName, strPassword, token, bUseNumericConnect, subSession, application, strRequestURL);
			}
			
			// A null session without an exception counts as a failure, so loginException stays
			// null and the warning below is logged without a stack trace.
			if(userSession == null)
			{
				bSuccess = false;
			}
			else
			{
				// A redirect from OnAfterLogin travels back in the success result together with
				// the session.
				redirect = DoTasksAfterLogin(userSession, request, webData, application, subSession, persistentSubSession);
			}
		}
		catch(Exception e)
		{
			// Any exception, including one thrown by an after-login PEI, discards a session
			// already obtained along with its redirect.
			loginException = e;
			userSession = null;
			redirect = null;
			bSuccess = false;
		}

		if(!bSuccess)
		{
//			Do error handling (i.e. put strError into error trap)
		    FailedLoginResult failedLoginResult = this.DoTaskOnFailedLogin(strUserName, XPException.GetInstance(loginException), request, webData, application, subSession, persistentSubSession);
		    strError = failedLoginResult.GetErrorMessage();
            strError += m_LoginHelper.GetDetailedFailureMessage(loginException, subSession, application);
			
//			If a failed login redirect was supplied, pass it back in the LoginResult.
			if (null != failedLoginResult.GetFailureRedirect())
			{
				// DoTaskOnFailedLogin falls back to the guest login redirect when no PEI
				// redirects, so this value usually replaces the null redirect.
				redirect = failedLoginResult.GetFailureRedirect();
			}
			
			// Changes only the name written to the log. DoTaskOnFailedLogin above already received
			// the original value.
			if (bGuestLogin) if (null == strUserName || XPStringUtility.EqualsIgnoreCase("", strUserName)) strUserName = "guest user";
			if (null != loginException) log.Warn(loginException, "Unable to log in user " + strUserName + ": " + strError);
			else log.Warn("Unable to log in user " + strUserName + ": " + strError);
			// Failure sets the same validity as success: a failed non-guest login still marks the
			// sub-session valid, and a failed guest login marks it invalid.
			SetSessionValidity(!bGuestLogin, subSession);
			return new LoginResult(userSession, redirect, strError, bGuestLogin);
		}
		
		SetSessionValidity(!bGuestLogin, subSession);
		return new LoginResult(userSession, redirect, bGuestLogin);
	}

	/**
	 * Attempt to log in a user to the current IApplication using a login token set by using the SetAutoLoginToken function in the
	 * ILoginHelper.
	 * @param sLoginToken
	 * @param asOwner
	 * @return
	 */
	public LoginResult AttemptLogin(String sLoginToken, AActivitySpace asOwner, IXPRequest request, IWebData webData)
	{
		return AttemptLogin(sLoginToken, asOwner.GetSubSession(), asOwner.GetPersistentSubSession(), asOwner.GetApplication(), request.GetRequestURL(), request, webData);
	}
	/**
	 * Attempt to log in a user to the current IApplication using a login token set by using the SetAutoLoginToken function in the
	 * ILoginHelper.
	 * @param sLoginToken
	 * @param subSession
	 * @param application
	 * @param sRequestURL
	 * @return
	 */
	public LoginResult AttemptLogin(String sLoginToken, ISessionManager subSession, ISessionManager persistentSubSession, IApplication application, String sRequestURL, IXPRequest request, IWebData webData)
	{
		if(m_LoginHelper == null)
		{
			SetSessionValidity(false, subSession);
			return new LoginResult(null, null, true); //the user we're trying to log in here will be a guest user
		}

		boolean bSuccess = true;
		boolean bIsGuestUser = true;
		Redirect redirect = null;
		Object userSession = null;
		String strError = null;
		// The user is unknown until the token resolves, so the before-login PEIs receive "" rather
		// than a name.
		String strUserName = "";
		Exception loginException = null;

		try
		{
			// Unlike the guest path, internal redirects from OnBeforeLogin are honoured here.
			redirect = DoTasksBeforeLogin(strUserName, request, webData, application, subSession, persistentSubSession);
			if(redirect != null)
			{
				SetSessionValidity(false, subSession);
				return new LoginResult(null, redirect, null, true); //the user we're trying to log in here will be a guest user
			}
			userSession = m_LoginHelper.AttemptLogin(sLoginToken, subSession, application, sRequestURL, request);
			if(userSession == null)
			{
				bSuccess = false;
			}
			else
			{
				//Initialize all variables to reflect this user
				strUserName = GetUserSessionName(userSession); 
				// If the token cannot be resolved, bIsGuestUser keeps its initial true, so the
				// failure branch marks the sub-session invalid.
				bIsGuestUser = GetIsGuestUser(userSession);
				/// do after login tasks.  if they return a redirect then return it to
				//do not update the current activity spaces user session or go to their home page.  just forward the redirect
				redirect = DoTasksAfterLogin(userSession, request, webData, application, subSession, persistentSubSession);
			}
		}
		catch(Exception e)
		{
			// Before the token resolves, strUserName is still "", so the message names no user.
			log.Error(e, "Unable to log in user " + strUserName + " using login token.");
//			Try to extract the current XPException from the exception passed in
			loginException = XPException.GetInstance(e);
			userSession = null;
			redirect = null;
			bSuccess = false;
		}

		if(!bSuccess)
		{
			//Do error handling (i.e. put strError into error trap)
		    FailedLoginResult failedLoginResult = this.DoTaskOnFailedLogin(strUserName, XPException.GetInstance(loginException), request, webData, application, subSession, persistentSubSession);
		    strError =failedLoginResult.GetErrorMessage();
		    // Here the helper's detailed message is used only when no PEI produced a message.
		    // InternalAttemptLogin and AttemptBasicAuthLogin always append it instead.
		    if (strError == null || "".equals(strError)) {
                strError = m_LoginHelper.GetDetailedFailureMessage(loginException, subSession, application);
		    }
//			 If a failed login redirect was supplied, pass it back in the LoginResult.
			if(null != failedLoginResult.GetFailureRedirect()) redirect = failedLoginResult.GetFailureRedirect();

			log.Error("Unable to log in user " + strUserName + ": " + strError);
			SetSessionValidity(!bIsGuestUser, subSession);
			return new LoginResult(userSession, redirect, strError, bIsGuestUser);
		}
		SetSessionValidity(!bIsGuestUser, subSession);
		return new LoginResult(userSession, redirect, bIsGuestUser);
	}
	
	
	/**
	 * Attempt to log in a user to the current IApplication and activity space using a user session obtained elsewhere.
	 * @param userSession
	 * @param asOwner
	 * @return
	 */
	public LoginResult AttemptLogin(Object userSession, AActivitySpace asOwner, IXPRequest request, IWebData webData)
	{
		return AttemptLogin(userSession, asOwner.GetSubSession(), asOwner.GetPersistentSubSession(), asOwner.GetApplication(), request, webData);
	}
	
	/**
	 * Attempt to log in a user to the current IApplication using a user session obtained elsewhere.
	 * @param userSession
	 * @param subSession
	 * @param application
	 * @return
	 */
	public LoginResult AttemptLogin(Object userSession, ISessionManager subSession, ISessionManager persistentSubSession, IApplication application, IXPRequest request, IWebData webData)
	{
		// A null helper or a null session returns a non-guest result with no session, and the
		// sub-session is marked valid.
		if(m_LoginHelper == null || userSession == null)
		{
			SetSessionValidity(true, subSession);
			return new LoginResult(null, null, false);
		}
		
		boolean bSuccess = true;
		Redirect redirect = null;
		String strError = null;
		String strUserName = null;
		Exception loginException = null;

		try
		{
//			Initialize all the variables to reflect this user
			strUserName = m_LoginHelper.GetUserSessionName(userSession); 
			// No authentication call is made on this path. The supplied session is only run
			// through the before-login and after-login PEIs.
			redirect = DoTasksBeforeLogin(strUserName, request, webData, application, subSession, persistentSubSession);
			if(redirect != null)
			{
				// On this pre-supplied-session path the sub-session is marked valid in every
				// outcome, including a before-login redirect and a failure. The token and guest
				// paths mark it invalid in those cases.
				SetSessionValidity(true, subSession);
				return new LoginResult(null, redirect, null, false);
			}

			//do after login tasks.  if they return a redirect then return it to
			//do not update the current activity spaces user session or go to their home page.  just forward the redirect
			redirect = DoTasksAfterLogin(userSession, request, webData, application, subSession, persistentSubSession);
		}
		catch(Exception e)
		{
			log.Error(e, "Unable to log in user " + strUserName + " using pre-supplied user session.");
//			Try to extract the current XPException from the exception passed in
			loginException = XPException.GetInstance(e);
			userSession = null;
			redirect = null;
			bSuccess = false;
		}

		if(!bSuccess)
		{
			//Do error handling (i.e. put error into error trap)
		    FailedLoginResult failedLoginResult = this.DoTaskOnFailedLogin(strUserName, XPException.GetInstance(loginException), request, webData, application, subSession, persistentSubSession);
		    strError =failedLoginResult.GetErrorMessage();
		    if (strError == null || "".equals(strError)) {
                strError = m_LoginHelper.GetDetailedFailureMessage(loginException, subSession, application);
            }

			// If a failed login redirect was supplied, pass it back in the LoginResult
			if(null != failedLoginResult.GetFailureRedirect()) redirect = failedLoginResult.GetFailureRedirect();
			
			log.Error("Unable to log in user " + strUserName + ": " + strError);
			SetSessionValidity(true, subSession);
			return new LoginResult(userSession, redirect, strError, false);
		}
		SetSessionValidity(true, subSession);
		return new LoginResult(userSession, redirect, false);
	}
	
	/**
	 * Does the supplied entitlement-ware PEI return a positive value for the
	 * supplied Basic Authorization credentials?
	 * @param sEncodedCredentials The credentials to evaluate
	 * @return Whether the supplied entitlement-ware PEI returns a positive value for the
	 * supplied Basic Authorization credentials
	 */
	public boolean HasValidBasicAuthLogin(String sEncodedCredentials)
	{
		try
		{
			// With no helper configured this call throws NullPointerException, and the catch below
			// turns it into false.
			Object oUserSession = m_LoginHelper.AttemptBasicAuthLogin(sEncodedCredentials);				
			if(null == oUserSession) 
			{
				return false;
			}
		}
		catch (Exception e)
		{
			log.Debug(e, "Exception attempting to verify if the basic auth login is valid or not.");
			return false;
		}
		
		return true;
	}

	public LoginResult AttemptBasicAuthLogin(String sEncodedCredentials, ISessionManager subSession, ISessionManager persistentSubSession, IApplication application, String strRequestURL, IXPRequest request, IWebData webData)
	{
		if(m_LoginHelper == null)
		{
			SetSessionValidity(true, subSession);
			return new LoginResult(null, null, false);
		}
		// Null credentials return at once. No PEI runs, the sub-session validity is left
		// untouched, and the result is flagged as a guest.
		if(null == sEncodedCredentials) return new LoginResult(null, null, "Invalid basic auth user credentials.", true);

		boolean bSuccess = true;
		Redirect redirect = null;
		Object userSession = null;
		String strError = null;
		Exception loginException = null;
		String strUserName = null;

		try
		{
			userSession = m_LoginHelper.AttemptBasicAuthLogin(sEncodedCredentials);				
			if(null == userSession) 
			{
				// Thrown so a null session takes the same failure path as a PEI exception.
				// strUserName stays null for the failure PEIs and the log.
				throw new XPException("Unable to log in user using basic auth.");
			}
			else
			{
				strUserName = GetUserSessionName(userSession);
			}
			
			// Basic auth authenticates before OnBeforeLogin runs, the reverse of the other paths,
			// so the PEIs get the real user name. A before-login redirect still discards the
			// authenticated session.
			redirect = DoTasksBeforeLogin(strUserName, request, webData, application, subSession, persistentSubSession);
			if(redirect != null)
			{
				SetSessionValidity(true, subSession);
				return new LoginResult(null, redirect, null, false);
			}

			//OnAfterLogin(<userSession>)
			redirect = DoTasksAfterLogin(userSession, request, webData, application, subSession, persistentSubSession);
		}
		catch(Exception e)
		{
			loginException = e;
			userSession = null;
			redirect = null;
			bSuccess = false;
		}

		if(!bSuccess)
		{
			//Do error handling (i.e. put strError into error trap)
			XPException loginXPException = null;
			// Converted only when present. A null session with no exception passes null to the
			// failure PEIs.
			if (null != loginException) loginXPException = XPException.GetInstance(loginException);
		    // INSTANCE is this same singleton, so this behaves like the this-calls elsewhere.
		    FailedLoginResult failedLoginResult = INSTANCE.DoTaskOnFailedLogin(strUserName, loginXPException, request, webData, application, subSession, persistentSubSession);
		    strError = failedLoginResult.GetErrorMessage();
            strError += m_LoginHelper.GetDetailedFailureMessage(loginException, subSession, application);

//			 If a failed login redirect was supplied, pass it back in the LoginResult
			if(null != failedLoginResult.GetFailureRedirect()) redirect = failedLoginResult.GetFailureRedirect();
			
			if (null != loginException) log.Warn(loginException, "Unable to do basic auth log in for user " + strUserName + ": " + strError);
			else log.Warn("Unable to do basic auth log in for user " + strUserName + ": " + strError);
			// Unlike the pre-supplied-session path, a basic-auth failure marks the sub-session
			// invalid.
			SetSessionValidity(false, subSession);
			return new LoginResult(userSession, redirect, strError, false);
		}
		SetSessionValidity(true, subSession);
		return new LoginResult(userSession, redirect, false);
	}
	
	/**
	 * Gets the user session ID of the supplied user session
	 * @param userSession The object containing a user session
	 * @return
	 */
	public String GetUserSessionID(Object userSession)
	{
		// Without a helper the session ID is "".
		if (m_LoginHelper == null) return "";
		return m_LoginHelper.GetUserSessionID(userSession);
	}

	/**
	 * Gets the user session name used in the supplied user session
	 * @param userSession The object containing a user session
	 * @return
	 */
	public String GetUserSessionName(Object userSession)
	{
		if (m_LoginHelper == null) return "";
		return m_LoginHelper.GetUserSessionName(userSession);
	}

	/**
	 * Gets whether the supplied user session is that of a Guest user
	 * @param userSession The object containing a user session
	 * @return
	 */
	public boolean GetIsGuestUser(Object userSession)
	{
		// Without a helper every session counts as a guest.
		if (m_LoginHelper == null) return true;
		return m_LoginHelper.GetIsGuestUser(userSession);
	}

	public void SetAutologinToken(IWebData oWebData, IXPRequest xpRequest, Object oUserSession, int nExpires, boolean bIsPersistentCookie)
	{
		// Does nothing without a helper. The secure flag is derived from the request URL, so
		// xpRequest must be non-null.
		if(null != m_LoginHelper) m_LoginHelper.SetAutologinToken(oWebData, oUserSession, nExpires, bIsPersistentCookie, ConfigHelper.IsLoginTokenSecure(xpRequest.GetRequestURL()));
	}

	public String GetAutologinToken(IXPRequest request)
	{
		XPCookie[] ca = null;
				
		String sCookieVal = null;
		
//		Get any cookies that might exist
		if (request != null)
		{
			ca = request.GetCookies();		
		}
		
		if (ca != null)
		{
			int x = 0, iNum = ca.length;
			XPCookie c;			
			log.Debug("CheckActionSecurityAndExecute() - got cookies!");
			log.Debug("CheckActionSecurityAndExecute() - iNum: " + iNum);
			
			// The loop does not stop at a match, so the last cookie named LOGIN_TOKEN_COOKIE_NAME
			// decides. If that last one holds the defunct value, the result is null even when an
			// earlier one held a token.
			for (x=0; x<iNum; x++)
			{								
				c = ca[x];				
				log.Debug("CheckActionSecurityAndExecute() - Got a cookie: " + c.GetName());
				if (LOGIN_TOKEN_COOKIE_NAME.equals(c.GetName()))
				{
					log.Debug("CheckActionSecurityAndExecute() - It's a token");
					sCookieVal = c.GetValue();
					if (LOGIN_TOKEN_COOKIE_DEFUNCT_VALUE.equals(sCookieVal)) sCookieVal = null;
				}			
			}
		}
		return sCookieVal;
	}

	public void ClearAutologinToken(String strCurrentRequestURL, IWebData webData)
	{
		// The token is cleared by overwriting it with the defunct value. GetAutologinToken maps
		// that value back to null.
		XPCookie cookie = new XPCookie(LOGIN_TOKEN_COOKIE_NAME, LOGIN_TOKEN_COOKIE_DEFUNCT_VALUE);
		cookie.SetPath("");
		// The secure flag comes from the same ConfigHelper check that SetAutologinToken uses.
		cookie.SetSecure(ConfigHelper.IsLoginTokenSecure(strCurrentRequestURL));
		webData.AddCookie(cookie);
	}

	/* Returns the default page redirect for the supplied link, or null if no link was supplied. */
	public ILink GetDefaultPageRedirect(ILink suppliedLink, Object userSession, AActivitySpace asOwner)
	{
		// Without a link to start with there is nothing to redirect to.
		if (suppliedLink == null)
			return null;
		// Without a helper the supplied link is pointed at a new "Login" space and returned.
		if(m_LoginHelper == null)
		{
			suppliedLink.SetLinkCreateNewSpace("Login", asOwner);
			return suppliedLink;
		}
		return m_LoginHelper.GetDefaultPageRedirect(suppliedLink, userSession, asOwner);
	}

	public ILink GetDefaultPageRedirect(ILink suppliedLink, Object userSession, IXPRequest request)
	{
		// Without a link to start with there is nothing to redirect to.
		if (suppliedLink == null)
			return null;
		if(m_LoginHelper == null)
		{
			suppliedLink.SetLinkCreateNewSpace("Login", null);
			return suppliedLink;
		}
		return m_LoginHelper.GetDefaultPageRedirect(suppliedLink, userSession, request);

	}

	/**
	 * Calls OnBeforeLogout on every registered login action. If one of them
	 * returns a redirect, that redirect is returned immediately; otherwise
	 * null is returned.
	 * @param asSpace
	 * @param request
	 * @param webData
	 * @return
	 */
	public Redirect DoTasksBeforeLogout(AActivitySpace asSpace, IXPRequest request, IWebData webData)
	{
		return DoTasksBeforeLogout(asSpace.GetUserSession(), request, webData, asSpace.GetApplication(), asSpace.GetSubSession(), asSpace.GetPersistentSubSession());
	}
	
	public Redirect DoTasksBeforeLogout(Object userSession, IXPRequest request, IWebData webData, IApplication application, ISessionManager sessionManager, ISessionManager persistentSessionManager)
	{
		ApplicationData appData = new ApplicationData(request, webData, application, sessionManager, persistentSessionManager);
		log.Info("Entering DoTasksBeforeLogout()");
		// Actions run in array order, and the first non-null redirect is returned at once, so
		// later actions never see this logout. A non-null element that is not an ILoginActions
		// throws ClassCastException.
		Object[] oa = (Object[]) application.GetCachingManager().GetEntry("LoginActions");
		Redirect rReturn = null;
		if (oa != null)
		{
			int x = 0;
			for (x=0; x<oa.length; x++)
			{
				Object o = oa[x];
				log.Debug("DoTasksBeforeLogout() - About to call OnBeforeLogout on an: " + o);
				if (o != null)
				{
					ILoginActions iActions = (ILoginActions)o;
					rReturn = iActions.OnBeforeLogout(userSession, appData);
					if (rReturn != null)
					{
						return rReturn;
					}
				}
			}
		}
		return rReturn;
	}
	
	/**
	 * Requires a non-null sub-session. The flag is stored as a Boolean under "bSessionValid".
	 */
	private void SetSessionValidity(boolean bValidSession, ISessionManager subSession)
	{
		if (bValidSession)
		{
			subSession.SetAttribute("bSessionValid", Boolean.TRUE);
		}
		else
		{
			subSession.SetAttribute("bSessionValid", Boolean.FALSE);
		}
	}

	
	private Redirect DoTasksBeforeLogin(String strUserName, IXPRequest request, IWebData webData, IApplication application, ISessionManager sessionManager, ISessionManager persistentSessionManager)
	{
		ApplicationData appData = new ApplicationData(request, webData, application, sessionManager, persistentSessionManager);
		// Null unless an action asks for a redirect: the first non-null result stops the loop, and
		// every caller treats a non-null result as a redirect that ends the login.
		Redirect actionReturn = null;
		Object[] oa = (Object[]) application.GetCachingManager().GetEntry("LoginActions");
		if (oa != null)
		{
			int x = 0;
			for (x=0; x<oa.length; x++)
			{
				Object o = oa[x];
				log.Debug("internalLogin() - About to call OnLogin on an: " + o);
				if (o != null)
				{
					ILoginActions iActions = (ILoginActions)o;
					actionReturn = iActions.OnBeforeLogin(appData, strUserName);
				}
				// we are ok with null, but if not null, then get out - we have data to give back to end user.
				if(actionReturn != null)
				{
					return actionReturn;
				}
			}
		}
		return actionReturn;
	}

	private Redirect DoTasksAfterLogin(Object userSession, IXPRequest request, IWebData webData, IApplication application, ISessionManager sessionManager, ISessionManager persistentSessionManager)
	{
		ApplicationData appData = new ApplicationData(request, webData, application, sessionManager, persistentSessionManager);
		log.Info("Entering DoTasksAfterLogin()");
		// A null session returns before any cache is cleared.
		if (userSession == null)
		{
			log.Info("DoTasksAfterLogin called with null session.  Exiting.");
			return null;
		}
		
//		Clear the user prefs caches. If the subsession preference has not been created
//		don't try and clean it up.
		if (PersonalSettingsHelper.DoesPrefsSubSessionExist(sessionManager) )
		{
			ISessionManager psCache = sessionManager.GetSubSession("userprefsss");
			psCache.Clear();
		}
		else
		{
			log.Warn("SubSession for prefs cache does not exist. Make sure AActivitySpace is valid.");
		}

		//clear out old errors from previous logins.   
		UIErrorHandler.ClearErrors(sessionManager, application);
		
		//clear the interpreter sandbox cache on a (successful) login.
		Interpreter.ClearSandbox(sessionManager);
		
		Object[] oa = (Object[]) application.GetCachingManager().GetEntry("LoginActions");
		Redirect rReturn = null;
		Redirect rTemp = null;
		if (oa != null)
		{
			int x = 0;
			for (x=0; x<oa.length; x++)
			{
				Object o = oa[x];
				log.Debug("DoTasksAfterLogin() - About to call OnAfterLogin on an: " + o);
				if (o != null)
				{
					ILoginActions iActions = (ILoginActions)o;
					rTemp = iActions.OnAfterLogin(userSession, appData);
					
					//Return the first non-null redirect
					if (rTemp != null)
					{
						rReturn = rTemp;
						return rReturn;
					}
				}
			}
		}
		return rReturn;
	}
	
	public FailedLoginResult DoTaskOnFailedLogin(String _strUserName, XPException error, IXPRequest request, IWebData webData, IApplication application, ISessionManager sessionManager, ISessionManager persistentSessionManager)
	{
		ApplicationData appData = new ApplicationData(request, webData, application, sessionManager, persistentSessionManager);
		log.Info("Entering DoTasksOnFailedLogin()");
		String sErrorMsgs = "";
		Redirect rReturn = null;			
//		For each login action, OnFailedLogin() is called first, then OnFailedLoginDoRedirect().
//		Processing stops at the first action which creates a redirect.
		Object[] oa = (Object[]) application.GetCachingManager().GetEntry("LoginActions");
		if (oa != null)
		{
			int x = 0;
			for (x=0; x<oa.length; x++)
			{
				Object o = oa[x];
				log.Debug("DoTasksOnFailedLogin() - About to call OnFailedLogin and onFailedLoginDoRedirect on an: " + o);
				if (o != null)
				{
					// The failed-login path casts every registered action to ILoginActions2, so an
					// action that implements only ILoginActions throws ClassCastException here.
					// The exception is not caught in this method and reaches the AttemptLogin
					// caller.
					ILoginActions2 iActions = (ILoginActions2)o;
					String sError = iActions.OnFailedLogin(appData, _strUserName, error);
					// Each non-empty message is followed by a space. For example, actions
					// returning "A" and "B" give "A B ".
					if(null != sError && sError.length() > 0)sErrorMsgs += sError + " ";
					rReturn = iActions.OnFailedLoginDoRedirect(appData, _strUserName, error);
					//Keep the first non-null redirect we find
					if (null != rReturn)
					{
						// Stops at the first action that redirects. Later actions get neither
						// OnFailedLogin nor OnFailedLoginDoRedirect, and the result holds only the
						// messages collected so far.
						return new FailedLoginResult(sErrorMsgs, rReturn);
					}
				}
			}
		}
		if(null == rReturn)
		{
//			No failed login PEI redirected the user, so fall back to the guest login redirect.
			rReturn = Authenticator.GetGuestLoginRedirect(application, persistentSessionManager, request, null);
		}
		if(null == sErrorMsgs) sErrorMsgs = "";
		return new FailedLoginResult(sErrorMsgs, rReturn);
	}
	
	
	public HTMLElementCollection GetStyleSheetLinks(Object userSession,AActivitySpace asOwner)
	{
		if(null != m_LoginHelper)
			return m_LoginHelper.GetStyleSheetLinks(userSession, asOwner);
		else return new HTMLElementCollection();
	}


	/**
	 * Lets the underlying login helper handle a recycled COM+ process for the
	 * supplied user session.
	 * 
	 * @param userSession the current user session
	 * @return value may return the revitalized user session or else return null.
	 */
	public Object HandleCOMProcessRecycled(Object userSession) {
		if (null != m_LoginHelper) {
			return m_LoginHelper.HandleCOMPlusProcessRecycled(userSession);
		}
		// Without a helper there is nothing to revive, so null is returned.
		return null;
	}
}
