/*
 * Checked exception carrying an optional message; the no-argument constructor leaves getMessage()
 * null.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPEncodedMultipleException extends Exception{
	public XPEncodedMultipleException() { }
    
    public XPEncodedMultipleException(String message)
    {
        super(message);
    }
}
