package com.lansadex.uiinfrastructure.interpreter.filter;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.interpreter.RequestData;

/**
 * Every instance delegates to one process-wide filter, set once through StaticInit.
 */
public class ExpressionEngineFilter extends BaseInterpreterFilter
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.login.LoginHelper");

  private static IInterpreterFilter m_Filter = null;
  private static boolean m_bInitialized = false;

  /**
   * Overrides the default implementation of IInterpreterFilter.Prefilter() by delegating to the
   * filter registered through StaticInit().
   * 
   * @param requestData (with appropriate objects, caches, etc. initialized)
   * @return true to tell the interpreter to stop processing, false to continue with normal MVC
   *         processing.
   */
  @Override
  public boolean PreFilter(RequestData requestData)
  {
    return RunExpressionEngine(requestData);
  }

  public static final void StaticInit(IInterpreterFilter filter)
  {
    // Only the first call counts, so the first registered filter wins. Registering null still
    // marks the filter as initialized, so no later call can replace it.
    if (m_bInitialized)
    {
      log.Error("ExpressionEngineFilter StaticInit attempted twice.  Ignoring second attempt.");
      return;
    }

    m_Filter = filter;
    m_bInitialized = true;
  }

  /**
   * Runs the registered expression engine filter, if any.
   * 
   * @param requestData
   */
  public static boolean RunExpressionEngine(RequestData requestData)
  {
    // With no filter, or a null one, the request continues as normal.
    if (null != m_Filter)
    {
      return m_Filter.PreFilter(requestData);
    }

    return false;
  }
}
