/*
 * Finds the URL a user should be sent to after login, reading the ptssologindomainredirect query
 * parameter first and post_login_redirect_url only when that is absent. Requests with a body are
 * never inspected and give null, as does a request carrying neither parameter.
 */
package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.behaviors.IGetLoginRedirectURLFromQueryStringBehavior;

import javax.servlet.http.HttpServletRequest;

public class GetLoginRedirectURLFromQueryStringBehavior 
implements IGetLoginRedirectURLFromQueryStringBehavior
{
   public String doGetLoginRedirectURLFromQueryString(HttpServletRequest request) 
   {
           String redirectURL = null;
           // A content length of -1 (unknown) or 0 means no body; a positive length, as from a
           // form POST, skips both lookups because getParameter would also return fields parsed
           // from that body.
           if (request.getContentLength() <= 0 )
           {
               redirectURL = request.getParameter(LOGIN_REDIRECT_PARAM);
               if (redirectURL != null && logger.IsDebugEnabled() )
               {
                   logger.Debug(
                       "Got redirect query string " + LOGIN_REDIRECT_PARAM + ": " + redirectURL);
               }
               // The fallback parameter is tried only when LOGIN_REDIRECT_PARAM is missing, so a
               // request with both returns the LOGIN_REDIRECT_PARAM value.
               if (redirectURL == null)
               {
                   LoginLifecycle.getInstance().ssoBehaviorFactory.getAttemptIssueRedirectBehavior();
                   redirectURL = request.getParameter("post_login_redirect_url");

                   if (redirectURL != null && logger.IsDebugEnabled() )
                   {
                       logger.Debug(
                           "Got redirect query string " +
                             "post_login_redirect_url" +
                             ": " + redirectURL);
                   }
               }
           }
           else
           {
               if (logger.IsDebugEnabled())
               {
                   logger.Debug(
                       "Skipped checking for login redirect query string parameter because the" +
                       " HttpRequest had a body (from a form POST)." +
                       ssoConfig.getApplication().getLogMessageForHttpSessionID(request));
            }
        }
        // Null here means either no redirect parameter was present or the request had a body.
        return redirectURL;
    }
    private ISSOConfig ssoConfig = LoginLifecycle.getInstance().getSsoConfig();
    private IOKLogger logger = ssoConfig.getLogger(this);


    /** query string which holds the URL to redirect to after a login succeeds. */
    public static final String LOGIN_REDIRECT_PARAM =
        "ptssologindomainredirect";
    
}
