/*
 * An exception type extending XPContentException whose four constructors only pass an optional
 * message and cause on to the matching superclass constructor.
 */
package com.lansadex.remote.prc.content;

public class XPNameAlreadyInUseException extends XPContentException
{
    public XPNameAlreadyInUseException()
    {
        super();
    }
    
    public XPNameAlreadyInUseException(String message)
    {
        super(message);
    }

    public XPNameAlreadyInUseException(String message, Throwable cause)
    {
        super(message, cause);
    }
    
    public XPNameAlreadyInUseException(Throwable cause)
    {
        super(cause);
    }
}
