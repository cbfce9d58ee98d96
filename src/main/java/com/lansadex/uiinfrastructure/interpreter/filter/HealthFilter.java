package com.lansadex.uiinfrastructure.interpreter.filter;

import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.IXPResponse;
import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.application.AppWarmUp;
import com.lansadex.uiinfrastructure.interpreter.RequestData;
import com.lansadex.uiinfrastructure.util.XPProcess;

/**
 * Filter: handles requests containing PT_HEALTH in the URL or query string.  Used to test
 * AquaLogic Interaction portal health: 
 * 
 * Settings read from the failover component configuration to support this filter:
 *    ErrorResponseCode: overrides the default value for the response code when
 *    an error is detected [503]  
 *    MaxVmMb: if this is positive the filter will check current process virtual memory, if over this amount it returns the error code
 *    Default value if setting is not present is [0]
 *    AttemptToAllocateObjects: if this is positive the filter will attempt to allocate (then release) the specified number of objects
 *    Default value if setting is not present is [0] 
 *    
 *  The responses will be a small HTML document with one of two status codes:
 *    a 200 (health is good response)
 *    a response indicating failure (either 503 or the value of ErrorResponseCode)
 */
public class HealthFilter extends BaseInterpreterFilter {
	
	/**
	 * A request is a health request when this text appears in either the request URL or the query
	 * string, as in "/portal/index?PT_HEALTH".
	 */
	public static final String PT_HEALTH = "PT_HEALTH";
	public static final int PT_DEFAULT_ERROR_CODE = 503;
	
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.interpreter.filter.HealthFilter");
	
	/**
	 * These defaults hold until the first health request loads the failover settings.
	 */
	private static int m_siErrorResponseCode =  PT_DEFAULT_ERROR_CODE;
  private static int m_siMaxVM_MB =0;
  private static int m_siAttemptToAllocateObjects =0;
  /**
   * Once true, the settings are never read again while this class is loaded.
   */
  private static volatile boolean m_sbStaticsInitialized = false;
  
  // last measured virtual memory size (MB) that exceeded the limit
  private static long m_maxVirtMem = 0;
  
  private static String m_exceedMemory = null;
  private static String m_goodMemory = null;
  
	/**
	 * Determines if a MVC request is a health request: if it is then it handles it and tells the interpreter to stop.
	 */  
  @Override
  public boolean PreFilter(RequestData requestData)
  {
  	// Health request only
  	try
  	{
  		// The whole test is inside a try. Any unexpected exception, including one while reading
  		// settings, still ends the request with a fixed 503 and no body, ignoring
  		// ErrorResponseCode. Every health request returns true; only other requests continue.
  		if (isHealthRequest(requestData) == false)
  		{
  			return false;
  		}
  		
  		// lazy initialization of statics
  		this.InitializeIfNeeded();
  		
  		// first check total virtual memory for the process
  		if (checkVMSize(m_siMaxVM_MB) == true)
  		{
  			// write and return
  			setResponse(requestData, m_siErrorResponseCode, m_exceedMemory);
  			
  		  // return true to stop further processing
  	    return true;
  		}
  		
  		// Optionally attempt to allocate objects and throw them away
  		try
  		{
  		  // Any exception from the allocation probe is reported with the configured error code and
  		  // the memory-failure page.
  		  tryAllocatingMemory(m_siAttemptToAllocateObjects);
  		}
  		catch (Exception e)
  		{
        // return the error response
  		  setResponse(requestData, m_siErrorResponseCode, m_exceedMemory);
			  
        // return true to stop further processing
        return true;
  		}
  		catch (OutOfMemoryError e)
  		{
        // return the error response
  		  setResponse(requestData, m_siErrorResponseCode, m_exceedMemory);
			  
        // return true to stop further processing
        return true;
  		}
  		
  		// post the healthy response
  		setResponse(requestData, 200, m_goodMemory);
		  
		  // return true to stop further processing
		  return true;
  	}
  	catch (Exception e)
  	{
  		// failure to complete test: return default failure code
  		setResponse(requestData, PT_DEFAULT_ERROR_CODE, null);  
  		
		  // return true to stop further processing
		  return true;
  	} 		
  }
  
