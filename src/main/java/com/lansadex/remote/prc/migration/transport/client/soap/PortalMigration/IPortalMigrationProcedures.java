/*
 * Remote port interface that the SOAP binding stub implements for the import. It mirrors
 * IXPPortalMigrationProcedures but takes the SOAP BinaryContainer and declares the SOAP-side
 * exception classes plus RemoteException.
 */
package com.lansadex.remote.prc.migration.transport.client.soap.PortalMigration;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IPortalMigrationProcedures extends Remote {
    public void importPackage(java.lang.String loginToken,
								BinaryContainer data,
								boolean overwriteObjects,
								boolean overwriteServers,
								boolean importACLs)
							throws RemoteException, UndeclaredBackEndException,
									IllegalStateException, TransportException,
									ObjectNotFoundException, IllegalArgumentException,
									MigrationSecurityException, NullPointerException,
									MigrationException, InvalidFormatException,
									MigrationWebServiceException;
}
