package com.lansadex.runner.sso;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;

import javax.servlet.http.HttpServletRequest;

/**
 * Allows clients to write messages to a log which prints information about the state of SSO-Related information
 *
 */
public class SSOLogUtility {
    
    /**
     * Builds a log message about the user and HttpSession of the given SSO parameter
     * @param ssoParameter the SSO request response parameter.
     * @return the log message
     */
    public String getLogMessageForHttpSessionID(ISSORequestResponseParameter ssoParameter)
    {
        ISSOHttpSession ssoSession = ssoParameter.getSSOHttpSession();
        IProxyUserSession user = null;
        
        // The SSO session may be null. The user then stays null and the message reports an
        // unauthenticated user.
        if(ssoSession != null)
        {
            user = ssoSession.getUserSession();
        }
        
        return getLogMessageForHttpSessionID(ssoParameter.getRequest(), user);
    }
    
    /**
     * Builds a log message about the user and HttpSession of the given request
     * @param _request The HttpServletRequest used to query for information.
     * @param _user the user session, or null.
     * @return the log message
     */
    public String getLogMessageForHttpSessionID(final HttpServletRequest _request, final IProxyUserSession _user)
    {            
        // Fallback text returned if building the message throws. The failure is logged as a
        // warning instead of propagating to the caller.
        String rval = " HttpSession.getId: unknown";            
              try{    
            	  StringBuffer message = new StringBuffer(); 
                  if (_user != null) {
                      message.append(" Username: ");
                      message.append(_user.getUsername());
                      message.append(" Authentication level: ");
                      message.append(_user.getAuthenticationLevel());
                      message.append(" IP address: ");
                      message.append(_user.getIPAddress());
                  }
                  else
                  {
                	  message.append(" Unauthenticated user. ");
                  }
                // A null request is allowed, and the session id part is then left out of the
                // message.
                if (_request != null) {
                    message.append(ApplicationService.getInstance().getLogMessageForHttpSessionID(_request));
                }
                rval = message.toString();
              }catch(Exception anyException){
                // The logger is fetched only on failure, so the normal path never looks it up.
                IOKLogger logger = ApplicationService.getInstance().getLogger("SSO Login", this);
              logger.Warn(anyException, "Failed to HttpSession.getId");
             }
        return rval;
    }

}
