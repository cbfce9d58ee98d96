package com.lansadex.connectionpool.logging;

import java.io.Writer;

/**A adapter writer that writes formatted {@link java.lang.String String} data to
 * a {@link Logger Logger}.  Note that this class utilises a StringBuffer to
 * gather characters until a flush is called or the system dependant end of line
 * sequence is detected.  In addition, internally buffered streams are handled
 * without exception.
 * 
 * @see PrintWriter
 */
public class
LogWriter
extends Writer {
    
    private final Logger logger;
    
    private final StringBuffer buffer = new StringBuffer();
    
    /**
     * The terminal character is the last character of the line separator, for example '\n' for
     * "\r\n". Only that character ends a line; any other separator characters are trimmed when it
     * arrives.
     */
    private static final String separator = System.getProperty("line.separator");
    private static final char[] sequence = separator.toCharArray();
    private static final char terminal = sequence[sequence.length - 1];
    
    /**Constructs a LogWriter bound to the specified Logger.
     * 
     * @param logger the Logger instance to bind the writer to
     * @throws NullPointerException is the Logger instance is null
     */
    public LogWriter(Logger logger){
        // The field is assigned before the null check, but a null logger still makes the
        // constructor throw NullPointerException.
        this.logger = logger;
        if(logger == null) throw new NullPointerException();
    }
    
    /**Returns the Logger instance the writer is bound to.
     * 
     * @return the Logger instance the writer is bound to
     */
    public Logger
    getLogger() {
        return logger;
    }
    
    /**Inherited from Writer.
     */
    public void
    write(String str) {
        write(str.toCharArray(), 0, str.length());
    }
    
    /**Inherited from Writer.
     */
    public void
    write(String str, int off, int len) {
        write(str.toCharArray(), off, len);
    }
    
    /**Inherited from Writer.
     */
    public void
    write(char[] cbuf) {
        write(cbuf, 0, cbuf.length);
    }
    
    /**Inherited from Writer.
     */
    public synchronized void
    write(char[] cbuf, int off, int len) {
        // A negative length is rejected, and a zero length writes nothing.
        if(len < 0) throw new IllegalArgumentException("len < 0");
        while(len-- > 0){
            write(cbuf[off++]);
        }
    }
    
    /**Inherited from Writer.
     */
    public synchronized void
    write(int c) {
        char ch = (char)c;
        // When the terminal arrives, earlier separator characters left at the end of the buffer
        // are removed. For "\r\n", "abc\r" is logged as "abc". The terminal itself is never
        // buffered.
        if(ch == terminal){
            int i = sequence.length - 2;
            int pos = buffer.length() - 1;
            while(i >= 0 && pos >= 0){
                if(buffer.charAt(pos) == sequence[i]){
                    buffer.setLength(pos);
                }
                i--;
                pos--;
            }
            logger.trace(buffer.toString());
            buffer.setLength(0);
        }
        else{
            buffer.append(ch);
        }
    }
    
    /**Inherited from Writer.  If any characters appended to the internal
     * buffer do not terminate with the encoded system dependant line separator,
     * a line sepator will be added and the contents logged using the Logger
     * instance the LogWriter is bound to.
     */
    public synchronized void
    flush() {
        // A non-empty partial line is forced out as its own trace message. An empty buffer logs
        // nothing.
        if(buffer.length() > 0) write(terminal);
    }
    
    /**This method has no effect on the writer.
     */
    public void
    close() {}
}