  /**
   * Reads the settings and builds the response documents on first use.
   */
  private void InitializeIfNeeded()
  {
    // Runs only on the first health request; other requests never read the failover settings.
    if (m_sbStaticsInitialized == false)
    {
      IOKComponent comp = AppWarmUp.GetOKConfigContext().getComponentByType("http://www.lansadex.com/config/component/types/portal/failover");
     
      // Missing settings fall back to the defaults: 503 for the error code, and 0 for the other
      // two, which turns those checks off.
      m_siErrorResponseCode = comp.getSettingValue("ErrorResponseCode", PT_DEFAULT_ERROR_CODE);      
      m_siMaxVM_MB = comp.getSettingValue("MaxVmMb", 0);
      m_siAttemptToAllocateObjects = comp.getSettingValue("AttemptToAllocateObjects", 0);
      
      // Initialize the exceedMemory response
      m_exceedMemory =  
      "<HTML>"+  
      "<HEAD>"+  
      "<TITLE>Aqualogic Interaction Health Check</TITLE>"+  
      "<meta http-equiv='Content-Type' content='text/html; charset=iso-8859-1'>"+  
      "</HEAD>"+  
      "<BODY style='FONT-SIZE: 9pt; FONT-FAMILY: Verdana, Helvetica, Arial, sans-serif; BACKGROUND-COLOR: #ffffff'>"+  
      "<TABLE BORDER='0' WIDTH='95%' CELLPADDING='1' CELLSPACING='0' ID='Table1'>"+  
      "<HR style='WIDTH: 95%; COLOR: #999; HEIGHT: 1px; TEXT-ALIGN: left' align='left'>"+  
      "<H2 style='FONT-WEIGHT: bold; FONT-SIZE: 18px'>Test Failed"+  
      "</H2>"+  
      "<PRE>Test #1 <br>"+  
      "   |<br>"+  
      "   +--<b>Memory</b><br>"+  
      "</PRE>"+  
      "<HR style='WIDTH: 95%; COLOR: #999; HEIGHT: 1px; TEXT-ALIGN: left' align='left'>"+  
      "<DL>"+  
      "<DT>"+  
      "error: <B>exceeded system memory limit</B>"+  
      "</DT>"+  
      "</DL>"+  
      "<P><BR>"+  
      "</P>"+  
      "<HR style='WIDTH: 95%; COLOR: #999; HEIGHT: 1px; TEXT-ALIGN: left' align='left'>"+  
      "</TABLE>"+  
      "<TABLE style='solid: ' BORDER='1' CELLPADDING='3' CELLSPACING='0' WIDTH='95%' ID='Table2'>"+  
      "<TR BGCOLOR='#ccccff' style='BACKGROUND: #dde4d9' width='95%'>"+  
      "<TD COLSPAN='2'>"+  
      "<H1 style='PADDING-RIGHT: 3px; DISPLAY: inline-block; PADDING-LEFT: 3px; FONT-WEIGHT: bold; FONT-SIZE: 15px; PADDING-BOTTOM: 3px; PADDING-TOP: 3px'>Recommendation Summary"+  
      "</H1></TD></TR>";  
      
      // The failure page is built in two concatenations. The first leaves Table2 open, and this
      // part adds its rows and closes it.
      m_exceedMemory = m_exceedMemory+  
      "<TR BGCOLOR='white' style='BACKGROUND: #ffffff' width='95%'>"+  
      "<TD ALIGN='right' VALIGN='top' WIDTH='22%'>"+  
      "<FONT SIZE='-1'><CODE style=\"FONT-SIZE: 12px; FONT-FAMILY: 'courier new', courier, monospace\">&nbsp;<SPAN style='COLOR: #007711'>failure"+  
      "</SPAN></CODE></FONT>"+  
      "</TD>"+  
      "<TD>An application error occurred on the portal.<P>Virutal Memory limit has been exceeded for this process.</P>"+  
      "</TD>"+  
      "</TR>"+  
      "<TR BGCOLOR='white' style='BACKGROUND: #ffffff' width='95%'>"+  
      "<TD ALIGN='right' VALIGN='top' WIDTH='22%'><FONT SIZE='-1'><CODE style=\"FONT-SIZE: 12px; FONT-FAMILY: 'courier new', courier, monospace\">&nbsp;<SPAN style='COLOR: #007711'>recommendation</SPAN></CODE></FONT>"+  
      "</TD>"+  
      "<TD><P>Reduce load or isolate the cause of memory consumption and restart your portal, or increase the current value of MaxVmMb in your settings file.</P>"+  
      "</TD>"+  
      "</TR>"+  
      "</TABLE>"+  
      "</TABLE>"+  
      "</BODY>"+  
      "</HTML>"+  
      "";  
      
      // Both pages are fixed text built once; neither shows the measured memory size.
      m_goodMemory = 
      "<HTML>"+  
      "<HEAD>"+  
      "<TITLE>Aqualogic Interaction Health Check</TITLE>"+  
      "<meta http-equiv='Content-Type' content='text/html; charset=iso-8859-1'>"+
      "</HEAD>"+  
      "<BODY style='FONT-SIZE: 9pt; FONT-FAMILY: Verdana, Helvetica, Arial, sans-serif; BACKGROUND-COLOR: #ffffff'>"+  
      "<TABLE BORDER='0' WIDTH='95%' CELLPADDING='1' CELLSPACING='0' ID='Table1'>"+  
      "<HR style='WIDTH: 95%; COLOR: #999; HEIGHT: 1px; TEXT-ALIGN: left' align='left'>"+  
      "<H2 style='FONT-WEIGHT: bold; FONT-SIZE: 18px'>Test Passed"+  
      "</H2>"+  
      "<PRE>Test #1 <br>"+  
      "   |<br>"+  
      "   +--<b>Memory</b><br>"+  
      "</PRE>"+  
      "<HR style='WIDTH: 95%; COLOR: #999; HEIGHT: 1px; TEXT-ALIGN: left' align='left'>"+  
      "<DL>"+  
      "<DT>"+  
      "success: <B>within system memory limit</B>"+  
      "</DT>"+  
      "</DL>"+  
      "<P><BR>"+  
      "</P>"+  
      "<HR style='WIDTH: 95%; COLOR: #999; HEIGHT: 1px; TEXT-ALIGN: left' align='left'>"+  
      "</TABLE>"+  
      "</BODY>"+  
      "</HTML>"+  
      "";      
      
      m_sbStaticsInitialized = true;
          
    }    
  }
	
