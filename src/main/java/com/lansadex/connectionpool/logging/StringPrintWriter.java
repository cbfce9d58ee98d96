package com.lansadex.connectionpool.logging;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;

/** A subclass of PrintWriter.  This class exposes the internal StringWriter
 * of the super class and provides an additional method for printing stack
 * traces without the headline error message.
 * 
 * @see java.io.PrintWriter PrintWriter
 */
public class
StringPrintWriter
extends PrintWriter {
    
    /**Default constructor.
     */
    public StringPrintWriter(){
        // 256 is only the starting capacity of the StringWriter, which grows as needed.
        super(new StringWriter(256));
    }

    /**Extracts the content of the internal String Writer and returns it.
     * 
     * @return the content of the internal String Writer
     */
    public String
    toString() {
        // Flushing first ensures that characters still held by the PrintWriter are included. out
        // is the StringWriter passed to super.
        flush();
        return out.toString();
    }
    
    /**Prints the stacktrace of a throwable to the PrintWriter without
     * the headline error message.
     * 
     * @param exception the exception to print
     */
    public void
    printHeadlessStackTrace(Throwable exception) {
        // The full trace is rendered into a byte buffer with the default charset, then read back
        // line by line so that the first (headline) line can be dropped.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintWriter outw = new PrintWriter(out);
            exception.printStackTrace(outw);
            outw.flush();
            ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String first = reader.readLine();
            // An empty trace prints nothing.
            if(first == null) return;
            String next = reader.readLine();
            // A one-line trace has no frames to keep, so its single line is printed rather than
            // producing no output.
            if(next == null) println(first);
            while(next != null){
                println(next);
                next = reader.readLine();
            }
        } 
        catch (IOException x) {}
    }
}
