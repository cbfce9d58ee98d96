package com.lansadex.uiinfrastructure.login;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.interpreter.InterpreterException;
import com.lansadex.uiinfrastructure.interpreter.RequestData;
import com.lansadex.uiinfrastructure.web.ISessionManager;

public class SSOAuthenticator implements IAuthenticator
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),
																						  "com.lansadex.uiinfrastructure.login.SSOAuthenticator");
	private static SSOAuthenticator m_Instance = new SSOAuthenticator();

	private SSOAuthenticator() {}

	public static SSOAuthenticator GetInstance()
	{
		return m_Instance;
	}

	public LoginResult Login(RequestData requestData)
	{
		//never returns a login result
		return null;
	}

	public Redirect GetOrSendLoginChallenge(RequestData requestData)
	{
		// get redirection destination from QueryString
		String sRedirectFromQS = requestData.GetRedirectURLFromQS();

		// webapp has passed redirect
		Redirect ssoRedirect = null;
		if(null != sRedirectFromQS)
		{
			// create an SSO login redirect with the query string embedded
			ssoRedirect = SSOHelper.INSTANCE.DoLoginRedirect(requestData, requestData.m_xpRequest.GetQueryString());
		}
		// create an SSO login redirect without a query string
		else
		{
			ssoRedirect = SSOHelper.INSTANCE.DoLoginRedirect(requestData, null);
		}

		if (ssoRedirect != null)
	    {
			log.Info("Issuing redirect to the SSO login page due to a non-existent session and activity space.");
			log.Info("Redirecting to: " + ssoRedirect.GetExternalURL());
			return null;
	    }
		else
		{
			log.Error("SSO is enabled, but redirect to SSO login cannot be generated!");
			throw new InterpreterException();
		}
	}

	public boolean Logout(RequestData requestData)
	{
		if(SSOHelper.INSTANCE.DoLogoutRedirect(requestData) == true)
		{
			return true;
		}
		else
		{
			XPHashtable htArgs = requestData.GetQueryString();
			if(null!=htArgs)
			{
				htArgs.PutElement("in_hi_ssologout", new String[0]);
			}
		}
		return false;
	}

	public boolean UseThisAuth(RequestData requestData)
	{
		ISessionManager sessionManager = requestData.m_SessionManager;

		// read the SSO vendor setting of this subportal
		String strSubportalSSOVendor = (String)sessionManager.GetAttribute("PTGLSSOVendor");
		if (SSOHelper.INSTANCE.IsSSOEnabled() == true)
		{
			// if so, then check if SSO is enabled for this subportal
			if (null != strSubportalSSOVendor)
			{
				Integer iSSOVendor = 0;
				iSSOVendor = XPConvert.ToInteger(strSubportalSSOVendor);
				if (iSSOVendor != 0)
				{
					log.Info("SSO is enabled for this subportal.");
					return true;
				}
				else
				{
					log.Info("SSO is disabled for this subportal.");
				}
			}
			else
			{
				// if not otherwise specified, then SSO is enabled for this subportal
				log.Info("SSO is enabled for this subportal.");
				return true;
			}
		}
		else
		{
			log.Info("SSO is disabled globally.");
		}

		return false;
	}
}
