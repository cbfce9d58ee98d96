package com.lansadex.remote.prc.migration;

import java.io.InputStream;
import java.rmi.RemoteException;

/**
 * Java-facing form of IXPMigrationManager. It has the same six overloads, but takes
 * java.io.InputStream and declares the checked Migration exceptions and RemoteException instead of
 * the XP types. Arguments are either a package file path or an open stream, plus up to three
 * flags. The shorter overloads leave the missing flags to the defaults given in their docs. The
 * one-argument forms overwrite objects, update servers and skip ACLs. The two-argument forms
 * update servers and skip ACLs. In MigrationManagerWrapper, a null or illegal argument and an
 * unsuitable system state surface as the unchecked NullPointerException, IllegalArgumentException
 * and IllegalStateException. They are not listed below. Translated exceptions keep only the
 * message of the underlying XP exception, not its cause. Adding or changing an overload here needs
 * the matching change in IXPMigrationManager and in the wrapper's exception mapping.
 */
public interface IMigrationManager {

	/**
	 * Migrates configuration covered by the given package.
	 * Uses defaults -
	 * update existing obejcts, update servers, do not import ACLs
	 * 
	 * @param fileName path to the package file
	 * 
	 * @throws InvalidFormatException the input format is invalid
	 * @throws MigrationSecurityException the operation was denied for security reasons
	 * @throws ObjectNotFoundException an object reference was dangling, i.e. refers to an object that does not exist.
	 * @throws MigrationWebServiceException import does not match the expectation of the target installation web service.
	 * @throws MigrationException general migration failure
	 * @throws RemoteException the service method declared to throw 
	 */
	void importPackage(String fileName) throws InvalidFormatException,
			MigrationSecurityException, ObjectNotFoundException,
			MigrationWebServiceException, MigrationException, RemoteException;

	/**
	 * Migrates configuration covered by the given package.
	 * Uses defaults - 
	 * update servers, do not import ACLs
	 * 
	 * 
	 * @param fileName path to the package file
	 * @param overwriteObjects - if true, update existing objects with the same GUID. If false, keep them unchanged.
	 * @throws InvalidFormatException the input format is invalid
	 * @throws MigrationSecurityException the operation was denied for security reasons
	 * @throws ObjectNotFoundException an object reference was dangling, i.e. refers to an object that does not exist.
	 * @throws MigrationWebServiceException import does not match the expectation of the target installation web service.
	 * @throws MigrationException general migration failure
	 * @throws RemoteException the service method declared to throw 
	 */
	void importPackage(String fileName, boolean overwriteObjects)
			throws InvalidFormatException, MigrationSecurityException,
			ObjectNotFoundException, MigrationWebServiceException,
			MigrationException, RemoteException;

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
	 * @throws InvalidFormatException
	 * @throws MigrationSecurityException
	 * @throws ObjectNotFoundException
	 * @throws MigrationWebServiceException
	 * @throws MigrationException
	 * @throws RemoteException the service methd throws exception
	 */
	void importPackage(String fileName, boolean overwriteObjects,
			boolean overwriteServers, boolean importACLs)
			throws InvalidFormatException, MigrationSecurityException,
			ObjectNotFoundException, MigrationWebServiceException,
			MigrationException, RemoteException;

	/**
	 * Migrates configuration covered by the given package.
	 * Uses defaults -
	 * update existing obejcts, update servers, do not import ACLs
	 * 
	 * @param inStream an input stream from which the package can be read
	 * @throws InvalidFormatException the input format is invalid
	 * @throws MigrationSecurityException the operation was denied for security reasons
	 * @throws ObjectNotFoundException an object reference was dangling, i.e. refers to an object that does not exist.
	 * @throws MigrationWebServiceException import does not match the expectation of the target installation web service.
	 * @throws MigrationException general migration failure
	 * @throws RemoteException the service method declared to throw 
	 */

	void importPackage(InputStream inStream) throws InvalidFormatException,
			MigrationSecurityException, ObjectNotFoundException,
			MigrationWebServiceException, MigrationException, RemoteException;

	/**
	 * Migrates configuration covered by the given package.
	 * 
	 * @param inStream an input stream from which the package can be read
	 * @param overwriteObjects - if true, update existing objects with the same GUID. If false, keep them unchanged.
	 * @throws InvalidFormatException the input format is invalid
	 * @throws MigrationSecurityException the operation was denied for security reasons
	 * @throws ObjectNotFoundException an object reference was dangling, i.e. refers to an object that does not exist.
	 * @throws MigrationWebServiceException import does not match the expectation of the target installation web service.
	 * @throws MigrationException general migration failure
	 * @throws RemoteException the service method declared to throw
	 */
	void importPackage(InputStream inStream, boolean overwriteObjects)
			throws InvalidFormatException, MigrationSecurityException,
			ObjectNotFoundException, MigrationWebServiceException,
			MigrationException, RemoteException;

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
	 * @throws InvalidFormatException the input format is invalid
	 * @throws MigrationSecurityException the operation was denied for security reasons
	 * @throws ObjectNotFoundException an object reference was dangling, i.e. refers to an object that does not exist.
	 * @throws MigrationWebServiceException import does not match the expectation of the target installation web service.
	 * @throws MigrationException general migration failure
	 * @throws RemoteException the service throws exception
	 */
	void importPackage(InputStream inStream, boolean overwriteObjects,
			boolean overwriteServers, boolean importACLs)
			throws InvalidFormatException, MigrationSecurityException,
			ObjectNotFoundException, MigrationWebServiceException,
			MigrationException, RemoteException;

}
