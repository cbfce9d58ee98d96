/*
 * Checked exception carrying an optional message; the no-argument constructor leaves getMessage()
 * null.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPIllegalArgumentException extends Exception {
    public XPIllegalArgumentException() { }
    
    public XPIllegalArgumentException(String message)
    {
        super(message);
    }
}
