package com.lansadex.openlog.log4jbridge;

import com.lansadex.openlog.receiver.OpenLogClientService;

/**
 * Log4JBridge is a bridge between ALI's and Log4J log framework.
 * <p>
 * <center><pre>
 * Usage:  Log4JBridge <configuration file>
 *	<configuration file>	The XML configuration file.
 * </pre></center>
 *
 *
 */
public class Log4JBridge {
	public static final boolean DEBUG_MODE = false;
	
	/**
	 * Driver
	 */
	public static void main(String[] strArgs)
	{
		// Exactly one argument is accepted, the configuration file path.
		if (strArgs.length != 1)
		{
			PrintUsage();
			return;
		}
		String strFileName = strArgs[0];

    ApplicationLoggerManager appLogManager = ConfigFile.Configure(strFileName);
    // A null result means the configuration file could not be read.
    if(null == appLogManager) {
      PrintUsage();
      return;
    }

		LogMsgReceiver receiver = new LogMsgReceiver(appLogManager);

		OpenLogClientService.SetReceiverInterface(receiver);

		// Messages arrive through the registered receiver, so the main thread only has to stay
		// alive. An interrupt ends main.
		SleepIndefinately();
	}

	/**
	 * Print usage information.
	 *
	 */
	private static void PrintUsage()
	{
		System.out.println();
		System.out.println("Usage:  Log4JBridge <configuration file>");
		System.out.println("\t<configuration file>\tThe XML configuration file.");
		System.out.println();
	}

	/**
	 * Sleeps running thread.
	 *
	 */
	private static void SleepIndefinately()
	{
		while (true)
		{
			try
			{
				Thread.sleep(Long.MAX_VALUE);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}
}
