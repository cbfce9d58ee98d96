package com.lansadex.openkernel.exceptions;

/**
 * A database access problem of the OpenKernel database layer.
 */
public class OKDBException extends OKException
{
    public OKDBException(String message)
    {
        super(message);
    }
}
