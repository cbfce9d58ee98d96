/*
 * Routes trace calls to per-component OpenLogger instances. Component IDs index a list of loggers
 * that Init builds lazily. FindLogger resolves each ID and falls back to the Tracing logger when
 * the slot is null. Every Trace overload ends in the (String, XPException) form, which checks that
 * the level is enabled on the logger before it writes at the level chosen by a TraceType value.
 * The Is…TracingEnabled methods query the same loggers, so callers can check a level before
 * building a message.
 */
package com.lansadex.debug;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

/**
 * Utility for tracing.
 */
public final class PTDebug
{

	/**
	 * Loggers indexed by component ID. The list is written only inside Init and is read by
	 * FindLogger once the volatile flag reads true.
	 */
	private static XPArrayList m_pComponentLoggers = null;
	/**
	 * Volatile, so a thread that reads true also sees the fully built list; Init sets it only
	 * after the last Add.
	 */
	private static volatile boolean	   m_bIsLoggerInitialized = false;

    /**
     * We need to override the default constructor because we shouldn't allow
     * anyone to create an instance of PTDebug.
     */
    private PTDebug()
    {
	}

       public static void TraceStack(int nComponent, int nFlags, String strMessage)
       {
       }

     /**
      * Every other Trace overload ends up here. Each level branch asks the logger first, so a
      * disabled level costs one check and no write. nFlags must equal exactly one TraceType value:
      * Function, Performance, any unlisted value, or a combination such as Debug|Info (3) falls
      * through every branch and logs nothing. The Action branch ignores ex and writes only the
      * message.
      */
     public static void Trace(int nComponent, int nFlags, String message, XPException ex)
     {
          // Resolved before the level check, so the first trace call from any thread also triggers
          // Init.
          OpenLogger oLogger = FindLogger(nComponent);

          if ( nFlags == TraceType.Debug )
          {
               if (!oLogger.IsDebugEnabled())
                  return;

               // With no exception only the message is logged; otherwise the exception is passed
               // first, together with the message.
               if (null == ex)
                    oLogger.Debug(message);
               else
                    oLogger.Debug(ex, message);
          }
          else if ( nFlags == TraceType.Info )
          {
               if (!oLogger.IsInfoEnabled())
                  return;

               if (null == ex)
                    oLogger.Info(message);
               else
                    oLogger.Info (ex, message);
          }
          else if ( nFlags == TraceType.Warn )
          {
               if (!oLogger.IsWarnEnabled())
                  return;

               if (null == ex)
                    oLogger.Warn(message);
               else
                    oLogger.Warn (ex, message);
          }
          else if ( nFlags == TraceType.Error )
          {
               if (!oLogger.IsErrorEnabled())
                  return;

               if (null == ex)
                    oLogger.Error(message);
               else
                    oLogger.Error (ex, message);
          }
          else if ( nFlags == TraceType.Fatal )
          {
               if (!oLogger.IsFatalEnabled())
                  return;

               if (null == ex)
                    oLogger.Fatal(message);
               else
                    oLogger.Fatal (ex, message);
          }
          else if ( nFlags == TraceType.Action )
          {
               if (!oLogger.IsActionEnabled())
                  return;

               oLogger.Action(message);
          }

     }

     // Index 0 holds a dummy logger, so component IDs map directly to list positions.
     // Falls back to the Tracing logger when a component has none.
     public static OpenLogger FindLogger(int nComponent)
     {
          OpenLogger l_oLogger = null;

          // Unsynchronized fast check; Init re-checks under the class lock, so concurrent first
          // calls still build the list only once.
          if ( !m_bIsLoggerInitialized )
               Init();

          // Example: Component.Database (8) reads slot 8, which holds the Database logger, the
          // ninth Add in Init.
          l_oLogger = (OpenLogger)m_pComponentLoggers.GetElement(nComponent);
          if (null == l_oLogger)
          {
               // A null slot falls back to slot 1, the Tracing logger.
               l_oLogger = (OpenLogger)m_pComponentLoggers.GetElement(Component.Tracing);
          }
          return l_oLogger;
     }

