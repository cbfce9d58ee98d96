/*
 * Holds the five fields of an SSO cookie (username, remote address, authentication level, timeout
 * millis and anonymous flag) and converts between them and a single " ; "-delimited string. One
 * constructor parses a decrypted cookie string and throws RunnerException on a format error; the
 * other captures a live session plus the request's address. Both end by calling setSSOCookieValue,
 * which rebuilds the serialized form that ProxyUserSessionManager then encrypts.
 */
package com.lansadex.runner.sso.user;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.sso.IProxyUserSession;

import javax.servlet.http.HttpServletRequest;

public class RawSSOCookieValue
{
  
  //-------------------------------------------------------------
  // Constants
  //-------------------------------------------------------------
  
  /** Used for serializing cookie content. */
  public static final String DELIM = " ; ";
  
  /** Used for splitting SSO cookie content. */
  public static final String DELIM_REGEX = " \\; ";
  

  /**
   * The split must yield exactly this many pieces, in the order username, remote address,
   * authentication level, timeout, anonymous flag.
   */
  public static final int TOTAL_COOKIE_FIELDS = 5;

  
  //-------------------------------------------------------------
  // Constructors
  //-------------------------------------------------------------
  
  public RawSSOCookieValue(String ssoCookieValueParam)
  {
    if (ssoCookieValueParam == null)
    {
      throw new RunnerException(RunnerErrorCode.ILLEGAL_ARGUMENT, "Failed to parse a " +
        "null SSO cookie value"); 
    }
    
    String[] pieces = ssoCookieValueParam.split(DELIM_REGEX);

    if (pieces == null)
    {
      throw new RunnerException(RunnerErrorCode.PARSE_ERROR, 
        "Failed to split the SSO cookie value: " + ssoCookieValueParam);
    }
    
    if (pieces.length != TOTAL_COOKIE_FIELDS)
    {
      throw new RunnerException(RunnerErrorCode.PARSE_ERROR, 
        "The total fields after splitting the SSO cookie value mismatched expected. " +  
        "Actual: " + pieces.length + 
        " != Expected: " + TOTAL_COOKIE_FIELDS + 
        "Cookie is: " + ssoCookieValueParam);
    }
    
    // username | remoteAddress | authLevel | timeout | anonymous
    username = pieces[0];
    remoteAddress = pieces[1];
    
    try  
    {
      // A non-numeric level such as abc raises NumberFormatException, rethrown as a parse error
      // carrying the whole value.
      authenticationLevel = new Integer(pieces[2]).intValue();
    }
    catch (Exception anyException)
    {
      throw new RunnerException(RunnerErrorCode.PARSE_ERROR, 
        "Failed to parse authentication level (int) in piece: " + 
        pieces[2] + " of SSO cookie value: " + ssoCookieValueParam, 
        anyException);
    }
    
    // Kept as text; ProxyUserSessionManager parses it to a long when it rebuilds the session.
    timeoutMillis = pieces[3];
    
    try
    {
      // parseBoolean yields true only for true in any letter case; any other text reads as false.
      anonymous = Boolean.parseBoolean(pieces[4]);
    }
    catch (Exception anyException)
    {
      throw new RunnerException(RunnerErrorCode.PARSE_ERROR,
          "Failed to parse anonymousUser flag (boolean) in piece: " + 
          pieces[4] + " of SSO cookie value: " + ssoCookieValueParam, 
          anyException);
    }
    
    // Rebuilds the serialized form from the parsed fields so getSSOCookieValue and toString are
    // set for this instance too.
    setSSOCookieValue();
  }
  
  public RawSSOCookieValue(HttpServletRequest request, IProxyUserSession userSession)
  {
    // The address comes from the request, not the session; the manager compares it with the
    // request address when the cookie comes back.
    remoteAddress = request.getRemoteAddr();
    username = userSession.getUsername();
    authenticationLevel = userSession.getAuthenticationLevel();
    timeoutMillis = Long.toString(userSession.getSessionTimeoutMillis());
    anonymous = userSession.isAnonymous();
    
    setSSOCookieValue();
  }

  
  //-------------------------------------------------------------
  // Implementation Methods
  //-------------------------------------------------------------
  
  protected void setSSOCookieValue()
  {
    // Field order must match the parsing constructor; the int and boolean are rendered by string
    // concatenation, for example 2 and false.
    ssoCookieValue = 
      username + RawSSOCookieValue.DELIM +  
      remoteAddress + RawSSOCookieValue.DELIM + 
      authenticationLevel + RawSSOCookieValue.DELIM + 
      timeoutMillis + RawSSOCookieValue.DELIM + 
      anonymous;

    // toString returns this form.
    ssoCookieDisplayValue = 
      username + RawSSOCookieValue.DELIM +  
      remoteAddress + RawSSOCookieValue.DELIM + 
      authenticationLevel + RawSSOCookieValue.DELIM + 
      timeoutMillis + RawSSOCookieValue.DELIM + 
      anonymous;
  }

  
  //-------------------------------------------------------------
  // Members
  //-------------------------------------------------------------
  
  protected String username = null;
  
  protected String remoteAddress = null;
  
  protected int authenticationLevel = 0;
  
  protected String timeoutMillis = null;
  
  protected boolean anonymous = false;
  
  protected String ssoCookieValue = null;
  
  protected String ssoCookieDisplayValue = null;
  
  
  //-------------------------------------------------------------
  // Implementation Methods
  //-------------------------------------------------------------
  
  public String getUsername()
  {
    return this.username;
  }
  
  
  
  public boolean isAnonymous()
  {
    return this.anonymous;
  }
  
  
  
  public String getRemoteAddress()
  {
    return this.remoteAddress;
  }
  

  
  public String getSSOCookieValue()
  {
    return this.ssoCookieValue;
  }
  
  
  
  public int getAuthenticationLevel()
  {
    return this.authenticationLevel;
  }
  
  
  
  @Deprecated
  public String getLoginToken()
  {
    // Always null.
    return null;
  }
  

  
  public String getSessionTimeoutMillis()
  {
    return this.timeoutMillis;
  }
  
  
  
  @Override
  public String toString()
  {
    return ssoCookieDisplayValue;
  }
  

}
