/*
 * Client-side contract for the remote package import that XPMigrationManager calls with the
 * session login token, the wrapped package and three import flags. It declares transport client
 * and remote-access exceptions, which XPProceduralExceptionTranslationPolicy converts.
 */
package com.lansadex.remote.prc.migration.transport.client;

import com.lansadex.remote.rat.XPBinaryContainer;
import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;

public interface IXPPortalMigrationProcedures {
	
    public void importPackage(String loginToken, XPBinaryContainer data,
    							boolean overwriteObjects, boolean overwriteServers, boolean importACLs
    							)
		throws XPNullPointerException, XPIllegalArgumentException,
	  	       XPInvalidFormatException, XPMigrationSecurityException, XPObjectNotFoundException,
	  	       XPIllegalStateException, XPMigrationException,
	  	       XPMigrationWebServiceException, XPTransportException, XPUndeclaredBackEndException;
}
