package com.lansadex.remote.prc.content.transport.client;

/**
 * Thrown to indicate that a method has been invoked at an illegal or inappropriate time
 * This exception is generated only in Content Management module.
 * 
 */
public class XPIllegalStateException extends Exception
{

    /**
     * Checked, so callers must catch or declare it. Without arguments the message is null.
     */
    public XPIllegalStateException()
    {
    }

    public XPIllegalStateException(String message)
    {
        super(message);
    }

}
