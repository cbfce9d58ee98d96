/*
 * Static factory for the migration procedures: each call builds a new stub adapter around the
 * standard URL under the given XPURL, so a null endpoint throws NullPointerException.
 */
package com.lansadex.remote.prc.migration.transport.client;

import com.lansadex.openfoundation.util.XPURL;
import com.lansadex.remote.prc.migration.transport.client.soap.PortalMigration.PortalMigrationAPIStubAdapter;

public class XPPortalMigrationProceduresFactory 
{
	private XPPortalMigrationProceduresFactory()
	{
	}
	
	public static IXPPortalMigrationProcedures getProcedures(XPURL endpointURL)
	{
		IXPPortalMigrationProcedures procedures = new PortalMigrationAPIStubAdapter(endpointURL.GetUnderlyingObject());

		return procedures;
	}
}
