package com.lansadex.uiinfrastructure.interpreter.filter;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.IXPResponse;
import com.lansadex.openfoundation.web.XPRequest;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.application.varpacks.ConfigVarPack;
import com.lansadex.uiinfrastructure.interpreter.RequestData;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.web.IApplication;

public class SecurityModeFilter extends BaseInterpreterFilter
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.interpreter.filter.SecurityModeFilter");

	@Override
	public boolean  PreFilter(RequestData requestData)
	{
		// The request is later cast to XPRequest to reach the session, so it must be that concrete
		// type.
		IXPRequest request = requestData.m_xpRequest;
		IXPResponse response = requestData.m_xpResponse;
		// SECURITYMODE is stored in the session as a string only on the first request. Later
		// changes to the configured mode do not update it.
		IApplication application = requestData.m_Application;
		
		//stop processing if the request was redirected to the secure URL
		if(true == this.CheckHTTPSecurityAndRedirect(request, response, application))
		{
			// True means a redirect was sent, so nothing else may write to the response.
			return true;
		}
		return false;
	}
	
	/**
	* This method handles SSL/HTTP redirection of URLs to the proper application.
	*/
	private boolean  CheckHTTPSecurityAndRedirect(IXPRequest request, IXPResponse response, IApplication application)
	{
		//Check security mode and perform redirection if needed
		int nSecurityMode = ConfigHelper.GetSecurityMode();

		//initialize SECURITYMODE session variable if not already specified
		if(null == ((XPRequest)request).GetSession().GetAttribute("SECURITYMODE"))
		{
			((XPRequest)request).GetSession().SetAttribute("SECURITYMODE", XPConvert.ToString(nSecurityMode));
		}

		//Obtain the query string so that it can be appended to the URL
		String sQueryString = request.GetQueryString();
		// A missing query string becomes empty, so appending it adds nothing to the URL.
		if(null == sQueryString)
		{
			sQueryString = "";
		}

		//force secure redirect if not secure connection (security mode 2), and redirect to the secure base url
		if((ConfigVarPack.SECURITY_MODE_SSL_ALL==nSecurityMode)&&(!request.IsSecureConnection()))
		{
			//get normalized base URL
			String sUrl = ConfigHelper.GetNormalizedBaseURL(request.GetRequestURL());
			//get base URL and request secure here
			sUrl = ConfigHelper.GetApplicationBaseURL(sUrl, true);

			//append query string if it exists
			if(null != sQueryString)
			{
				sUrl+=sQueryString;
			}
			//perform the redirect
			response.Redirect(sUrl);
			// Only mode 2 on a non-secure connection redirects. Other modes, and requests that are
			// already secure, continue.
			return true;
		}
		return false;
	}
}
