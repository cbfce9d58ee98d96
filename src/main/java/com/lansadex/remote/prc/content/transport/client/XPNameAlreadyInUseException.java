package com.lansadex.remote.prc.content.transport.client;

/**
 * 
 * Thrown to indicate that an asset with the same name already exists in the folder
 * This exception is generated only in Content Management module. This exception is generated 
 * during creating, importing and copying an asset if an asset with same name already exists in the folder.
 *
 */
public class XPNameAlreadyInUseException extends Exception
{

    /**
     * This is a checked exception, so callers must catch or declare it. The no-argument
     * constructor leaves getMessage returning null.
     */
    public XPNameAlreadyInUseException()
    {
    }

    public XPNameAlreadyInUseException(String message)
    {
        super(message);
    }

}
