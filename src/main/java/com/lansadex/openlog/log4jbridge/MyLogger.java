/*
 * Loggers fetched through getInstance or getLoggerByID are requested from log4j with the shared
 * MyLoggerFactory. Log wraps a message in a MyLoggingEvent and hands it to callAppenders.
 */
package com.lansadex.openlog.log4jbridge;

import com.lansadex.openlog.receiver.OpenLogMessage;

import org.apache.log4j.Appender;
import org.apache.log4j.Category;
import org.apache.log4j.Logger;

/*
 * Logger that passes OpenLog messages straight to its appenders.
 */
public class MyLogger extends org.apache.log4j.Logger {
    private final static MyLoggerFactory m_myFactory = new MyLoggerFactory();
    /**
     * Set once any appender is added and never cleared by this class.
     */
    private boolean m_appendersAdded = false;

    public MyLogger(String name) {
        super(name);
    }

    public void addAppender(Appender a) {
        super.addAppender(a);
        m_appendersAdded = true;
    }

    public boolean hasAppenders() {
        return m_appendersAdded;
    }

    public static Category getInstance(String name) {
        return Logger.getLogger(name, m_myFactory);
    }

    public static Logger getLoggerByID(String id) {
        return Logger.getLogger(id, m_myFactory);
    }

    /**
     * Log OpenLogMessage message
     *
     * @param message OpenLogMessage message
     */
    public void Log(OpenLogMessage message) {
        MyLoggingEvent logEvent = new MyLoggingEvent(this, message);
        // callAppenders runs no level check, so the message reaches this logger's appenders, and
        // its parents' if additivity allows, whatever the logger's level.
        this.callAppenders(logEvent);
    }
}
