package com.lansadex.connectionpool.logging;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**A Logger implementation that writes data to an internal PrintWriter.
 */
public class
OutputLogger
implements Logger, Serializable {
    
    /**
     * The levels are ordered. A logger set to level N writes every message whose level value is N
     * or lower. OFF (0) writes nothing, because even fatal requires a level of at least 1.
     */
    public static final int OFF   = 0;
    public static final int FATAL = 1;
    public static final int ERROR = 2;
    public static final int WARN  = 3;
    public static final int INFO  = 4;
    public static final int DEBUG = 5;
    public static final int TRACE = 6;
    
    private static final String separator = System.getProperty("line.separator");
    /**
     * Timestamps show month, day and time to the second, with no year.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
    
    private final PrintWriter writer;
    private final int level;
    
    /**Constructs an OutputLogger with a TRACE logging level using standard out.
     */
    public OutputLogger(){
        this(System.out, TRACE);
    }
    
    /**Constructs an OutputLogger with a TRACE logging level using the supplied
     * OutputStream.
     * 
     * @param stream the OutputStream to output data too
     */
    public OutputLogger(OutputStream stream){
        this(stream, TRACE);
    } 
    
    /**Constructs an OutputLogger using the supplied OutputStream and logging
     * level.
     * 
     * @param stream the OutputStream to output data too
     * @param level the logging level to use
     */
    public OutputLogger(OutputStream stream, int level){
        // Autoflush only flushes on println, which is why log() also flushes explicitly.
        this(new PrintWriter(new OutputStreamWriter(stream), true), level);
    }
    
    /**Constructs an OutputLogger with a TRACE logging level using the supplied
     * PrintWriter.
     * 
     * @param writer the PrintWriter to output data too
     */
    public OutputLogger(PrintWriter writer){
        this(writer, TRACE);
    }
    
    /**Constructs an OutputLogger using the supplied PrintWriter and logging
     * level.
     * 
     * @param writer the PrintWriter to output data too
     * @param level the logging level to use
     */
    public OutputLogger(PrintWriter writer, int level){
        // Neither argument is checked. A level above TRACE enables everything, and a level below
        // FATAL disables everything.
        this.writer = writer;
        this.level = level;
    }
    
    /**Inherited from Logger. Returns true if the DEBUG or TRACE logging level
     * is enabled.
     */
    public boolean 
    isDebugEnabled() {
        return level >= DEBUG;
    }
    /**Inherited from Logger. Returns true if the ERROR logging level
     * is enabled.
     */
    public boolean
    isErrorEnabled() {
        return level >= ERROR;
    }
    
    /**Inherited from Logger. Returns true if the FATAL logging level
     * is enabled.
     */
    public boolean 
    isFatalEnabled() {
        return level >= FATAL;
    }
    
    /**Inherited from Logger. Returns true if the INFO logging level
     * is enabled.
     */
    public boolean 
    isInfoEnabled() {
        return level >= INFO;
    }
    
    /**Inherited from Logger. Returns true if the TRACE logging level
     * is enabled.
     */
    public boolean 
    isTraceEnabled() {
        return level >= TRACE;
    }
    
    /**Inherited from Logger. Returns true if the WARN logging level
     * is enabled.
     */
    public boolean 
    isWarnEnabled() {
        return level >= WARN;
    }
    
    /**Inherited from Logger.  The trace message is only written if the TRACE
     * logging level is enabled.
     */
    public void 
    trace(Object message) {
        if(level >= TRACE) log("TRACE", message, null);
    }
    
    /**Inherited from Logger.  The trace message is only written if the TRACE
     * logging level is enabled.
     */
    public void 
    trace(Object message, Throwable t) {
        if(level >= TRACE) log("TRACE", message, t);
    }
    
    /**Inherited from Logger.  The debug message is only logged if the DEBUG
     * logging level is enabled.
     */
    public void 
    debug(Object message) {
        if(level >= DEBUG) log("DEBUG", message, null);
    }
    
    /**Inherited from Logger.  The debug message is only logged if the DEBUG
     * logging level is enabled.
     */
    public void 
    debug(Object message, Throwable t) {
        if(level >= DEBUG) log("DEBUG", message, t);
    }
    
    /**Inherited from Logger.  The informational message is only logged if
     * the INFO logging level is enabled.
     */
    public void 
    info(Object message) {
        if(level >= INFO) log("INFO", message, null);
    }
    
    /**Inherited from Logger.  The informational message is only logged if
     * the INFO logging level is enabled.
     */
    public void 
    info(Object message, Throwable t) {
        if(level >= INFO) log("INFO", message, t);
    }
    
    /**Inherited from Logger.  The warning message is only logged if
     * the WARN logging level is enabled.
     */
    public void 
    warn(Object message) {
        if(level >= WARN) log("WARN", message, null);
    }
    
    /**Inherited from Logger.  The warning message is only logged if
     * the WARN logging level is enabled.
     */
    public void 
    warn(Object message, Throwable t) {
        if(level >= WARN) log("WARN", message, t);
    }
    
    /**Inherited from Logger.  The error message is only logged if
     * the ERROR logging level is enabled.
     */
    public void 
    error(Object message) {
        if(level >= ERROR) log("ERROR", message, null);
    }
    
    /**Inherited from Logger.  The error message is only logged if
     * the ERROR logging level is enabled.
     */
    public void 
    error(Object message, Throwable t) {
        if(level >= ERROR) log("ERROR", message, t);
    }
    
    /**Inherited from Logger.  The fatal error message is only logged if
     * the FATAL logging level is enabled.
     */
    public void 
    fatal(Object message) {
        if(level >= FATAL) log("FATAL", message, null);
    }
    
    /**Inherited from Logger.  The fatal error message is only logged if
     * the FATAL logging level is enabled.
     */
    public void 
    fatal(Object message, Throwable t) {
        if(level >= FATAL) log("FATAL", message, t);
    }
    
     /**
      * This is synchronized so that the pieces of one line from concurrent threads on the same
      * instance are not interleaved. Each line reads "MM-dd HH:mm:ss LEVEL [thread-name] text".
      */
     private synchronized void
    log(String level, Object message, Throwable t){
        // A null message becomes the text "null" here, but it is not printed when a throwable is
        // given.
        String text = String.valueOf(message);
        // One trailing separator is stripped so that println does not leave an empty line after
        // the message.
        if(text.endsWith(separator))
            text = text.substring(0, text.length() - separator.length());
        String stamp;
        synchronized(dateFormat){
            stamp = dateFormat.format(new Date());
        }
        writer.print(stamp);
        writer.print(' ');
        writer.print(level);
        writer.print(" [");
        writer.print(Thread.currentThread().getName());
        writer.print("] ");
        // With no throwable, only the text is printed. With a throwable and a null message, only
        // the stack trace is printed. Otherwise the text and ": " come first, and the trace's
        // first line follows on the same line.
        if(t == null)
            writer.println(text);
        else if(message == null)
            t.printStackTrace(writer);
        else{
            writer.print(text);
            writer.print(": ");
            t.printStackTrace(writer);
        }
        // print and printStackTrace do not trigger autoflush, and a supplied PrintWriter may not
        // autoflush at all.
        writer.flush();
    }
}
