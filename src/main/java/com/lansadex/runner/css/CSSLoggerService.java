/*
 * Supplies logger implementations for the security framework's LoggerService contract through a
 * single, lazily created instance with debug enabled. It creates one CSSLoggerSpi per logger name
 * on first request and caches it in a map that later calls share.
 */
package com.lansadex.runner.css;

import com.bea.common.logger.service.LoggerInitializationException;
import com.bea.common.logger.service.LoggerNotFoundException;
import com.bea.common.logger.service.LoggerService;
import com.bea.common.logger.spi.LoggerSpi;

import java.util.HashMap;

public class CSSLoggerService implements LoggerService {

	
	HashMap<String, LoggerSpi> loggers = null;
	boolean debugEnabled = true;
	
	static CSSLoggerService instance = null;
	
	/**
	 * Creates the shared instance on the first call, and later calls return that same object.
	 */
	public static LoggerService getInstance() 
	{
		if (instance == null) 
		{
			instance = new CSSLoggerService(true);
		}
		
		return instance;
		
	}
	
	private CSSLoggerService(boolean debugEnabled) 
	{
		this.loggers = new HashMap<String, LoggerSpi>();
		this.debugEnabled = debugEnabled;
	}
	
	
    /**
     * A name not yet in the map gets a new CSSLoggerSpi stored under that name, so later calls
     * with the same name return the cached object.
     */
    public LoggerSpi getLogger(String loggerName) 
    	throws LoggerInitializationException, LoggerNotFoundException {

        LoggerSpi logger = loggers.get(loggerName);
        
        if (logger == null) {
        	try {
        		logger = new CSSLoggerSpi(loggerName, debugEnabled);
        	} catch ( Exception ex) {
        		System.out.println( "Error during creation of TestLoggerSpi:" + ex.getMessage());
        		ex.printStackTrace();
        	}
        	System.out.println("Done making TestLoggerSpi");
            loggers.put(loggerName,logger);
        }
        
        
        
        return logger;
    }
	
	
}
