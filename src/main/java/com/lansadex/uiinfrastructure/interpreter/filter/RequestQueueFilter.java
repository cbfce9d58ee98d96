/*
 * Limits simultaneous requests per session through one ASQueue stored in the session under
 * "Queue". PreFilter fetches or lazily creates that queue and registers the request; a failed or
 * throwing registration becomes a 503 InterpreterException. PostFilter calls RemoveFromQueue on
 * the same session queue, so the two calls work as a pair.
 */
package com.lansadex.uiinfrastructure.interpreter.filter;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.interpreter.InterpreterException;
import com.lansadex.uiinfrastructure.interpreter.RequestData;
import com.lansadex.uiinfrastructure.interpreter.filter.utils.ASQueue;
import com.lansadex.uiinfrastructure.web.ISessionManager;

/**
 * Filter class for managing simultaneous requests through a per-session queue
 *
 */
public class RequestQueueFilter extends BaseInterpreterFilter
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.interpreter.filter.RequestQueueFilter");
  
  @Override
  public boolean PreFilter(RequestData requestData) 
  {
  	boolean bRegsiterSuccessful = false;
  	ASQueue myQueue = null;
		ISessionManager session = requestData.m_SessionManager;
  	
    myQueue = (ASQueue)(session.GetAttribute("Queue"));
    
    // Register this request in the session's queue.
    try
    {
      if (myQueue == null)
      {
        // The class-wide lock with a second read stops two concurrent requests for one session
        // from each storing its own queue, which would let both register unchecked.
        synchronized (RequestQueueFilter.class)
        {
          myQueue = (ASQueue)(session.GetAttribute("Queue"));
          if (myQueue == null)
          {
            myQueue = new ASQueue(requestData.m_Application);
            session.SetAttribute("Queue", myQueue);
          }
        }
      }
      
      // A false result is treated as the per-session limit being reached.
      bRegsiterSuccessful = myQueue.Register();
    }
    catch(Exception e)
    {
      log.Error(e,"Unable to check request queue length for this user.");
      // Any exception while registering is handled like a refusal, so the request is rejected
      // rather than run unqueued.
      bRegsiterSuccessful = false;            
    }
    
    // Return a message if limits are exceeded.
    if (!bRegsiterSuccessful)
    {
      log.Info("Too many identical requests detected for this user, returning server busy message.");
      throw new InterpreterException(99, "ptmsgs_infrastructure","The server is busy processing your previous request.  Please try again later.",503);
    }
    
    // false means do not stop processing
    return false;
  }	
	
  @Override
  public void PostFilter(RequestData requestData) 
  {  
    ASQueue myQueue = (ASQueue)(requestData.m_SessionManager.GetAttribute("Queue"));
    
    // The queue is absent if this session never got through the creation step in PreFilter.
    if (myQueue != null)
    {        
      myQueue.RemoveFromQueue();
    }      
  }  	
}
