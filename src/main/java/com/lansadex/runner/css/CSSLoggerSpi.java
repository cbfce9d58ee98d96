/*
 * Adapts the security framework's LoggerSpi calls onto the kernel logging service, with each level
 * method forwarding the message text to the kernel logger when one exists. The two-argument
 * constructor builds that logger itself through init, while the three-argument constructor takes
 * one already built.
 */
package com.lansadex.runner.css;

import com.bea.common.logger.spi.LoggerSpi;
import com.lansadex.openkernel.factory.OKLogFactory;
import com.lansadex.openkernel.log.IOKLogComponent;
import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.openlog.OpenLogService;

public class CSSLoggerSpi implements LoggerSpi {

	String name = null;
	boolean debugEnabled = false;
	IOKLogger m_logger = null;
	
	
	public CSSLoggerSpi(String name, boolean debugEnabled, IOKLogger logger) {
		this.name =name;
		this.debugEnabled = debugEnabled;
		m_logger = logger;
	}
	
	
	public CSSLoggerSpi(String name, boolean debugEnabled) {
		this.name =name;
		this.debugEnabled = debugEnabled;
		
		init();
	}
	
	
	
	/**
	 * Obtains the kernel logger for this logger's name under a fixed component name. Any exception
	 * is printed and leaves the logger null, and in that case every level method skips the kernel
	 * call.
	 */
	public void init() {
		try {
			
			String openlogComponentName = "RunnerProxyCssIntegration";
			
			IOKLogService logService = OKLogFactory.getInstance(openlogComponentName, false);
			
			IOKLogComponent openlogComponent = OpenLogService.GetComponent(openlogComponentName);
			
			
			m_logger = logService.GetLogger(openlogComponent, name);
			
		} catch ( Exception ex) {
			System.out.println("Error during creation of logger: "+ ex.getMessage());
			ex.printStackTrace();
		}
		
		if (m_logger == null ) {
			System.out.println("Failed to make logger...");
		}
	}
	
	public boolean isDebugEnabled() {
		return debugEnabled;
	}

	public void debug(Object msg) {
		debug(msg, null);
	}

	/**
	 * The message is converted with String.valueOf, so a null message is passed as the text
	 * "null". Only the message text reaches the kernel logger, and the throwable is handed only to
	 * doLog.
	 */
	public void debug(Object msg, Throwable th) {
		if (m_logger != null) m_logger.Debug( String.valueOf(msg) );
		doLog("DEBUG", msg, th);
	}

	public void info(Object msg) {
		info(msg, null);
	}

	public void info(Object msg, Throwable th) {
		if (m_logger != null) m_logger.Info( String.valueOf(msg) );
		doLog("INFO", msg, th);
	}

	public void warn(Object msg) {
		warn(msg, null);
	}

	public void warn(Object msg, Throwable th) {
		if (m_logger != null) m_logger.Warn( String.valueOf(msg) );
		doLog("WARN",msg, th);
	}

	public void error(Object msg) {
		error(msg, null);
	}

	public void error(Object msg, Throwable th) {
		if (m_logger != null) m_logger.Error( String.valueOf(msg) );
		doLog("ERROR", msg, th);
		
	}

	public void severe(Object msg) {
		severe(msg, null);
	}

	/**
	 * The severe level maps onto the kernel logger's Fatal level.
	 */
	public void severe(Object msg, Throwable th) {
		if (m_logger != null) m_logger.Fatal( String.valueOf(msg) );
		doLog("SEVERE", msg, th);
	}
	
	private void doLog(String level, Object msg, Throwable th)
	{
		
	}
}
