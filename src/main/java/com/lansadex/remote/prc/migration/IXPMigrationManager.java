package com.lansadex.remote.prc.migration;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;

/**
 * Interface for migrating configuration from one Lansadex installation to another
 */
public interface IXPMigrationManager 
{
	/**
	 * Migrates configuration covered by the given package.
	 *
	 * @param fileName path to the package file
	 * 
	 * @throws NullPointerException if a required argument is missing
	 * @throws IllegalArgumentException an argument is illegal
	 * @throws InvalidFormatException the input format is invalid
	 * @throws MigrationSecurityException the operation was denied for security reasons
	 * @throws ObjectNotFoundException an object reference was dangling, i.e. refers to an object that does not exist.
	 * @throws IllegalStateException an operation can not be executed under the current system state
	 * @throws MigrationWebServiceException import does not match the expectation of the target installation web service.
	 * @throws MigrationException general migration failure
	 * @throws RemoteException the service method declared to throw 
	 * 
	 */
	void importPackage(String fileName) throws 
		XPNullPointerException,
		XPIllegalArgumentException,
		XPInvalidFormatException,
		XPMigrationSecurityException,
		XPObjectNotFoundException,
		XPIllegalStateException,
		XPMigrationWebServiceException,
		XPMigrationException, 
		XPRemoteException;
	
	/**
	 * Migrates configuration covered by the given package.
	 * 
	 * @param fileName path to the package file
	 * @param overwriteObjects - if true, update existing objects with the same GUID. If false, keep them unchanged.
	 * @throws NullPointerException if a required argument is missing
	 * @throws IllegalArgumentException an argument is illegal
	 * @throws InvalidFormatException the input format is invalid
	 * @throws MigrationSecurityException the operation was denied for security reasons
	 * @throws ObjectNotFoundException an object reference was dangling, i.e. refers to an object that does not exist.
	 * @throws IllegalStateException an operation can not be executed under the current system state
	 * @throws MigrationWebServiceException import does not match the expectation of the target installation web service.
	 * @throws MigrationException general migration failure
	 * @throws RemoteException the service method declared to throw 
	 */
	void importPackage(String fileName, boolean overwriteObjects) throws 
		XPNullPointerException,
		XPIllegalArgumentException,
		XPInvalidFormatException,
		XPMigrationSecurityException,
		XPObjectNotFoundException,
		XPIllegalStateException,
		XPMigrationWebServiceException,
		XPMigrationException, 
		XPRemoteException;
	
	/**
	 * Migrates configuration covered by the given package.
	 * 
	 * @param fileName path to the package file
	 * @param overwriteObjects - if true, update existing objects with the same GUID. If false, keep them unchanged.
	 * @param overwriteServers - if true, update existing servers. If false, keep them unchanged.
	 *                           For existing servers, the update has an effect only for remote object store
	 *                           settings, which can be overwritten only if there are no managed objects 
	 *                           currently in this object store.
	 * @param importACLs - if true, import ACLs specified in the package. It is recommended to migrate ACLs when 
	 *                     migrating with the overwriteObjects option on. If false, the package ACLs will not be
	 *                     imported, which can result in inconsistent security setting between the target-side data
	 *                     and the target-side ACLs.
	 * @throws NullPointerException if a required argument is missing
	 * @throws IllegalArgumentException an argument is illegal
	 * @throws InvalidFormatException the input format is invalid
	 * @throws MigrationSecurityException the operation was denied for security reasons
	 * @throws ObjectNotFoundException an object reference was dangling, i.e. refers to an object that does not exist.
	 * @throws IllegalStateException an operation can not be executed under the current system state
	 * @throws MigrationWebServiceException import does not match the expectation of the target installation web service.
	 * @throws MigrationException general migration failure
	 * @throws RemoteException the service methd throws exception
	 */
	void importPackage(String fileName, boolean overwriteObjects, boolean overwriteServers, boolean importACLs) throws 
		XPNullPointerException,
		XPIllegalArgumentException,
		XPInvalidFormatException,
		XPMigrationSecurityException,
		XPObjectNotFoundException,
		XPIllegalStateException,
		XPMigrationWebServiceException,
		XPMigrationException, 
		XPRemoteException;

