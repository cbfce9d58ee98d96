package com.lansadex.uiinfrastructure.interpreter.filter;

import com.lansadex.openfoundation.util.XPLock;
import com.lansadex.openfoundation.util.XPThreadInterruptedException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.interpreter.InterpreterException;
import com.lansadex.uiinfrastructure.interpreter.RequestData;
import com.lansadex.uiinfrastructure.web.ISessionManager;

/**
 * Filter class that obtains the session lock before a request is processed and releases it afterwards
 *
 */
public class RequestLockFilter extends BaseInterpreterFilter
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.interpreter.filter.RequestLockFilter");

	/**
	 * Empty constructor
	 */
	public RequestLockFilter() 
	{
	}
	
  /**
   * Acquire lock, and return false to continue processing
   * 
   * @param requestData
   */
	@Override
	public boolean PreFilter(RequestData requestData) 
	{
		try
		{
      // The lock taken here is released only by PostFilter. Every PreFilter that returns false
      // must be matched by a PostFilter on the same session.
      LockSession(requestData.m_SessionManager);
      
			return false;
		}
		catch (XPThreadInterruptedException e)
		{
			log.Info(e,"Unable to acquire lock for user.");
			// A timeout becomes an interpreter error with message key 99 and HTTP status 503. The
			// lock was not acquired, so nothing needs releasing.
			throw new InterpreterException(99, "ptmsgs_infrastructure","The server is busy processing your previous request.  Please try again later.",503);
		}
	}

	/**
	 * Release lock on the session
	 * 
	 * @param requestData
	 */
	@Override
	public void PostFilter(RequestData requestData) 
	{
		UnlockSession(requestData.m_SessionManager);
	}
	
	/**
	 * This method is used to acquire the lock associated with the session
	 * for this request.  It ensures that no other threads that are servicing
	 * a request for this session will be allowed to run.
	 * 
	 * @param session Data for the current session.
	 * @exception XPThreadInterruptedException Unable to acquire the lock
	 * in the given time.
	 */
	public static void LockSession(ISessionManager session) 
	{
		XPLock myLock = null;

		// The lock is stored in the session under "Lock", so all requests of one session contend
		// for the same lock.
		synchronized (RequestLockFilter.class)
		{
			myLock = (XPLock)session.GetAttribute("Lock");

			if (myLock == null)
			{
				myLock = new XPLock();
				session.SetAttribute("Lock", myLock);
			}
		}

		// Waits up to 60000 ms (one minute), then gives up with XPThreadInterruptedException.
		myLock.Attempt(60000L);
	}


	 /** 
   * This method is used to release lock associated with the session. 
   * 
   * @param session Data for the current session. */ 
	public static void UnlockSession(ISessionManager session) 
	{
		XPLock myLock = (XPLock)session.GetAttribute("Lock");
		
		// A session with no lock has nothing to release, and this is a no-op.
		if (myLock != null)
		{			
			myLock.Release();
		}
	}	
}
