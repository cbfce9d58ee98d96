/*
 * Builds and reads the encrypted SSO cookie that carries a proxy user's session between requests.
 * The cookie-creating methods serialize a session through RawSSOCookieValue, encrypt it with
 * AES-128 under a random per-process key, Base64-encode it and wrap it in a root-path cookie whose
 * domain follows the request. Reading runs the chain backwards, from either cookie or the
 * ptssocookie query parameter. It ends in createUserSessionFromRawCookieString, which checks the
 * client IP when configured, rebuilds an identity and session, and may consult the login-lifecycle
 * validity behavior. The session cookie is tried before the persisted cookie, which must also pass
 * a login-tracking timeout check.
 */
package com.lansadex.runner.sso.user;

import com.lansadex.openfoundation.security.XPAESCrypto;
import com.lansadex.openfoundation.security.XPCrypto;
import com.lansadex.openfoundation.security.XPCryptoType;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.impl.openhttp.core.PTHttpUtils;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.authentication.IAuthenticationService;
import com.lansadex.runner.authentication.IRunnerIdentity;
import com.lansadex.runner.authentication.RunnerIdentity;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.impl.httputil.CookieUtility;
import com.lansadex.runner.impl.httputil.HttpRequestHeaderUtility;
import com.lansadex.runner.impl.sso.ProxyUserSession;
import com.lansadex.runner.sso.ILoginTrackingService;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.IProxyUserSessionManager;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.behaviors.IIsValidUserSessionBehavior;