     /**
      * Synchronized on the class and guarded by the flag, so repeated or concurrent calls build
      * the list once. The order of the Add calls is the index map: each Add after slot 0 must
      * match the Component constant of the same value, ending with Unified_Cache at 0x20 (32), for
      * 33 entries in all. Inserting or reordering a line here shifts every later component onto
      * the wrong logger.
      */
     public static synchronized void Init()
     {
          if ( m_bIsLoggerInitialized )
               return;

          m_pComponentLoggers = new XPArrayList();
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.Dummy, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.Tracing, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.LansadexDLL, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.GadgetProviders, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.AuthSourceProviders, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.PTUtility, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.UIUtilities, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.Search, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.Database, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.Job, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.CommonLib, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.Gateway, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.Transformers, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.WebDownloaderParallel, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.DataSourceProviders, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.SOAP, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.Wrappers, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.WebServicesSearch, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.WebServicesDirectoryAPI, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.WebServicesPortletAPI, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.WebServicesQueryAPI, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.WebServicesQueryInterfaceAPI, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.WebServicesSessionAPI, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.UI_Infrastructure, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.Portal_UI_Infrastructure, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.Portal_Admin, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.Portal_Browsing, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.Portal_Common, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.Portal_Portlets, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.Portal_Devices, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.Portal_UserProfile, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.Portal_Providers, PTDebug.class));
          m_pComponentLoggers.Add(OpenLogService.GetLogger(UILogComponents.Unified_Cache, PTDebug.class));
          m_bIsLoggerInitialized = true;
     }

    /**
     * Traces an exception.  The current PT stack trace will be filled into the exception.
     *
     * @param nComponent The component reporting the exception.
     * @param nFlags The tracing flags that apply.
     * @param ex The exception to trace.
     */
    public static void Trace(int nComponent, int nFlags, Exception ex)
    {
        // A null exception is logged as the text "null exception". Otherwise the exception is
        // wrapped in XPException and handed to the XPException overload, which uses its toString
        // as the message.
        if (ex == null)
        	Trace(nComponent, nFlags, "null exception", null);
        else
            Trace(nComponent, nFlags, new XPException(ex));
    }

    /**
     * Traces a message together with a throwable.
     *
     * @param nComponent The component reporting the message.
     * @param nFlags The tracing flags that apply.
     * @param strMessage The message to trace.
     * @param ex The throwable to trace, may be null.
     */
    public static void Trace(int nComponent, int nFlags, String strMessage, Throwable ex)
    {
        // The null literal binds to the more specific (String, XPException) overload, so this call
        // does not recurse into this method.
        if (ex == null)
        	Trace(nComponent, nFlags, strMessage, null);
        else
            Trace(nComponent, nFlags, strMessage, new XPException(ex));
    }

    /**
     * Traces an exception.  The current PT stack trace will be filled into the exception.
     *
     * @param nComponent The component reporting the exception.
     * @param nFlags The tracing flags that apply.
     * @param ex The exception to trace.
     */
    public static void Trace(int nComponent, int nFlags, XPException ex)
    {
        // The exception's toString becomes the message, and the same exception is also passed to
        // the logger.
        if (ex != null)
        	Trace(nComponent, nFlags, ex.toString(), ex);
        else
        	Trace(nComponent, nFlags, "null exception", null);
    }

   /**
     * Traces a string message.
     *
     * @param nComponent The component reporting the message.
     * @param nFlags The tracing flags that apply.
     * @param strMessage The message to trace.
     */
    public static void Trace(int nComponent, int nFlags, String strMessage)
    {
    	// The null binds to the XPException overload, so the message is logged without an
    	// exception.
    	Trace(nComponent, nFlags, strMessage, null);
	}
	
	
    /**
     * AreAnyFlagsSet
     */
    public static boolean AreAnyFlagsSet(int nComponent, int nFlags)
    {
    	throw new XPException("Method PTDebug.AreAnyFlagsSet() is not supported.");
    }

    /**
     * AreAllFlagsSet.
     */
    public static boolean AreAllFlagsSet(int nComponent, int nFlags)
    {
    	throw new XPException("Method PTDebug.AreAllFlagsSet() is not supported.");
    }

    /**
     * IsDebugEnabled.
     */
    public static boolean IsDebugEnabled(int nComponent)
    {
    	// AreAnyFlagsSet throws XPException, so this method never returns a value;
    	// IsDebugTracingEnabled asks the logger instead.
    	return AreAnyFlagsSet(nComponent, TraceType.Debug);
    }

    /**
     * IsDebugTracingEnabled.
     */
    public static boolean IsDebugTracingEnabled(int nComponent)
    {
		// Goes through FindLogger, as the other Is…TracingEnabled methods do, so a component with
		// a null slot reports the Tracing logger's setting.
		OpenLogger oLogger = FindLogger(nComponent);
		return oLogger.IsDebugEnabled();
    }

    /**
     * IsInfoTracingEnabled.
     */
    public static boolean IsInfoTracingEnabled(int nComponent)
    {
		OpenLogger oLogger = FindLogger(nComponent);
		return oLogger.IsInfoEnabled();
    }

    /**
     * IsWarnTracingEnabled.
     */
    public static boolean IsWarnTracingEnabled(int nComponent)
    {
		OpenLogger oLogger = FindLogger(nComponent);
		return oLogger.IsWarnEnabled();
    }

    /**
     * IsErrorTracingEnabled.
     */
    public static boolean IsErrorTracingEnabled(int nComponent)
    {
		OpenLogger oLogger = FindLogger(nComponent);
		return oLogger.IsErrorEnabled();
    }

    /**
     * IsFatalTracingEnabled.
     */
    public static boolean IsFatalTracingEnabled(int nComponent)
    {
		OpenLogger oLogger = FindLogger(nComponent);
		return oLogger.IsFatalEnabled();
    }

    /**
     * IsFunctionTracingEnabled.
     */
    public static boolean IsFunctionTracingEnabled(int nComponent)
    {
		OpenLogger oLogger = FindLogger(nComponent);
		// Function and Performance can be queried here and below, but Trace writes nothing for
		// either level.
		return oLogger.IsFunctionEnabled();
    }

    /**
     * IsPerformanceTracingEnabled.
     */
    public static boolean IsPerformanceTracingEnabled(int nComponent)
    {
		OpenLogger oLogger = FindLogger(nComponent);
		return oLogger.IsPerformanceEnabled();
    }

    /**
     * IsActionTracingEnabled.
     */
    public static boolean IsActionTracingEnabled(int nComponent)
    {
		OpenLogger oLogger = FindLogger(nComponent);
		return oLogger.IsActionEnabled();
    }
    
	/**
     * GetComponentFlags.
     */
    public static int GetComponentFlags(int nComponent)
    {
    	throw new XPException("Method PTDebug.GetComponentFlags() is not supported.");
    }

    /**
     * SetComponentFlags.
     */
    public static void SetComponentFlags(int nComponent, int nNewFlags)
    {
    	throw new XPException("Method PTDebug.SetComponentFlags() is not supported.");
    }

    public static String GetStack(XPException e)
    {
    	// Returns the stack text that the XPException itself provides.
    	return e.GetStackTrace();
    }

    public static String GetStack(Throwable e)
    {
    	// GetInstance first turns any Throwable into an XPException, so both GetStack overloads
    	// read the trace the same way.
    	return XPException.GetInstance(e).GetStackTrace();
    }
}
