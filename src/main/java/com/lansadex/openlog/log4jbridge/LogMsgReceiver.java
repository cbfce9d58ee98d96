/*
 * Receives each OpenLogMessage and passes it to the MyLogger that the ApplicationLoggerManager
 * keeps for the message's server, component and level. A message is dropped, with a warning on
 * stderr, when no logger exists or when the logger has no appenders.
 */
package com.lansadex.openlog.log4jbridge;

import com.lansadex.openlog.receiver.OpenLogMessage;
import com.lansadex.openlog.receiver.OpenLogReceiverInterface;

/**
 * Implementation of OpenLogReceiverInterface that redirects the messages to a loggger.
 *
 */
public class LogMsgReceiver implements OpenLogReceiverInterface
{
  ApplicationLoggerManager m_appLogManager;

  public LogMsgReceiver(ApplicationLoggerManager appLogManager)
  {
    m_appLogManager = appLogManager;
  }

  public void OnMessageReceived(OpenLogMessage message)
  {
    try
    {
			String strApplicationName = message.GetServer();
			String strComponent = message.GetComponent();
			String strLogLevel = message.GetLevel();
      
      // This lookup never creates a logger. It tries the server, component and level key first,
      // then falls back to the server-wide key for that level.
      MyLogger logger = m_appLogManager.getLogger(strApplicationName,
                                                  strComponent,
                                                  strLogLevel);
      if(null == logger) {
        System.err.println("*** WARNING: There are no appenders configured for application=" + strApplicationName +
                           " component = " + strComponent +
                           " level=" + strLogLevel);
        return;
      }

			if(logger.hasAppenders() == false) {
        System.err.println("*** WARNING: There are no appenders found for application=" + strApplicationName +
                           " component = " + strComponent +
                           " level=" + strLogLevel);
        return;
      }

      logger.Log(message);
    }
    catch (Throwable e)
    {
      // Every Throwable is printed and swallowed, so one bad message never escapes to the code
      // that delivered it.
      e.printStackTrace();
    }
  }
  
}
