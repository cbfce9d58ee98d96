package com.lansadex.uiinfrastructure.login;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPCookie;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.activityspace.utils.LoginHandlers;
import com.lansadex.uiinfrastructure.interpreter.RequestData;

public class TokenAuthenticator implements IAuthenticator
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),
																						  "com.lansadex.uiinfrastructure.login.TokenAuthenticator");
	private static TokenAuthenticator m_Instance = new TokenAuthenticator();

	private TokenAuthenticator() {}

	public static TokenAuthenticator GetInstance()
	{
		return m_Instance;
	}

	public LoginResult Login(RequestData requestData)
	{
		LoginResult loginResult = null;
		String strToken = null;

		log.Info("Inside TokenAuthenticator::Login");
		XPArrayList alTokens = new XPArrayList();

		//check for a replication token cookie
		XPCookie[] cookieArr = requestData.m_xpRequest.GetCookies();
		for (int i = 0; i < cookieArr.length; i++)
		{
			if(XPStringUtility.EqualsIgnoreCase(cookieArr[i].GetName(), "ptREPCN"))
			{
				strToken = cookieArr[i].GetValue();
				alTokens.Add(strToken);
				log.Info("TokenAuthenticator::Login: Found a rep token.");
				break;
			}
		}

		//check for URL token
		strToken = requestData.m_xpRequest.GetParameterValue("ptLTCN");
		if (null != strToken)
		{
			alTokens.Add(strToken);
		}

		if (LoginHandlers.GetIsAutoConnectEnabled(requestData))
		{
			//try to login using autologin cookie
			strToken = LoginHelper.INSTANCE.GetAutologinToken(requestData.m_xpRequest);
			if (null != strToken)
			{
				alTokens.Add(strToken);
			}
		}

        if (!alTokens.IsEmpty()) {

            //at least one login token exists.  log out the current
            //session and try each token in turn
            LoginHandlers.DoLogout(requestData);
            log.Info("Attempting to log in using " + alTokens.GetSize() + " login tokens.");

            for (int iTokenIndex = 0; iTokenIndex < alTokens.GetSize(); iTokenIndex++) {

            	// attempt to log in using the next token in the list
            	strToken = (String) alTokens.GetElement(iTokenIndex);
	            loginResult = LoginHelper.INSTANCE.AttemptLogin(
	            		strToken,
	            		requestData.m_smSandbox,
	            		requestData.m_smPersistentSandbox,
	            		requestData.m_Application,
	            		requestData.GetRequestURL(),
	            		requestData.m_xpRequest,
	            		requestData.m_wdPageData);
	    		if (loginResult.m_bSuccess == true)
	    		{
	    			// we're logged in; no further action is necessary
	    			break;
	    		}
            }

            //we were not able to log in using any of the tokens
            //and there is no redirect
            if (loginResult.m_bSuccess != true && loginResult.m_Redirect == null)
            {
                log.Error("Unable to log in using login token from cookie: " + loginResult.m_strError );
                log.Info("Clearing invalid login token in cookie.");
                LoginHelper.INSTANCE.ClearAutologinToken(requestData.m_xpRequest.GetRequestURL(), requestData.m_wdPageData);
            }
            //if the web app has sent the redirect as part of
            //portal login, we must redirect to that url here
			String sRedirectFromQS = requestData.GetRedirectURLFromQS();
			if(null != sRedirectFromQS)
            {
            	Redirect redirect = new Redirect();
            	redirect.SetLinkToExternalURL(sRedirectFromQS);
            	loginResult.m_Redirect = redirect;
            	loginResult.m_bRedirectedBeforeLogin = true;
            }

            return loginResult;
        }
		return loginResult;
	}

	public Redirect GetOrSendLoginChallenge(RequestData requestData)
	{
		return null;
	}

	public boolean Logout(RequestData requestData)
	{
		return false;
	}

	public boolean UseThisAuth(RequestData requestData)
	{
		String strToken = null;

		//check for a replication token cookie
		log.Info("TokenAuthenticator::UseThisAuth: checking if there's a replication token.");

		String strRepToken = null;
		XPCookie[] cookieArr = requestData.m_xpRequest.GetCookies();
		for (int i = 0; i < cookieArr.length; i++)
		{
			if(XPStringUtility.EqualsIgnoreCase(cookieArr[i].GetName(), "ptREPCN"))
			{
				strRepToken = cookieArr[i].GetValue();
				//if the value of the replication token is not null, we've
				//found the replication token
				if (strRepToken != null)
				{
					log.Info("TokenAuthenticator::UseThisAuth: Found a replication token.");
					//we found a replication token, which means we can
					//use this auth method
					return true;
				}
			}
		}

		//check if there is a login token in the URL.
		strToken = requestData.m_xpRequest.GetParameterValue("ptLTCN");
		if(null != strToken)
		{
			return true;
		}

		//get the autologin token
		strToken = LoginHelper.INSTANCE.GetAutologinToken(requestData.m_xpRequest);
		//check if autologin is enabled
		if ((null != strToken) && LoginHandlers.GetIsAutoConnectEnabled(requestData))
		{
			return true;
		}
		return false;
	}
}
