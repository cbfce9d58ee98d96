package com.lansadex.remote.prc.content.transport.client;

/**
 * Thrown to indicate that the user does not have correct permissions to perform the intended action.
 * This exception is generated only in Content Management module.
 *
 */
public class XPContentSecurityException extends Exception
{
    /**
     * This is a checked exception, so callers must catch or declare it. The no-argument form
     * leaves the message null.
     */
    public XPContentSecurityException()
    {
    }

    public XPContentSecurityException(String message)
    {
        super(message);
    }

}
