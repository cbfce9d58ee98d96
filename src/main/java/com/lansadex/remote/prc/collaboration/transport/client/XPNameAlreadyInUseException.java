/*
 * Checked exception carrying an optional message; the no-argument constructor leaves getMessage()
 * null.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPNameAlreadyInUseException extends Exception {
    public XPNameAlreadyInUseException() { }
    
    public XPNameAlreadyInUseException(String message)
    {
        super(message);
    }
}
