package com.lansadex.openkernel.exceptions;

/**
 * A configuration source (a folder or one of its files) that cannot be read.
 */
public class OKConfigProviderReadException extends OKConfigException
{
    public OKConfigProviderReadException(String message)
    {
        super(message);
    }

    public OKConfigProviderReadException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
