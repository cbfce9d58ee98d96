package com.lansadex.openkernel.exceptions;

/**
 * A context, component or setting that the config store does not hold.
 */
public class OKConfigItemNotFoundException extends OKConfigException
{
    public OKConfigItemNotFoundException(String message)
    {
        super(message);
    }
}