  /**
   * Returns true if the request URL or query string contains PT_HEALTH
   * 
   * @param requestData
   */
  private boolean isHealthRequest(RequestData requestData) 
  {
    String strURL1;
    String strURL2;
    IXPRequest request = requestData.m_xpRequest;
    
    // Either part may be null. Each is tested on its own, and a match in either one marks a health
    // request.
    strURL1 = request.GetRequestURL();
    strURL2 = request.GetQueryString();
  
    // See if this request has the PT_HEALTH keyword and exit if not
  	if (strURL1 != null)  	
  	{
  		if (XPStringUtility.IndexOf(strURL1, PT_HEALTH) >= 0)
  		{
  			return true;
  		}
  	}
    if (strURL2 != null)
    {
      if (XPStringUtility.IndexOf(strURL2, PT_HEALTH) >= 0)
      {
        return true;
      }
    }
    
    return false;
  }
  
  /**
   * Sets the response status to the specified code.  Optionally writes a body as well if the body is-not-null.
   * 
   * @param requestData
   * @param iResponseCode
   * @param sBody
   */
  private void setResponse(RequestData requestData, int iResponseCode, String sBody)
  {
    IXPResponse resp = requestData.m_xpResponse;
    
    // The status is set before any body is written, since a response whose body has started may
    // already have sent its status.
    resp.SetStatus(iResponseCode);
      
    // A null body, used by the fallback path, sends the status alone.
    if (null != sBody)
    {
      resp.Write(sBody);
    }
    
    // abandon the session: nothing else should be processed
    if (null != requestData.m_SessionManager)
    {
      // Abandoning the session keeps a health probe from leaving session state behind. With no
      // session manager, this step is skipped.
      requestData.m_SessionManager.Abandon();
    }
  }
  
  /**
   * Returns true if a positive limit is given AND the current process virtual memory (in MB) exceeds it
   * 
   * @param iMaxVM_MB
   */
  private boolean checkVMSize(int iMaxVM_MB)
  {
    // if applicable to this check: must be over limit then return the error
    if (0 < iMaxVM_MB)
    {
      // Only runs for a positive limit in MB; zero or a negative limit skips the check without
      // reading process memory.
      long lVM_Bytes = XPProcess.GetCurrentProcess().GetVirtualMemoryBytes();
      
      // a zero value means the size is unavailable, so the check is skipped
      if (0<lVM_Bytes)
      {
        // if this is a value over the specified maximum set the error response return code
        long lVM_MB = (lVM_Bytes/(1024*1024));
        
        // Integer division truncates. 2,148,532,224 bytes is 2049 MB and fails a 2048 limit, while
        // 2048.9 MB counts as 2048 and passes.
        if (lVM_MB >  iMaxVM_MB)
        {
          // save so we can show this info:
          m_maxVirtMem = lVM_MB;
          
          return true;
        }
      }      
    }    
    return false;
  }
  
  /**
   * Attempts to allocate the specified number of objects and then releases them so they can be collected.
   * 
   * @param iAttemptToAllocateObjects
   */
  private void tryAllocatingMemory(int iAttemptToAllocateObjects)
  {
    // allocate and release some objects
    if (0 < iAttemptToAllocateObjects)
    {
      // allocate a lot of stuff
      Object[] arrObj = new Object[iAttemptToAllocateObjects];
      
      // Zero or negative counts skip the probe, so a negative value never reaches the array size.
      // Each slot gets its own new Object, so N objects are really allocated, not N references to
      // one.
      for (int iOuter=0; iOuter<iAttemptToAllocateObjects; iOuter++)
      {
        Object objInner = new Object();
        arrObj[iOuter] = objInner;
      }
      
      // and throw them away so they will be GC-able
      for (int iOuter=0; iOuter<iAttemptToAllocateObjects; iOuter++)
      {
        Object objInner = arrObj[iOuter];
        // Clearing each slot makes the objects collectable even while the array is still
        // referenced.
        arrObj[iOuter] = null;
      }
      arrObj = null;
    }
  }
}
