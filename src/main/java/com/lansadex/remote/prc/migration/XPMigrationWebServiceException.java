package com.lansadex.remote.prc.migration;

/**
*
* This class defines a migration web service exception.
*
*/
public class XPMigrationWebServiceException extends XPMigrationException
{
	/**
	 * Public web service failure, built by the translation policy from the transport exception of
	 * the same name.
	 */
	public XPMigrationWebServiceException()
	{
	}
	public XPMigrationWebServiceException(String message)
	{
		super(message);
	}
}