	/**
	 * Migrates configuration covered by the given package.
	 * 
	 * @param inStream an input stream from which the package can be read
	 * @throws NullPointerException if a required argument is missing
	 * @throws IllegalArgumentException an argument is illegal
	 * @throws InvalidFormatException the input format is invalid
	 * @throws MigrationSecurityException the operation was denied for security reasons
	 * @throws ObjectNotFoundException an object reference was dangling, i.e. refers to an object that does not exist.
	 * @throws IllegalStateException an operation can not be executed under the current system state
	 * @throws MigrationWebServiceException import does not match the expectation of the target installation web service.
	 * @throws MigrationException general migration failure
	 * @throws RemoteException the service method declared to throw 
	 */
	void importPackage(XPInputStream inStream) throws 
		XPNullPointerException,
		XPIllegalArgumentException,
		XPInvalidFormatException,
		XPMigrationSecurityException,
		XPObjectNotFoundException,
		XPIllegalStateException,
		XPMigrationWebServiceException,
		XPMigrationException, 
		XPRemoteException;

	/**
	 * Migrates configuration covered by the given package.
	 * 
	 * @param inStream an input stream from which the package can be read
	 * @param overwriteObjects - if true, update existing objects with the same GUID. If false, keep them unchanged.
	 * @throws NullPointerException if a required argument is missing
	 * @throws IllegalArgumentException an argument is illegal
	 * @throws InvalidFormatException the input format is invalid
	 * @throws MigrationSecurityException the operation was denied for security reasons
	 * @throws ObjectNotFoundException an object reference was dangling, i.e. refers to an object that does not exist.
	 * @throws IllegalStateException an operation can not be executed under the current system state
	 * @throws MigrationWebServiceException import does not match the expectation of the target installation web service.
	 * @throws MigrationException general migration failure
	 * @throws RemoteException the service methd throws exception
	 */
	void importPackage(XPInputStream inStream, boolean overwriteObjects) throws 
		XPNullPointerException,
		XPIllegalArgumentException,
		XPInvalidFormatException,
		XPMigrationSecurityException,
		XPObjectNotFoundException,
		XPIllegalStateException,
		XPMigrationWebServiceException,
		XPMigrationException, 
		XPRemoteException;
	
	/**
	 * Migrates configuration covered by the given package.
	 * 
	 * @param inStream an input stream from which the package can be read
	 * @param overwriteObjects - if true, update existing objects with the same GUID. If false, keep them unchanged.
	 * @param overwriteServers - if true, update existing servers. if false, keep them unchanged.
	 *                           For existing servers, the update has an effect only for remote object store
	 *                           settings, which can be overwritten only if there are no managed objects 
	 *                           currently in this object store.
	 * @param importACLs - if true, import ACLs specified in the package. It is recommended to migrate ACLs when
	 *                     migrating with the overwriteObjects option on. If false, the package ACLs will not be
	 *                     imported, which can result in inconsistent security setting between the target-side data
	 *                     and the target-side ACLs.
	 * @throws NullPointerException if a required argument is missing
	 * @throws IllegalArgumentException an argument is illegal
	 * @throws InvalidFormatException the input format is invalid
	 * @throws MigrationSecurityException the operation was denied for security reasons
	 * @throws ObjectNotFoundException an object reference was dangling, i.e. refers to an object that does not exist.
	 * @throws IllegalStateException an operation can not be executed under the current system state
	 * @throws MigrationWebServiceException import does not match the expectation of the target installation web service.
	 * @throws MigrationException general migration failure
	 * @throws RemoteException the service throws exception
	 */
	void importPackage(XPInputStream inStream, boolean overwriteObjects, boolean overwriteServers, boolean importACLs) throws 
		XPNullPointerException,
		XPIllegalArgumentException,
		XPInvalidFormatException,
		XPMigrationSecurityException,
		XPObjectNotFoundException,
		XPIllegalStateException,
		XPMigrationWebServiceException,
		XPMigrationException,
		XPRemoteException;
}
