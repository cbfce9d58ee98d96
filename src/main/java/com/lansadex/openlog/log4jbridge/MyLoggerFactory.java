/*
 * log4j calls this to create each new logger as a MyLogger.
 */
package com.lansadex.openlog.log4jbridge;

import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggerFactory;

public class MyLoggerFactory implements LoggerFactory {
    public Logger makeNewLoggerInstance(String name) {
        return new MyLogger(name);
    }
}