import java.security.SecureRandom;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class ProxyUserSessionManager implements IProxyUserSessionManager
{
  //----------------------------------------------------------------
  // Constants
  //----------------------------------------------------------------
  
  /* <class>ProxyUserSessionManager</class> */
  public static final String SSO_COOKIE_NAME = "PTSSOCOOKIE";
  
  /**
   * Name of the longer-lived fallback cookie; createUserSessionFromCookie reads it only when the
   * session cookie is absent or yields no session, and then also requires the login tracking
   * service to accept the session's timeout.
   */
  public static final String PERSISTED_SSO_COOKIE_NAME = "PERSISTEDPTSSOCOOKIE";

  /**
   * Query-string parameter carrying the same Base64-encoded, encrypted value as the cookie, read
   * by createUserSessionFromQueryString and stripped from URLs by
   * removeSSOCookieQueryStringParameter.
   */
  public static final String SSO_COOKIE_QUERY_STRING_PARAM = "ptssocookie";

  /**
   * Ends with a space because each log call appends the specific reason after it.
   */
  public static final String SKIPPED_ATTEMPT_CREATE_USER_SESSION_MESSAGE = 
    "Skipped attempting to create user session using SSO cookie query string. ";

  
  //----------------------------------------------------------------
  // Members
  //----------------------------------------------------------------
  
  /* <class>ProxyUserSessionManager</class> */
  protected ISSOConfig ssoConfig = null;
  
  /**
   * Compares the address recorded in a cookie with the address of the request that presents it.
   */
  protected SSOHttpUtility ipUtil = null;
  
  protected IOKLogger logger = null;
  
  protected ProxyUserSessionChecker sessionChecker = null;
  
  //----------------------------------------------------------------
  // Constructors
  //----------------------------------------------------------------
  
  /* <class>ProxyUserSessionManager</class> */
  public ProxyUserSessionManager(ISSOConfig ssoConfigParam)
  {
    this.ssoConfig = ssoConfigParam;
    this.ipUtil = new SSOHttpUtility();
    // Reads the field just assigned, so a null config fails here with a NullPointerException.
    this.logger = ssoConfig.getLogger(this);
    this.sessionChecker = new ProxyUserSessionChecker(ssoConfigParam);
  }
  
  //----------------------------------------------------------------
  // Implementation Methods
  //----------------------------------------------------------------
  
  /* <class>ProxyUserSessionManager</class> */
  protected XPCryptoType getSSOCookieEncryptionType()
  {
    // Both encryptSSOCookieValue and decryptSSOCookieValue ask for this type, so an override
    // changes both directions together; AES-128 takes a 16-byte key, matching the length of
    // seedKey.
    return XPCryptoType.AES_128;
  }

  
  
  /* <class>ProxyUserSessionManager</class> */
  protected long getSessionTimeout()
  {
    // Turns the configured duration into an absolute expiry in epoch milliseconds: with a duration
    // of 1,800,000 and a current time of 1,000,000 the result is 2,800,000, while a zero or
    // negative duration leaves the result at 0.
    long rval = 0;
    long sessionDuration = ssoConfig.getSessionDurationBeforeTimeout();
    if (sessionDuration > 0)
    {
      rval = System.currentTimeMillis() + sessionDuration;
    }
    
    return rval;
  }

  
  
  /* <interface>IProxyUserSessionManager</interface> */
  public IProxyUserSession createUserSessionFromIdentity(IRunnerIdentity identity, String ipAddress, int authenticationLevel)
  {
    // The expiry is fixed from the clock at creation, so each new session gets its own deadline.
    return new ProxyUserSession(identity, ipAddress, authenticationLevel, getSessionTimeout());
  }

  

  /* <class>ProxyUserSessionManager</class> */
  protected void setSSOCookieDomainFromRequestDomain(HttpServletRequest request, Cookie ssoCookie)
  {
    CookieUtility cookieUtil = new CookieUtility();
    // When the helper reports that it did not set a domain, the cookie keeps no domain attribute;
    // the log level depends on whether the request had a server name.
    if (!cookieUtil.setCookieDomainFromRequestDomain(request, ssoCookie))
    {
      String serverName = request.getServerName();
      if (serverName != null)
      {
        logger.Warn("Skipped setting SSO cookie domain for request from: " + serverName);
      }
      else
      {
        logger.Error("Failed to set SSO cookie domain due to null serverName in request.");
      }
    }  
  }



  protected Cookie createSSOCookieForRequest(HttpServletRequest request, String cookieValue, int maxAge)
  {
    Cookie ssoCookie = new Cookie(SSO_COOKIE_NAME, cookieValue);
    // Root path makes the browser send the cookie for every path on the host, and the same path
    // must be used when clearing it, as createSSOCookieUnset does.
    ssoCookie.setPath("/");
    // Per the servlet Cookie contract, 0 asks the browser to delete the cookie and a negative
    // value keeps it only for the browser session.
    ssoCookie.setMaxAge(maxAge);
    setSSOCookieDomainFromRequestDomain(request, ssoCookie);  
    
    return ssoCookie;
  }
  
  /**
   * Same shape as createSSOCookieForRequest but under the persisted cookie name, so the two
   * cookies can coexist and be read separately.
   */
  public Cookie createPersistedSSOCookieForRequest(HttpServletRequest request, String cookieValue, int maxAge)
  {
    Cookie ssoCookie = new Cookie(PERSISTED_SSO_COOKIE_NAME, cookieValue);
    ssoCookie.setPath("/");
    ssoCookie.setMaxAge(maxAge);
    setSSOCookieDomainFromRequestDomain(request, ssoCookie);  
    
    return ssoCookie;
  }    



  /* <interface>IProxyUserSessionManager</interface> */
  public Cookie createSSOCookie(HttpServletRequest request, IProxyUserSession userSession)
  {
    RunnerAssert.assertNotNullParameter("IProxyUserSession", userSession); 
    // Username must be present because it becomes the first field of the serialized value and
    // later the identity name.
    RunnerAssert.assertNotNull("IProxyUserSession.GetUserName cannot be null; a valid user session must exist prior to setting the SSO cookie", userSession.getUsername());
    
    // Captures the request's remote address with the session fields, so the cookie is bound to the
    // client address seen now.
    RawSSOCookieValue rawSSOCookie = new RawSSOCookieValue(request, userSession);
    String rawCookieValue = rawSSOCookie.getSSOCookieValue();
    // Encrypts then Base64-encodes; decodeSSOCookieValue undoes these steps in reverse order.
    String encodedCookieValue = encodeSSOCookieValue(rawCookieValue);
    Cookie ssoCookie = createSSOCookieForRequest(request, encodedCookieValue, ssoConfig.getMaxAgeSSOCookie());

    logger.Debug(
      "Created SSO cookie: " + ssoCookie.getName() + 
      "    Max age: " + ssoConfig.getMaxAgeSSOCookie() + 
      "    For user: " + userSession.getUsername() + 
      "    Unencoded value: " + rawSSOCookie.getSSOCookieValue());
    
    return ssoCookie;
  }
  
  
  
  /* <interface>IProxyUserSessionManager</interface> */
  public Cookie createPersistedSSOCookie(HttpServletRequest request, IProxyUserSession userSession)
  {
    RunnerAssert.assertNotNullParameter("IProxyUserSession", userSession); 
    RunnerAssert.assertNotNull("IProxyUserSession.GetUserName cannot be null; a valid user session must exist prior to setting the SSO cookie", userSession.getUsername());
    
    RawSSOCookieValue rawSSOCookie = new RawSSOCookieValue(request, userSession);
    String rawCookieValue = rawSSOCookie.getSSOCookieValue();
    String encodedCookieValue = encodeSSOCookieValue(rawCookieValue);
    // Uses the same configured max age as the session cookie; only the cookie name differs from
    // createSSOCookie.
    Cookie ssoCookie = createPersistedSSOCookieForRequest(request, encodedCookieValue, ssoConfig.getMaxAgeSSOCookie());

    logger.Debug(
        "Created PERSISTED SSO cookie: " + ssoCookie.getName() + 
        "    Max age: " + ssoConfig.getMaxAgeSSOCookie() + 
        "    For user: " + userSession.getUsername() + 
        "    Unencoded value: " + rawSSOCookie.getSSOCookieValue());
    
    return ssoCookie;
  }
  
  



  /* <interface>IProxyUserSessionManager</interface> */
  public Cookie createSSOCookieUnset(HttpServletRequest request)
  {
    // Empty value with max age 0 deletes PTSSOCOOKIE; going through the same builder keeps path
    // and domain equal to those used when it was set, which the browser needs in order to match
    // it. The persisted cookie is not touched here.
    Cookie ssoCookie = createSSOCookieForRequest(request, "", 0);
    
    return ssoCookie;
  }



  /** The SSO cookie key: random, made once per process, so only this process can make or read the cookies. */
  private static final byte[] seedKey = new byte[16];
  static
  {
    // Filled when the class loads, so the key exists before any instance encrypts; all instances
    // share the same bytes.
    new SecureRandom().nextBytes(seedKey);
  }

  /** Returns the seed key for SSO cookie encryption. */
  protected byte[] getSeedKey()
  {
    // Returns the shared array itself rather than a copy, so callers must not write into it.
    return seedKey;
  }  
  
  protected String decryptSSOCookieValue(String encryptedValue)
  {
    // The cast holds only when the factory returns an XPAESCrypto for the type from
    // getSSOCookieEncryptionType.
    XPAESCrypto xpCrypto = (XPAESCrypto) XPCrypto.GetInstance(getSSOCookieEncryptionType());
    byte[] seedKey = getSeedKey();
    String rawValue = xpCrypto.Decrypt(encryptedValue, seedKey);
    return rawValue;
  }
  
  
  
  protected String encryptSSOCookieValue(String rawValue)
  {
    XPAESCrypto xpCrypto = (XPAESCrypto) XPCrypto.GetInstance(getSSOCookieEncryptionType());
    byte[] seedKey = getSeedKey();
    String encryptedValue = xpCrypto.Encrypt(rawValue, seedKey);
    return encryptedValue;
  }
  
  
  
  protected String decodeSSOCookieValue(String encodedCookieValue)
  {
    CookieUtility cookieUtil = new CookieUtility();
    // Base64 decoding comes first because encodeSSOCookieValue applied it last; the decoded text
    // is the ciphertext string passed to decryption.
    String cookieValue = cookieUtil.base64Decode(encodedCookieValue);
    cookieValue = decryptSSOCookieValue(cookieValue);
    return cookieValue;
  }
  
  
  
  protected String encodeSSOCookieValue(String rawCookieValue)
  {
    CookieUtility cookieUtil = new CookieUtility();
    String cookieValue = encryptSSOCookieValue(rawCookieValue);
    cookieValue = cookieUtil.base64Encode(cookieValue);
    return cookieValue;
  }
  
  
  

  /* <interface>IProxyUserSessionManager</interface> */
  public IProxyUserSession createUserSessionFromCookie(HttpServletRequest request)
  {
    RunnerAssert.assertNotNullParameter("HttpServletRequest", request);
    IProxyUserSession userSession = null;
    
    CookieUtility cookieUtil = new CookieUtility();
    // Both cookies are looked up before either is decoded; the session cookie is tried first and
    // the persisted one only as a fallback.
    Cookie ssoCookie = cookieUtil.getCookie(request, ProxyUserSessionManager.SSO_COOKIE_NAME); 

    Cookie persistedSsoCookie = cookieUtil.getCookie(request, ProxyUserSessionManager.PERSISTED_SSO_COOKIE_NAME);
    
    // 
    //  Create user session from session cookie if exists
    // 
    if (ssoCookie != null)
    {
      String decodedCookieValue = decodeSSOCookieValue(ssoCookie.getValue());
      // true asks for the login-lifecycle validity check inside
      // createUserSessionFromRawCookieString.
      userSession = createUserSessionFromRawCookieString(decodedCookieValue, request, true);
      
      // TEST: make sure we have cookie value that user session recreated
      if (userSession != null)
      {
        // Stores the still-encoded cookie value, not the decrypted one, so
        // createEncodedSSOCookieQueryStringParam can reuse it as the query parameter.
        userSession.setSSOCookieValue(ssoCookie.getValue());
        RunnerAssert.assertNotNull("The SSO cookie value on a newly created user session that was reconstructed from an existing SSO cookie cannot be null.", userSession.getSSOCookieValue());
        logger.Debug("Recreated a user's session from a session-linked cookie");
        
        // Returning here means the persisted cookie is read only when the session cookie is
        // missing or produced no session.
        return userSession;
      } 
    }
    else
    {
      logger.Debug("Skipped creating user session from SSO cookie because cookie was not present in request: " + ProxyUserSessionManager.SSO_COOKIE_NAME);
    }
    
    // 
    // session cookie did not exist or could not recreate userSession from it try the NON session (persisted) version if exists  
    // 
    if ((persistedSsoCookie != null) && (userSession == null))
    {
      String decodedCookieValue = decodeSSOCookieValue(persistedSsoCookie.getValue());
      // false skips the validity behavior; the persisted path checks the session's timeout with
      // the login tracking service instead.
      userSession = createUserSessionFromRawCookieString(decodedCookieValue, request, false);
      
      // TEST: make sure we have cookie value that user session recreated
      if (userSession != null)
      {
        userSession.setSSOCookieValue(persistedSsoCookie.getValue());
        RunnerAssert.assertNotNull("The Persisted SSO cookie value on a newly created user session that was reconstructed from an existing SSO cookie cannot be null.", userSession.getSSOCookieValue());
        
        // Test timeout on newly reconstructed user.
        ILoginTrackingService loginTrackingService = ApplicationService.getInstance().getLoginTrackingService();

        // A session rebuilt from the persisted cookie is dropped when the tracking service reports
        // it expired, and null is returned with no further fallback.
        if (loginTrackingService.validateSessionTimeout(userSession))
        {
          logger.Debug("Recreated a user's session from a NON-session-linked cookie");
          return userSession;
        }
        else
        {
          logger.Debug("Skipped creating user session from PERSISTED SSO cookie because the session found on the LoginTrackingService indicates that this session has expired.  ");
          return null;
        }
      } 
    }
    else
    {
      logger.Debug("Skipped creating user session from PERSISTED SSO cookie because cookie was not present in request or session was already created from session sso cookie.");
    }
    
    // Reached only when neither cookie produced a session, so the value here is null.
    return userSession;
  }



  /**
   * Returns false for a null parsed value; otherwise passes unless IP validation is enabled and
   * the request address differs from the one stored in the cookie.
   */
  protected boolean isSSOCookieValueValidForRequest(RawSSOCookieValue cookieValue, HttpServletRequest request)
  {
    if (cookieValue == null)
    {
      return false;
    }
    
    boolean rval = true;
    
    // 
    // IP address check if enabled
    // 
    if (ssoConfig.isIPAddressValidationOnRecreateFromSSOCookieEnabled()) 
    {
      String expectedRemoteAddress = cookieValue.getRemoteAddress();
      String actualRemoteAddress = request.getRemoteAddr();
      rval = ipUtil.equalsIPAddress(expectedRemoteAddress, actualRemoteAddress);
      if (!rval)
      {
        logger.Error(
          "IP validation failed for SSO cookie and request. " +
          "Expected IP address from cookie: " + expectedRemoteAddress + 
          "   Actual IP address from request: " + actualRemoteAddress);
      }
    }
    
    return rval;
  }



  /** Recreates a user's session from a decrypted SSO cookie value. Returns null when the
   * value is null, cannot be parsed, fails validation or has an unparsable timeout.
   * */
  protected IProxyUserSession createUserSessionFromRawCookieString(String cookieValue, HttpServletRequest request, Boolean checkLoginTrackingMap)
  {
    IProxyUserSession userSession = null;

    if (cookieValue != null)
    {
      // Parse the raw cookie fields
      RawSSOCookieValue rawSSOCookieValue = null;
      try
      {
        rawSSOCookieValue = new RawSSOCookieValue(cookieValue);
      }
      catch(Exception anyException)
      {
        // Log the parse failure; the null value is rejected by the validation below
        logger.Error(anyException, "Failed to parse SSO cookie value: " + cookieValue);
      }

      // Validate cookie value and create user session if challenges succeed
      if (isSSOCookieValueValidForRequest(rawSSOCookieValue, request))
      {
        // The validity check above returns false for null, so the parsed value is present in this
        // branch.
        assert rawSSOCookieValue != null;
        
        logger.Info("SSO cookie detected. Attempting to recreate user session from cookie: " + rawSSOCookieValue.toString());
        IAuthenticationService authenticationService = ApplicationService.getInstance().getAuthenticationService();
        IRunnerIdentity identity = null;
        
        // The anonymous flag from the cookie selects an anonymous identity; otherwise an SSOVENDOR
        // identity is built from the cookie's username.
        if(rawSSOCookieValue.isAnonymous())
        { 
          identity = authenticationService.createAnonymousRunnerIdentity(ApplicationService.getInstance().getSecurityService());
        }
        else
        {
          identity = 
            new RunnerIdentity(
              ApplicationService.getInstance().getSecurityService(), 
              RunnerIdentity.LOGIN_METHOD_TYPE.SSOVENDOR, 
              rawSSOCookieValue.getUsername(), 
              null);
        }

        // may throw, if this throws, catch it and return a null user session
        long sessionTimeoutMillis = 0;
        boolean parsedTime = false;
        try
        {
          sessionTimeoutMillis = Long.parseLong(rawSSOCookieValue.getSessionTimeoutMillis());
          parsedTime = true;
        }
        catch (Exception anyException)
        {
          logger.Warn(anyException, "Failed to recreate user session from cookie. " +
            "    The session timeout failed to parse." + rawSSOCookieValue.toString());
        }
        
        if (parsedTime)
        {
          // The new session takes the current request's address, not the one stored in the cookie,
          // and keeps the expiry carried in the cookie instead of computing a fresh one.
          userSession = new ProxyUserSession(
            identity, 
            request.getRemoteAddr(), 
            rawSSOCookieValue.getAuthenticationLevel(), 
            sessionTimeoutMillis);

          // Unboxes the Boolean; callers in this class pass the literals true or false.
          if(checkLoginTrackingMap)
          {
            IIsValidUserSessionBehavior isValidUserSessionBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getIsValidUserSessionBehavior();
            boolean bValidUser = isValidUserSessionBehavior.doIsValidUserSession(request, userSession, false);
            if(!bValidUser)
            {
              // Not a valid user
              logger.Warn("Failed to recreate user session from cookie. Session was reconstructed but invalid. " + rawSSOCookieValue.toString());
              // A session that the validity behavior rejects is discarded, so the caller sees
              // null.
              userSession = null;
            }
          }
        }
      }  // END : block checks if SSO cookie value is valid for this request
      else
      {
        // Covers both an unparsable value and a failed IP check.
        logger.Warn("Invalid SSO cookie detected. Failed to create user session from cookie value: " + cookieValue);
      }
      
    } // END: block for valid, nonnull cookieValue argument of method
    else
    {
      logger.Debug("Parameter cookieValue was null in call to CreateUserSessionFromRawCookieString");
    }

    return userSession;
  }

 


  /* <interface>IProxyUserSessionManager</interface> */
  public IProxyUserSession createUserSessionFromQueryString(HttpServletRequest request)
  {
    RunnerAssert.assertNotNullParameter("HttpServletRequest", request);
    
    IProxyUserSession userSession = null;
    
    // Only bodiless requests are considered: getContentLength returns -1 when the length is
    // unknown and 0 for an empty body, both of which pass, while any positive length skips the
    // parameter.
    if(request.getContentLength() <= 0)
    {
      // The container URL-decodes the parameter, leaving the Base64 text that decodeSSOCookieValue
      // expects.
      String encodedCookieValue = request.getParameter(SSO_COOKIE_QUERY_STRING_PARAM);
      if (encodedCookieValue != null)
      {
        String cookieValue = decodeSSOCookieValue(encodedCookieValue);
        userSession = createUserSessionFromRawCookieString(cookieValue, request, true);
      }
      else
      {
        logger.Debug(ProxyUserSessionManager.SKIPPED_ATTEMPT_CREATE_USER_SESSION_MESSAGE + 
          "Parameter was null: " + SSO_COOKIE_QUERY_STRING_PARAM);
      }
    }
    else
    {
      logger.Info(ProxyUserSessionManager.SKIPPED_ATTEMPT_CREATE_USER_SESSION_MESSAGE + 
        "HttpRequest had a body (from a POST).");
    }
    
    return userSession;
  }


  
  /* <interface>IProxyUserSessionManager</interface> */
  public IOKUrl removeSSOCookieQueryStringParameter(IOKUrl requestURLWithQueryString)
  {
    // Starts from the input so any failure in stripping or rebuilding returns the caller's URL
    // unchanged.
    IOKUrl rval = requestURLWithQueryString;
    
    // Fall back to the original URL if anything fails
    try
    {
      String modifiedURL = 
        removeSSOCookieQueryStringParameter(requestURLWithQueryString.GetCanonicalForm());
      // Rebuilds the URL object through the application's factory from the stripped string.
      rval = ssoConfig.getApplication().createURL(modifiedURL);
    }
    catch (Exception anyException)
    {
      logger.Debug(anyException, "Failed to parse URL. Returning original URL unmodified.");
    }
    
    return rval;
  }



  /* <interface>IProxyUserSessionManager</interface> */
  public String removeSSOCookieQueryStringParameter(String requestURLWithQueryString)
  {
    // Null in, null out, with no logging for this case.
    if (requestURLWithQueryString == null)
    {
      return null;
    }
        
    String rval = requestURLWithQueryString;
    try
    {
      HttpRequestHeaderUtility headerUtil = new HttpRequestHeaderUtility();
      // Only the ptssocookie parameter is removed; on any exception a warning is logged and the
      // original string is returned.
      rval = headerUtil.removeQueryStringParameter(requestURLWithQueryString, 
                                                   SSO_COOKIE_QUERY_STRING_PARAM);
    }
    catch (Exception anyException)
    {
      logger.Warn(anyException, 
          "Failed to parse the request URL when attempting to remove the " + 
          "ptssocookie from the query string.");
    }
    
    return rval;
  }



  /* <interface>IProxyUserSessionManager</interface> */
  public String createEncodedSSOCookieQueryStringParam(IProxyUserSession userSession)
  {
    // This method uses the string serialized form stored on the session. 
    String ssoCookieValue = userSession.getSSOCookieValue();
    
    // The value must have been stored on the session beforehand, as createUserSessionFromCookie
    // does; without it the parameter cannot be built and a RunnerException is raised.
    if (ssoCookieValue == null)
    {
      throw new RunnerException(RunnerErrorCode.ILLEGAL_STATE_SSO, 
        "Internal state error: the HttpSession does not have an SSO cookie value."); 
    }
    
    // note: the true enables URL encoding of the value
    XPStringBuilder queryStringEncodedSSOCookieParam = 
      PTHttpUtils.AddHtmlFormArg(null, SSO_COOKIE_QUERY_STRING_PARAM, ssoCookieValue, true);

    RunnerAssert.assertNotNull("Encoded SSO cookie query string parameter and value", 
                               queryStringEncodedSSOCookieParam);
    
    // The stored value is Base64 text whose '+', '/' and '=' characters would be misread in a
    // query string, which is why the value was URL-encoded above.
    return queryStringEncodedSSOCookieParam.ToString();
  }
  
  
}
