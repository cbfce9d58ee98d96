/*
 * Small HTTP helpers for SSO handling: an exact-text comparison of IP addresses, and a helper that
 * answers with a 302 redirect and logs the target along with the HttpSession id.
 */
package com.lansadex.runner.sso.user;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.impl.httputil.HttpResponseHeaderUtility;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class SSOHttpUtility
{
  protected HttpResponseHeaderUtility headerUtil = new HttpResponseHeaderUtility();
  
  
  public boolean equalsIPAddress(String expectedIPAddress, String actualIPAddress)
  {
    // No normalization: ::1 and 0:0:0:0:0:0:0:1 compare unequal, and null on either side gives
    // false.
    boolean rval = false;
    
    if ((expectedIPAddress != null) && (actualIPAddress != null))
    {
      if (expectedIPAddress.equals(actualIPAddress))
      {
        rval = true;
      }
    }
    
    return rval;
  }
  
  
  
  public void setAbsoluteRedirect(
    HttpServletRequest request, 
    HttpServletResponse response, 
    IOKUrl redirectURL, 
    IOKLogger logger)
  {
    // The logger may be null; every log call checks it first.
    if (redirectURL == null)
    {
      if (logger != null)
      {
        logger.Warn("Failed to issue redirect to null URL.");
      }
    }
    else
    {
      response.setStatus(HttpServletResponse.SC_MOVED_TEMPORARILY);
      headerUtil.setLocation(response, redirectURL.GetCanonicalForm());
      
      // Session id for the log message
      String userLogMessage = null;
      // getSession() without an argument creates an HttpSession when the request has none, so
      // logging a redirect can start a session.
      HttpSession session = request.getSession();
      if (session != null)
      {
        userLogMessage = session.getId();
      }
      
      if (logger != null)
      {
        logger.Info("Issuing 302 to: " + redirectURL + "      For HttpSession: " +
           userLogMessage);
      }
    }
  }
  
}
