package com.lansadex.openkernel.exceptions;

import java.sql.SQLException;

/**
 * A config store or configuration data problem: a missing folder, an unreadable file, a value of the wrong form.
 */
public class OKConfigException extends OKException
{
    public OKConfigException(String message)
    {
        super(message);
    }

    public OKConfigException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public OKConfigException(SQLException cause)
    {
        super(cause.getMessage(), cause);
    }
}
