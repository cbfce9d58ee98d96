package com.lansadex.remote.prc.content.transport.client;

/**
 * 
 * Thrown to indicate that one or more input values which are required are missing from the object
 * This exception is generated only in Content Management module.
 */
public class XPNullPointerException extends Exception
{

    /**
     * This is a checked exception, unrelated to java.lang.NullPointerException. The no-argument
     * form has a null message.
     */
    public XPNullPointerException()
    {
    }

    public XPNullPointerException(String message)
    {
        super(message);
    }

}
