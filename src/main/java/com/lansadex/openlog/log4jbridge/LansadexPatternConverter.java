/*
 * Turns a logging event that carries an OpenLog message into one text record: seven header fields,
 * each followed by a tab, then the message body, then an end marker and a line ending. convert
 * casts the event to MyLoggingEvent and takes its message, and serializeMessage builds the record
 * from it.
 */
package com.lansadex.openlog.log4jbridge;

import com.lansadex.openlog.receiver.OpenLogMessage;

import org.apache.log4j.helpers.FormattingInfo;
import org.apache.log4j.helpers.PatternConverter;
import org.apache.log4j.spi.LoggingEvent;

class LansadexPatternConverter extends PatternConverter {
    private final static String MESSAGE_PARTS_DELIMITTER = "\t";
    private final static String MESSAGE_END_TOKEN = " <ptLogMsgEnd>";
    /**
     * Only CRLF or LF is accepted from the system property; any other value, or an error while
     * reading it, gives CRLF.
     */
    private final static String SYSTEM_LINE_ENDING = getSystemLineEnding();
    private final static String MESSAGE_END_TOKEN_LINE_ENDING =
        new StringBuffer().append(MESSAGE_END_TOKEN).append(SYSTEM_LINE_ENDING).toString();
    /**
     * Written in place of each end marker found inside a message body, so the only plain end
     * marker is the one that closes the record.
     */
    private final static String MESSAGE_END_TOKEN_ESCAPED = " <<ptLogMsgEnd>>";

    private static String getSystemLineEnding() {
        try {
            String s = System.getProperty("line.separator");
            if ("\r\n".equals(s) || "\n".equals(s))
                return s;
            return "\r\n";
        } catch (Throwable e) {
            return "\r\n";
        }
    }

    LansadexPatternConverter(FormattingInfo formattingInfo) {
        super(formattingInfo);
    }

    /**
     * Derived pattern converters must override this method in order
     * to convert conversion specifiers in the correct way.
     *
     * @param event
     */
    public String convert(LoggingEvent event) {
        MyLoggingEvent myEvent = null;
        try {
            // If the event is not a MyLoggingEvent, the cast throws, the trace is printed and
            // myEvent stays null; a null event also ends up here.
            myEvent = (MyLoggingEvent) event;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == myEvent)
            return "ALI Logger: Internal Logic Error.";
        OpenLogMessage message = myEvent.getOpenLogMessage();

        return serializeMessage(message);
    }

    private static String serializeMessage(OpenLogMessage msg) {
        StringBuffer buffer = new StringBuffer(512);
        buffer.append(new StringBuffer().append(msg.GetDate()).append(MESSAGE_PARTS_DELIMITTER).toString());
        buffer.append(new StringBuffer().append(msg.GetTime()).append(MESSAGE_PARTS_DELIMITTER).toString());
        buffer.append(new StringBuffer().append(msg.GetLevel()).append(MESSAGE_PARTS_DELIMITTER).toString());
        buffer.append(new StringBuffer().append(msg.GetComponent()).append(MESSAGE_PARTS_DELIMITTER).toString());
        buffer.append(new StringBuffer().append(msg.GetServer()).append(MESSAGE_PARTS_DELIMITTER).toString());
        buffer.append(new StringBuffer().append(msg.GetThreadName()).append(MESSAGE_PARTS_DELIMITTER).toString());
        buffer.append(new StringBuffer().append(msg.GetLocation()).append(MESSAGE_PARTS_DELIMITTER).toString());

        String messageBody = msg.GetMessage();
        // For example, a body of "a <ptLogMsgEnd> b" becomes "a <<ptLogMsgEnd>> b". The marker
        // contains no regex metacharacters, so it matches literally.
        messageBody = messageBody.replaceAll(MESSAGE_END_TOKEN, MESSAGE_END_TOKEN_ESCAPED);
        buffer.append(messageBody);

        buffer.append(MESSAGE_END_TOKEN_LINE_ENDING);
        String serializedMessage = buffer.toString();
        return serializedMessage;
    }

}
