package com.lansadex.openkernel.exceptions;

/**
 * A problem with the SQL text of the OpenKernel database layer.
 */
public class OKSQLException extends OKException
{
    public OKSQLException(String message)
    {
        super(message);
    }
}
