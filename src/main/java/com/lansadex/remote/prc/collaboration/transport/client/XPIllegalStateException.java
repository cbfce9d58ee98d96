/*
 * Checked exception carrying an optional message; the no-argument constructor leaves getMessage()
 * null.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPIllegalStateException extends Exception {
    public XPIllegalStateException() { }
    
    public XPIllegalStateException(String message)
    {
        super(message);
    }
}
