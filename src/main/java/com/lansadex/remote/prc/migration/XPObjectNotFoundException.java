package com.lansadex.remote.prc.migration;

/**
*
* This class defines a migration object not found exception.
*
*/
public class XPObjectNotFoundException extends XPMigrationException
{
    /**
     * Public missing-object failure, built by the translation policy from the transport exception
     * of the same name.
     */
    public XPObjectNotFoundException()
    {
    }
    public XPObjectNotFoundException(String message)
    {
    	super(message);
    }
}
