package com.lansadex.openkernel.exceptions;

/**
 * Root of the OpenKernel exceptions. Unchecked: callers throw and catch them without declaring them.
 */
public class OKException extends RuntimeException
{
    public OKException(String message)
    {
        super(message);
    }

    public OKException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
