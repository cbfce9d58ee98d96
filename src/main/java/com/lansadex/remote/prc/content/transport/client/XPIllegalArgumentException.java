package com.lansadex.remote.prc.content.transport.client;

/**
 * 
 * Thrown to indicate that one or more of the arguments passed to the method is invalid. 
 * This exception is generated in the modules Content Management and Import Export.
 * 
 */
public class XPIllegalArgumentException extends Exception
{

    /**
     * This is a checked exception, so callers must catch or declare it. The no-argument form has a
     * null message.
     */
    public XPIllegalArgumentException()
    {
    }

    public XPIllegalArgumentException(String message)
    {
        super(message);
    }

}
