package com.lansadex.uiinfrastructure.interpreter.filter;

import com.lansadex.uiinfrastructure.interpreter.RequestData;

/**
 * Hooks run around MVC processing. A PreFilter returning true ends the request, so it must already
 * have produced any response itself.
 */
public interface IInterpreterFilter
{
  /**
   * PreFilter() is called after session has been initialized and request begins processing but before any
   * MVC processing has occurred.
   * 
   * @param requestData
   * @return boolean - true means stop further processing, false means continue with regular MVC processing 
   */
  public boolean PreFilter(RequestData requestData);
  
  /**
   * PostFilter() is executed after all processing is complete but before the response is returned to the client.
   * 
   * @param requestData
   */
  public void PostFilter(RequestData requestData);
}
