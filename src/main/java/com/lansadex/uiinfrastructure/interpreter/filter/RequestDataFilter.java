package com.lansadex.uiinfrastructure.interpreter.filter;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASCache;
import com.lansadex.uiinfrastructure.interpreter.RequestData;

/**
 * RequestDataFilter performs special cleanup processing that must
 * happen after a request has finished processing. It is called the "RequestDataFilter" because it 
 * works with a RequestData object.
 */
public class RequestDataFilter extends BaseInterpreterFilter
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.interpreter.filter.RequestDataFilter");

  /**
   * Empty constructor
   */
  public RequestDataFilter()
  {
  }

  /**
   * Called by the Interpreter after request processing.
   * Currently used for:
   * -- cleaning temp data of the current activity space
   * 
   * @param requestData
   */
  @Override
  public void PostFilter(RequestData requestData)
  {
    Cleanup(requestData);
  }

  
  /**
   * Cleanup routine called during post filter, or can be called directly if the request
   * data handling needs to be finished immediately.
   */
  public static void Cleanup(RequestData tempData)
  {
    // Null request data is a no-op, so Cleanup can be called directly without a check.
    if (null == tempData)
    {
      return;
    }
    
    // The branches are exclusive: a request marked to clear the session skips temp-data cleanup
    // and cache limiting.
    if (tempData.m_bClearSession)
    {
      // kill the session
      try
      {
        log.Info("Clearing and abandoning session.");
        // If Clear throws, Abandon is skipped. Either failure is only logged, so Cleanup never
        // throws from here.
        tempData.m_SessionManager.Clear();
        tempData.m_SessionManager.Abandon();
      }
      catch(Exception e)
      {
        log.Error(e,"Error Clearing and abandoning session (for network monitoring) after request was processed.");
      }
    }    
    else
    {
      // Cleanup space temp data after request has actually been processed
      if (tempData.m_asSpace != null)
      {
        try
        {      
          // Temp data is cleared before the touches; an exception skips the remaining steps in
          // this block but is only logged.
          tempData.m_asSpace.CleanupTempData();
          // The cache read after this is done only for its side effect of touching the space; its
          // result is discarded.
          TouchParentSpaces(tempData.m_asSpace, tempData);
          // Touch the space in the cache
          tempData.m_smCache.GetAttribute(tempData.m_asSpace.GetSpaceID());
        }    
        catch(Exception e)
        {
          log.Error(e,"Error cleaning up temp data on space "+tempData.m_asSpace.GetName()+" after request was processed.");
        }
      }
    
      // Handle cache limiting after request has been processed
  	  try
  	  {
  		  // Cache limiting runs even when space cleanup failed, since each step has its own catch.
  		  ASCache cacheObject = (ASCache)tempData.m_smSandbox.GetAttribute("SandboxASCache");
  		  if (null != cacheObject)
			  {
			    cacheObject.HandleCacheLimit();
			  }
  	  }
      catch(Exception e)
      {
        log.Error(e,"Error handling cache limit after request was processed.");
      }    
    }
  }

  
  /**
   * Recursive method walking up the stack touching parent spaces.
   * @param currentSpace
   */
  private static void TouchParentSpaces(AActivitySpace currentSpace, RequestData tempData)
  {
    // The walk stops at null or at the first space without a subspace key.
    if (null == currentSpace)
    {
      return;
    }

    if (null != currentSpace.GetSubSpaceKey())
    {
      // Get parent
      AActivitySpace parentSpace = currentSpace.GetParentSpace();
      // Recurse up the space stack
      TouchParentSpaces(parentSpace, tempData);
    }
  }
}
