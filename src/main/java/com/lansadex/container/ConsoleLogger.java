/*
 * Builds a log service that prints to standard output through one synchronous receiver, with the
 * enabled levels read from the bid.bootstrap.loglevel system property. MakeConsoleLogger starts
 * from a disabled service, turns off the service's own console logging, sets this receiver's five
 * level flags and then registers it. IsEnabled reports the flag for a level, and ReceiveMessage
 * prints each delivered message as one tab-separated line.
 */
package com.lansadex.container;

import com.lansadex.openkernel.factory.OKLogFactory;
import com.lansadex.openkernel.log.IOKLogLevel;
import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.OKLogLevels;
import com.lansadex.openkernel.log.synchronous.IOKLogSynchMessage;
import com.lansadex.openkernel.log.synchronous.IOKLogSynchReceiver;

public class ConsoleLogger implements IOKLogSynchReceiver {
	/**
	 * One flag per level; the constructor enables all but debug, and MakeConsoleLogger may
	 * overwrite them before the receiver is registered.
	 */
	private boolean m_debug;
	private boolean m_info;
	private boolean m_warn;
	private boolean m_error;
	private boolean m_fatal;
	private String m_delimitter = "\t";
	
	protected static IOKLogService MakeConsoleLogger() {
		IOKLogService myConsoleLogger = OKLogFactory.getDisabledInstance();
		ConsoleLogger myReciever = new ConsoleLogger();		
		myConsoleLogger.EnableConsoleLogging(false);
		
		String logLevel = System.getProperty("bid.bootstrap.loglevel");
		
		if (logLevel != null) {
			// Lowercasing makes the match case-insensitive, and every test below is a substring
			// search, so one value may name several levels; for example "warn+,debug" enables
			// debug, warn, error and fatal but not info.
			logLevel = logLevel.toLowerCase();
			
			myReciever.m_info = false;
			myReciever.m_warn = false;
			myReciever.m_error = false;
			myReciever.m_fatal = false;
			
			// "debug+" also contains "debug", hence the else: only the plain form enables debug
			// alone. The constructor defaults are cleared above, so only the levels named in the
			// value are enabled.
			if (logLevel.indexOf("debug+") >-1 ) {
				myReciever.m_fatal = true; 
				myReciever.m_error = true;
				myReciever.m_warn = true;
				myReciever.m_info = true;
				myReciever.m_debug = true;
			} else
				if (logLevel.indexOf("debug") >-1) {
					myReciever.m_debug = true;
				}
			
			// A "+" suffix enables the named level and every more severe one; the bare name
			// enables that level alone.
			if (logLevel.indexOf("info+") >-1) {
				myReciever.m_fatal = true; 
				myReciever.m_error = true;
				myReciever.m_warn = true;
				myReciever.m_info = true;
			} else
				if (logLevel.indexOf("info") >-1 ) {
					myReciever.m_info = true;
				}
		
			if (logLevel.indexOf("warn+")>-1 ) {	
				myReciever.m_fatal = true; 
				myReciever.m_error = true;
				myReciever.m_warn = true;
			} else
				if (logLevel.indexOf("warn") >-1 ) {
					myReciever.m_warn = true;
				} 
		
			if (logLevel.indexOf("error+") >-1 ) {
				myReciever.m_fatal = true; 
				myReciever.m_error = true;
			} else
				if (logLevel.indexOf("error") >-1 ) {
					myReciever.m_error = true;
				} 
			
			// Fatal is the most severe level, so it has no "+" form.
			if (logLevel.indexOf("fatal") >-1 )	
				myReciever.m_fatal = true; 
			
			System.out.println("bid.bootstrap.loglevel=" + logLevel);	
		} else {
			// the constructor defaults already enable info and above
			System.out.println("bid.bootstrap.loglevel defaulting to 'info+'");
		}
		
		// The receiver is registered only after all its flags have been set.
		myConsoleLogger.AddSynchronousReceiver(myReciever);
		
		return myConsoleLogger;
	}
	
	public ConsoleLogger() {
		m_debug = false;
		m_info = true;
		m_warn = true;
		m_error = true;
		m_fatal = true;
	}
	
	/**
	 * Levels are compared by reference to the OKLogLevels constants; any other level object yields
	 * false.
	 */
	public boolean IsEnabled(IOKLogLevel level) {
		if(OKLogLevels.FATAL == level)
			return m_fatal;
		if(OKLogLevels.ERROR == level)
			return m_error;
		if(OKLogLevels.WARN == level)
			return m_warn;
		if(OKLogLevels.DEBUG == level)
			return m_debug;
		if(OKLogLevels.INFO == level)
			return m_info;
		return false;
	}
	
	public void ReceiveMessage(IOKLogSynchMessage message) {
		String component = message.GetComponent();
	
		String date 	 = message.GetDate();
		String level 	 = message.GetLevel();
		String location  = message.GetLocation();
		String threadName= message.GetThreadName();
		String messageText = message.GetMessage();
		String time 	 = message.GetTime();
		String application = message.GetServer();
		
		// Fields are joined in the order date, time, level, component, server, thread, location,
		// message, with no delimiter after the last; a null field is appended as the text "null".
		StringBuffer buffer = new StringBuffer(512);

		buffer.append(date);
		buffer.append(m_delimitter);
		buffer.append(time);
		buffer.append(m_delimitter);
		buffer.append(level);
		buffer.append(m_delimitter);
		buffer.append(component);
		buffer.append(m_delimitter);
		buffer.append(application);
		buffer.append(m_delimitter);
		buffer.append(threadName);
		buffer.append(m_delimitter);
		buffer.append(location);
		buffer.append(m_delimitter);
		buffer.append(messageText);
		
		String messageString = buffer.toString();
		System.out.println(messageString);
	}

}
