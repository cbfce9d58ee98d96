/*
 * Fetches the proxy user session stored for a request through ProxyHttpSessionDataUtility, logging
 * at info level when none is found. Any exception during the lookup is logged as an error and
 * turned into a null result, so callers get null both when there is no session and when reading it
 * failed.
 */
package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.impl.core.ProxyHttpSessionDataUtility;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.behaviors.IGetUserSessionBehavior;

import javax.servlet.http.HttpServletRequest;

public class GetUserSessionBehavior
implements IGetUserSessionBehavior
{
      public IProxyUserSession doGetUserSession(HttpServletRequest request) 
      {
              IProxyUserSession userSession = null;
              try
              {
                  ProxyHttpSessionDataUtility proxyHttpSessionDataUtility = new ProxyHttpSessionDataUtility();
                  userSession = proxyHttpSessionDataUtility.getProxyUserSession(request);
                  
                  // The info message includes the client IP and the HttpSession ID text, and is
                  // built only when info logging is on.
                  if (userSession == null && logger.IsInfoEnabled())
                  {
                      logger.Info(
                          "No existing user session found on HttpSession for request from IP: " +
                          request.getRemoteAddr() +
                          ssoConfig.getApplication().getLogMessageForHttpSessionID(request)); 
                   }
             }
             catch(Exception anyException)
             {
                 logger.Error(anyException,
                     "Failed to retrieve user session from the HttpSession. " +
                     "     " + 
                     ssoConfig.getApplication().getLogMessageForHttpSessionID(request));
                 userSession = null;
             }
             
             return userSession;
         }
    
       private ISSOConfig ssoConfig = LoginLifecycle.getInstance().getSsoConfig();
       private IOKLogger logger = ssoConfig.getLogger(this);

}
