package com.lansadex.remote.prc.migration;

/**
*
* This class defines a migration security exception.
*
*/
public class XPMigrationSecurityException extends XPMigrationException
{
    /**
     * Public security failure, built by the translation policy from the transport exception of the
     * same name.
     */
    public XPMigrationSecurityException()
    {
    }
    public XPMigrationSecurityException(String message)
    {
    	super(message);
    }
}
