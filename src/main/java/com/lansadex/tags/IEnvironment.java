package com.lansadex.tags;

import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.IXPResponse;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.engine.interfaces.helper.IErrorData;

/**
 * An environment holder to abstract all portal-level parameters.
 * 
 * An object of this class provides all environmental information that may be
 * required in UI processing.
 */
public interface IEnvironment {
  /**
   * Get the access level for this page
   */
  public AccessStyles GetAccessStyle();

  /**
   * User's opaque session object
   */
  public Object GetUserSession();


  /**
   * This method returns the locale
   */
  public String GetLocale();


  /**
   * This method returns the language
   */
  public String GetLanguage();
  /**
   * This method returns the time zone
   */
  public String GetTimeZone();
  
  /**
   * Gets a internationalization text for a string index and default value.
   * 
   * @param nIndex The index of the string to get.
   * @param strDefault The default string value.
   */
  public String GetString(int nIndex, String strDefault);


  /**
   * 
   * Determines if there are any outstanding errors in the environment.
   * 
   * @return <code>true</code> if there are outstanding errors. Otherwise
   *         <code>false</code>.
   */
  public boolean HasErrors();
  
  /**
   * This method returns the current request URL. This could be different
   * from the request URL in this.GetCurrentHTTPRequest().
   */
  public String GetCurrentRequestURL();

  /**
   * This returns a normalized URL pointing to the base URL of this plugin.
   */
  public String GetCurrentNormalizedBaseURL();

  /**
   * Returns an array of errors in the environment.
   */
  public IErrorData[] GetErrorData();
  
  /**
   * Returns the current HTTP Request object
   * 
   * @see com.lansadex.openfoundation.web.IXPRequest
   */
  public IXPRequest GetCurrentHTTPRequest();

  /**
   * Returns the current HTTP Response object
   * 
   * @see com.lansadex.openfoundation.web.IXPResponse
   */
  public IXPResponse GetCurrentHTTPResponse();
}
