package com.lansadex.uiinfrastructure.interpreter.filter;

import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.interpreter.RequestData;
import com.lansadex.uiinfrastructure.interpreter.filter.utils.GatewayHandlers;

/**
 * Filter class used to wire the raw portal gateway implementation into the MVC request processing 
 * model.
 *
 */
public class GatewayFilter extends BaseInterpreterFilter
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.interpreter.filter.GatewayFilter");

	/**
	 * Determines if a request is for a gateway URL: if it is then it tells the GatewayHandler to handle it and tell the interpreter to stop.
	 */
  @Override
  public boolean PreFilter(RequestData requestData)
  {
    IXPRequest request = requestData.m_xpRequest;
    
    String strURL = request.GetRequestURL();
    
    // get the part before the "?" if present
    int iQSIndex = strURL.indexOf("?");
    // The query string is cut off first, so the marker counts only when it appears in the path,
    // not in a parameter value.
    if (-1 != iQSIndex)
    {
    	strURL = strURL.substring(0,iQSIndex);
    }
    
    if (IsGatewayURL(strURL))
    {
      log.Debug("Calling HandleGatewayRequest(...) for URL ["+request.GetRequestURL()+"]");
      // The handler's result is returned unchanged; true ends MVC processing for this request.
      return GatewayHandlers.HandleGatewayRequest(requestData);
    }

    return false;
  }
  
  /**
   * Plain substring test anywhere in the path; "/portal/gateway/PTARGS_0/page" matches,
   * "/portal/gateway/page" does not.
   */
  protected boolean IsGatewayURL(String url)
  {
  	boolean bIsGatewayURL = false;
  	
  	// look for /gateway/PTARGS_ in the URL
  	if (-1 != url.indexOf("/gateway/PTARGS_"))
  	{
  	  bIsGatewayURL = true;
  	}
  	
  	return bIsGatewayURL;
  }
}
