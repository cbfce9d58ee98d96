/*
 * Decides whether an HTTP response is a remote login form and, if so, returns the form's action
 * URL. CanContainLoginForm admits only HTML responses with status 200. IsLoginForm then detects
 * the form in one of two ways, set by the login info: by matching the response URL against the
 * configured login form URL, or by running a regex over the body. When enabled, the regex's first
 * capture group replaces the configured action URL.
 */
package com.lansadex.runner.formpicker;

import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.autologin.ILoginFormDetector;
import com.lansadex.runner.impl.core.PTRunnerObject;
import com.lansadex.runner.impl.httputil.HttpRequestHeaderUtility;
import com.lansadex.runner.resource.IResourceRemoteLoginInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PTLoginFormDetector extends PTRunnerObject implements ILoginFormDetector{
	
	/**
	 * Compares the response URL and the configured URL in their canonical forms, treating the
	 * configured one as a pattern.
	 */
	protected HttpRequestHeaderUtility requestHeaderUtil;
	/**
	 * Constructor.
	 * @param app
	 */
	public PTLoginFormDetector(IRunnerApplication app) {
		super(app);
		requestHeaderUtil = new HttpRequestHeaderUtility();
	}

	public boolean CanContainLoginForm(IOKHttpResponse okresponse)
	{
		String strMimeType=okresponse.GetResponseHeaders().GetMimeType();
		// The MIME check ignores case and surrounding whitespace, so " Text/HTML; charset=utf-8"
		// passes.
		if(null!=strMimeType&&strMimeType.toLowerCase().trim().startsWith("text/html"))
		{
			if(okresponse.GetResponseCode()!=200)
			{
				m_logger.Debug("Not going to check non-200 response for the login form.");
				return false;
			}
			return true;
		}
		m_logger.Debug("Not going to check non-text response for the login form.");
		return false;
	}
	/**
	 * If the response is login form, return action url, else return null.
	 * @param okresponse
	 * @param logininfo
	 * @return 
	 */
	public String IsLoginForm(IOKHttpResponse okresponse,IResourceRemoteLoginInfo logininfo)
	{
		if(null==logininfo)
		{
			return null;
		}
		
		String strLoginActionURL=logininfo.getLoginActionURL();
		boolean bIsLoginForm=false;
		// Without text-pattern detection, the URL must match; a mismatch returns null before the
		// body is ever read.
		if(!logininfo.getUseTextPatternForPageDetection())
		{
			IOKHttpService service=m_application.getHttpService();
			String loginFormUrl = logininfo.getLoginFormURL();
			if (null == loginFormUrl || loginFormUrl.equals("")) {
				m_logger.Error("Skipped login page detection: IResourceRemoteLoginInfo loginFormURL is empty or null");
				return null;
			}
			IOKUrl okLoginFormUrl = service.CreateUrl(loginFormUrl);
			String responseUrl = okresponse.GetUrl().GetCanonicalForm();
			String urlFromLoginInfo = okLoginFormUrl.GetCanonicalForm();
			if (!requestHeaderUtil.isURLMatchedByPattern(responseUrl, urlFromLoginInfo)) {
				return null;
			}
			bIsLoginForm=true;
		}
		
		// This can still run after a URL match succeeded, purely to pull the action URL out of the
		// body.
		if(logininfo.getUseTextPatternForPageDetection()||logininfo.getUseTextPatternForActionURL())
		{
			String strPattern= logininfo.getLoginFormTextPattern();
			if(null!=strPattern&&strPattern.length()>0 )
			{
				String strResponse=okresponse.GetBodyAsString();
		    	Pattern ptrn = Pattern.compile(strPattern);
		        Matcher mchr = ptrn.matcher(strResponse); 
		        if (mchr.find()) 
		        {
		        	// Only capture group 1 is used; a pattern with no groups keeps the configured
		        	// action URL.
		        	if(logininfo.getUseTextPatternForActionURL()&&mchr.groupCount()>0)
		        	{
		        		strLoginActionURL= mchr.group(1);
		        	}
		        	bIsLoginForm=true;
		        }
			}	
		}
       
        // Stays false when neither the URL nor the pattern matched, so null is returned.
        if(bIsLoginForm)
        {
        	// Unescape "&amp;" because an action URL taken from HTML markup carries entity-encoded
        	// ampersands, which would break the query string.
        	strLoginActionURL=strLoginActionURL.replaceAll("&amp;", "&");
        	return strLoginActionURL;
        }
      
        return null;
		
	}
}
