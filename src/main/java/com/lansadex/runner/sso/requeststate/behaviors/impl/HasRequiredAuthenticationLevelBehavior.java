/*
 * Checks whether the user session attached to a request has an authentication level at least as
 * high as the level AuthenticationLevelUtility requires for a resource. With no resource and a
 * required level of -1, it falls back to the configured secure level; with no user session, the
 * user counts as level 0. The result is false only when the user level is below the required one,
 * and that case is logged at info level.
 */
package com.lansadex.runner.sso.requeststate.behaviors.impl;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.impl.core.ProxyHttpSessionDataUtility;
import com.lansadex.runner.impl.sso.AuthenticationLevelUtility;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.behaviors.IHasRequiredAuthenticationLevelBehavior;

import javax.servlet.http.HttpServletRequest;

public class HasRequiredAuthenticationLevelBehavior 
 implements IHasRequiredAuthenticationLevelBehavior
 {
      public boolean doHasRequiredAuthenticationLevel(HttpServletRequest request, 
    		  IRunnerResource originalRequestedResource, IIntermoduleData intermoduleData)
         {
                 // Level 0 stands for no user session, so any required level above 0 fails for an
                 // anonymous request.
                 int userAuthenticationLevel = 0;
                 AuthenticationLevelUtility util = new AuthenticationLevelUtility();
                 
                 int requiredAuthenticationLevel = 
                     util.GetRequiredAuthenticationLevel(originalRequestedResource, intermoduleData);
                 
                 // Only the pair of a null resource and -1 is replaced; a resource that itself
                 // yields -1 keeps it, and a request with no session (level 0) then passes.
                 if (originalRequestedResource == null && requiredAuthenticationLevel == -1)
                 {
                     // no resource and no level: fall back to the secure authentication level
                    requiredAuthenticationLevel = ssoConfig.getSecureAuthenticationLevel();
                    logger.Warn("No original requested resource was found on the PTIntermoduleData; assuming " +
                         "required authentication level: " + requiredAuthenticationLevel);
                 }
                 
                 String userInformation = null;
                 ProxyHttpSessionDataUtility proxyHttpSessionDataUtility = new ProxyHttpSessionDataUtility();
                 IProxyUserSession userSession = proxyHttpSessionDataUtility.getProxyUserSession(request);
                 if (userSession != null)
                 {
                     userAuthenticationLevel = userSession.getAuthenticationLevel();
                     if (logger.IsInfoEnabled())
                     {
                          userInformation = USER_NOT_AUTHENTICATED_MESSAGE +
                               " Username: " + userSession.getUsername() +
                               " IP address: " + userSession.getIPAddress();
                      }
                 }

                 // For example, required level 2 and a session at level 1 gives false, while equal
                 // levels such as 2 and 2 give true.
                 if (userAuthenticationLevel < requiredAuthenticationLevel)
                 {
                     if (logger.IsInfoEnabled())
                     {
                         logger.Info(
                             "Current user authentication level did not meet required authentication level." +
                             " User level: " + userAuthenticationLevel +
                             " does not meet the currently required level: " +
                             requiredAuthenticationLevel + " for " + userInformation);
                     }
                     return false;
                 }
                 return true;
         } 

           private ISSOConfig ssoConfig = LoginLifecycle.getInstance().getSsoConfig();
           private IOKLogger logger = ssoConfig.getLogger(this);
           public final static String USER_NOT_AUTHENTICATED_MESSAGE = " (No user session) ";
}
