package com.lansadex.uiinfrastructure.interpreter.filter;

import com.lansadex.uiinfrastructure.interpreter.RequestData;

/**
 * Base for filters that need only one hook; a subclass overrides PreFilter or PostFilter and keeps
 * this no-op for the other.
 */
public class BaseInterpreterFilter implements IInterpreterFilter {

  /**
   * Default implementation does nothing and lets processing continue. PreFilter()
   * is called after session has been initialized and request begins processing but before any MVC
   * processing has occurred.
   * 
   * @param requestData
   * @return boolean - true means stop further processing, false means continue with regular
   *         MVC processing
   */
  public boolean PreFilter(RequestData requestData) {
    // False lets the request continue into normal MVC processing.
    return false;
  }

  /**
   * Default implementation does nothing. PostFilter()
   * is executed after all processing is complete but before the response is returned to the
   * client. Use these methods with care! They add complexity to various MVC processing stages.
   * 
   * @param requestData
   */
  public void PostFilter(RequestData requestData) {
  }
}
