/*
 * Holds an OpenLog message in a log4j event so it can pass through appenders to the pattern
 * converter, which reads it back.
 */
package com.lansadex.openlog.log4jbridge;

import com.lansadex.openlog.receiver.OpenLogMessage;

import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;

public class MyLoggingEvent extends LoggingEvent {
    private OpenLogMessage m_message;

    public MyLoggingEvent(MyLogger logger, OpenLogMessage message) {
        // Placeholder class name and text with ERROR level; appender thresholds and filters see
        // ERROR.
        super("Dummy.FQCN", logger, Level.ERROR, "Dummy Message", null);
        m_message = message;
    }

    public OpenLogMessage getOpenLogMessage() {
        return m_message;
    }
}
