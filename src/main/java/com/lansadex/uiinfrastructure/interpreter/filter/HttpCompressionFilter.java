package com.lansadex.uiinfrastructure.interpreter.filter;

import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.IXPResponse;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.utils.BrowserType;
import com.lansadex.uiinfrastructure.httpcompression.CompressionSettings;
import com.lansadex.uiinfrastructure.httpcompression.HttpCompressionUtil;
import com.lansadex.uiinfrastructure.interpreter.RequestData;
import com.lansadex.uiinfrastructure.web.XPCompressionResponse;

/**
 * Never stops processing; it only swaps in a compressing response. Output written through the
 * original response before the swap does not pass through the wrapper.
 */
public class HttpCompressionFilter extends BaseInterpreterFilter
{

  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.interpreter.filter.HttpCompressionFilter");

  /**
   * The filter is made once, when the startup loads the interpreter filters; the compression
   * settings it reads are loaded then.
   */
  public HttpCompressionFilter()
  {
    CompressionSettings.INSTANCE.Init();
  }
  
  /**
   * Override needs the Request, Response and BrowserType to do its thing.
   * Replaces the response passed into the interpreter with a compression response that
   * wraps the original one. This response will be passed down along the call stream.
   *
   * Compression is only used when it is enabled in the global compression settings.
   */
  @Override
  public boolean PreFilter(RequestData requestData)
  {
    // The global setting is checked on every request.
    if( CompressionSettings.INSTANCE.IsCompressionEnabled() )
    {
      log.Debug( "HttpCompressionFilter::PreFilter Global Compression has been configured to be enabled.");
      
    // Get the BrowserType from the sandbox and the original request and response
    BrowserType browserType = (BrowserType)requestData.m_smSandbox.GetAttribute("objBrowserType");
    IXPRequest xpRequest = requestData.m_xpRequest;
    IXPResponse xpResponse = requestData.m_xpResponse;
    // The browser type must already be in the sandbox under "objBrowserType"; without it the
    // original response is kept.
    if(null != browserType)
    {
      // Create the compression-enabled response
      XPCompressionResponse compressionResponse = new XPCompressionResponse(xpResponse, new HttpCompressionUtil(xpRequest, browserType));
      
      // Set the compression-enabled response into the RequestData request data.
      // This will get passed to the interpreter.
      requestData.m_xpResponse = compressionResponse;
      // Page data gets the same wrapper, so code writing through either object reaches the
      // compressing response.
      requestData.m_wdPageData.setResponse(requestData.m_xpResponse);
    }
    else
    {
      log.Warn( "HttpCompressionFilter::PreFilter BrowserType class not found, compression will not be used.");
    }
    
    }
    else
    {
      log.Info( "HttpCompressionFilter::PreFilter Global Compression has been configured to be disabled.");
    }
    // Always false, whether or not compression was applied.
    return false;
  }
}
