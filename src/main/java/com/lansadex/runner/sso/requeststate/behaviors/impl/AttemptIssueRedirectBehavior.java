package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.behaviors.IAttemptIssueRedirectBehavior;
import com.lansadex.runner.sso.user.CookieResponseManager;
import com.lansadex.runner.sso.user.SSOHttpUtility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AttemptIssueRedirectBehavior implements IAttemptIssueRedirectBehavior
{
    protected CookieResponseManager cookieResponseManager = new CookieResponseManager(LoginLifecycle.getInstance().getSsoConfig());
    protected SSOHttpUtility ssoHttpUtility = new SSOHttpUtility();

	private IOKLogger logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);

    public boolean doAttempIssueRedirect(ISSORequestResponseParameter ssoParameter) throws RunnerException
    {
    	// a response redirect url exists if the application explicitly asks for a redirect, or if
    	// an exception occurs in login.
        return doAttempIssueRedirect(ssoParameter, null);
    }

    public boolean doAttempIssueRedirect(ISSORequestResponseParameter ssoParameter, String postLoginRedirectUrl) throws RunnerException
    {
    	// a response redirect url exists if the application explicitly asks for a redirect, or if
    	// an exception occurs in login.
        IIntermoduleData intermoduleData = ssoParameter.getIntermoduleData();

        if(intermoduleData.getResponseRedirectURL() != null)
        {

        	HttpServletRequest request = ssoParameter.getRequest();
        	HttpServletResponse response = ssoParameter.getResponse();

            StringBuffer fullUrl = request.getRequestURL();
            if (request.getQueryString() != null)
            {
                fullUrl.append('?').append(request.getQueryString());
            }
            // check that we're not 302'ing back to the same url which can lead to an infinite redirect loop
            if (intermoduleData.getResponseRedirectURL().toString().equals(fullUrl.toString()))
            {
                String errorMesg = "This request is attempting to 302 back to the same url.  This is an inconsistent state.  The 302 should not be followed";
                logger.Error(errorMesg);
                throw new RunnerException( RunnerErrorCode.A302LOOPATTEMPT  , errorMesg);
            }

            IOKUrl redirectUrl = intermoduleData.getResponseRedirectURL();

			logger.Debug("Response Redirect Url = " + redirectUrl);

            // if this is configured to do the post logon redirect, we will re-write the redirect url here
            if (postLoginRedirectUrl != null && redirectUrl != null)
            {
            	String redirectUrlStr = redirectUrl.toString();
                String queryString = redirectUrl.GetQueryString();
                String redirectUrlNoQueryString = null;

                // parse out the query string from the full url string
                int indexOfQuestionMark = redirectUrlStr.indexOf("?");
                if (-1 != indexOfQuestionMark)
                {
                    queryString = redirectUrlStr.substring(indexOfQuestionMark);
                    redirectUrlNoQueryString = redirectUrlStr.substring(0, indexOfQuestionMark);
                }

                if (redirectUrlNoQueryString == null)
                {
                    redirectUrlNoQueryString = redirectUrlStr;
                }

                logger.Debug("QueryString before: " + queryString);

                String encodedPostLoginRedirectUrl = encodeQueryValue(postLoginRedirectUrl);

                if (queryString != null && !queryString.equals(""))
                {
                    queryString += "&" + "post_login_redirect_url" + "=" + encodedPostLoginRedirectUrl;
                }
                else
                {
                    queryString = "?post_login_redirect_url=" + encodedPostLoginRedirectUrl;
                }
                logger.Debug("URL: " + redirectUrlNoQueryString);
                logger.Debug("QueryString after: " + queryString);



                String unencodedRedirectUrl = redirectUrlNoQueryString + queryString;


                // attempt to redo jsessionID encoding
                String encodedRedirectUrl = response.encodeRedirectURL(unencodedRedirectUrl);



                redirectUrl = ApplicationService.getInstance().createURL(encodedRedirectUrl);

                logger.Debug("Redirecting to: " + redirectUrl.toString());
            }

            // add any cookies created during this request to the browsers cookie cache
            cookieResponseManager.attemptAddCookiesToResponse(request, response, intermoduleData);

            // tell the browser to do a 302 redirect to the redirect url
            ssoHttpUtility.setAbsoluteRedirect(request, response, redirectUrl, logger);

            return true;
        }
        else
        {
            // no redirect explicitly requested (note: this is not an error condition)
            return false;
        }
    }

    private static String encodeQueryValue(String value)
    {
        try
        {
            return URLEncoder.encode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
