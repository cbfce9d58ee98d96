/*
 * Checked exception extending Exception, not NullPointerException, so callers must declare or
 * catch it.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPNullPointerException extends Exception {
    public XPNullPointerException() { }
    
    public XPNullPointerException(String message)
    {
        super(message);
    }
}
