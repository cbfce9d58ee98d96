/*
 * Checked exception carrying an optional message; the no-argument constructor leaves getMessage()
 * null.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPPermissionDeniedException extends Exception {
    public XPPermissionDeniedException() { }
    
    public XPPermissionDeniedException(String message)
    {
        super(message);
    }
}
