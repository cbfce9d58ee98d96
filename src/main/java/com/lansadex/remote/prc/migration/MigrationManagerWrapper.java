package com.lansadex.remote.prc.migration;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.PortalException;

import java.io.InputStream;
import java.rmi.RemoteException;

/**
 * Adapts an IXPMigrationManager to IMigrationManager. Every overload forwards its arguments
 * unchanged to the same-shaped XP method. It then maps each XP exception to its Java counterpart
 * by message, so both interfaces must keep matching overloads and exception lists.
 */
public class MigrationManagerWrapper implements IMigrationManager {

	private IXPMigrationManager wrappedInterface;

	/**
	 * The wrapped manager is stored without a null check. A null here fails with
	 * NullPointerException on the first import or toString.
	 */
	public MigrationManagerWrapper(IXPMigrationManager wrappedInterface) {
		this.wrappedInterface = wrappedInterface;
	}

	/**
	 * Returns the XP-typed manager, for callers that need the XP exceptions or the XPInputStream
	 * overloads directly.
	 */
	public Object getUnderlyingObject() {
		return wrappedInterface;
	}

	/**
	 * Delegates so that the wrapper prints the same as the manager it wraps.
	 */
	public String toString() {
		return wrappedInterface.toString();
	}

	/**
	 * Migrates configuration covered by the given package. Uses defaults -
	 * update existing obejcts, update servers, do not import ACLs
	 * 
	 * @param filePath
	 *            path to the package file
	 * 
	 * @throws InvalidFormatException
	 *             the input format is invalid
	 * @throws MigrationSecurityException
	 *             the operation was denied for security reasons
	 * @throws ObjectNotFoundException
	 *             an object reference was dangling, i.e. refers to an object
	 *             that does not exist.
	 * @throws MigrationWebServiceException
	 *             import does not match the expectation of the target
	 *             installation web service.
	 * @throws MigrationException
	 *             general migration failure
	 * @throws RemoteException
	 *             the service method declared to throw
	 */

	public void importPackage(String filePath) throws InvalidFormatException,
			MigrationSecurityException, ObjectNotFoundException,
			MigrationWebServiceException, MigrationException, RemoteException {
		// Java requires a subtype to be caught before its supertype, so reordering these clauses
		// can stop this compiling or send an exception to a different mapping. The same order is
		// repeated in every overload below and should be kept in step.
		try {
			String path = filePath;
			wrappedInterface.importPackage(path);
		} catch (XPNullPointerException nullException) {
			// The null, argument and state XP exceptions become the unchecked java.lang types,
			// which is why they are absent from the throws clause. Callers get them without being
			// told to catch them.
			throw new NullPointerException(nullException.GetMessage());
		} catch (XPIllegalArgumentException argumentException) {
			throw new IllegalArgumentException(argumentException.GetMessage());
		} catch (XPInvalidFormatException formatException) {
			// Each translated exception carries only the message text. The XP exception's stack
			// trace and inner exception are dropped.
			throw new InvalidFormatException(formatException.GetMessage());
		} catch (XPMigrationSecurityException securityException) {
			throw new MigrationSecurityException(securityException.GetMessage());
		} catch (XPObjectNotFoundException notFoundException) {
			throw new ObjectNotFoundException(notFoundException.GetMessage());
		} catch (XPIllegalStateException stateException) {
			throw new IllegalStateException(stateException.GetMessage());
		} catch (XPMigrationWebServiceException webServiceException) {
			throw new MigrationWebServiceException(webServiceException.GetMessage());
		} catch (XPMigrationException migrationException) {
			throw new MigrationException(migrationException.GetMessage());
		} catch (XPRemoteException remoteException) {
			// A failure that came from the portal is rethrown as a PortalException built around
			// the inner exception. Any other remote failure rethrows its inner exception as is.
			// That inner exception must therefore be a RemoteException, or the cast throws
			// ClassCastException instead.
			if (remoteException.isPortalException())
				throw new PortalException(remoteException.GetInnerException());
			else
				throw (RemoteException) remoteException.GetInnerException();
		}
	}

	/**
	 * Migrates configuration covered by the given package. Uses defaults -
	 * update servers, do not import ACLs
	 * 
	 * 
	 * @param filePath
	 *            path to the package file
	 * @param overwriteObjects
	 *            - if true, update existing objects with the same GUID. If
	 *            false, keep them unchanged.
	 * @throws InvalidFormatException
	 *             the input format is invalid
	 * @throws MigrationSecurityException
	 *             the operation was denied for security reasons
	 * @throws ObjectNotFoundException
	 *             an object reference was dangling, i.e. refers to an object
	 *             that does not exist.
	 * @throws MigrationWebServiceException
	 *             import does not match the expectation of the target
	 *             installation web service.
	 * @throws MigrationException
	 *             general migration failure
	 * @throws RemoteException
	 *             the service method declared to throw
	 */

	public void importPackage(String filePath, boolean overwriteObjects)
			throws InvalidFormatException, MigrationSecurityException,
			ObjectNotFoundException, MigrationWebServiceException,
			MigrationException, RemoteException {
		// Same forwarding and exception mapping as importPackage(String), with the overwrite flag
		// passed through.
		try {
			String path = filePath;
			boolean overwrite = overwriteObjects;
			wrappedInterface.importPackage(path, overwrite);
		} catch (XPNullPointerException nullException) {
			throw new NullPointerException(nullException.GetMessage());
		} catch (XPIllegalArgumentException argumentException) {
			throw new IllegalArgumentException(argumentException.GetMessage());
		} catch (XPInvalidFormatException formatException) {
			throw new InvalidFormatException(formatException.GetMessage());
		} catch (XPMigrationSecurityException securityException) {
			throw new MigrationSecurityException(securityException.GetMessage());
		} catch (XPObjectNotFoundException notFoundException) {
			throw new ObjectNotFoundException(notFoundException.GetMessage());
		} catch (XPIllegalStateException stateException) {
			throw new IllegalStateException(stateException.GetMessage());
		} catch (XPMigrationWebServiceException webServiceException) {
			throw new MigrationWebServiceException(webServiceException.GetMessage());
		} catch (XPMigrationException migrationException) {
			throw new MigrationException(migrationException.GetMessage());
		} catch (XPRemoteException remoteException) {
			if (remoteException.isPortalException())
				throw new PortalException(remoteException.GetInnerException());
			else
				throw (RemoteException) remoteException.GetInnerException();
		}
	}

	/**
	 * Migrates configuration covered by the given package.
	 * 
	 * @param filePath
	 *            path to the package file
	 * @param overwriteObjects
	 *            - if true, update existing objects with the same GUID. If
	 *            false, keep them unchanged.
	 * @param overwriteServers
	 *            - if true, update existing servers. If false, keep them
	 *            unchanged. For existing servers, the update has an effect only
	 *            for remote object store settings, which can be overwritten
	 *            only if there are no managed objects currently in this object
	 *            store.
	 * @param importACLs
	 *            - if true, import ACLs specified in the package. It is
	 *            recommended to migrate ACLs when migrating with the
	 *            overwriteObjects option on. If false, the package ACLs will
	 *            not be imported, which can result in inconsistent security
	 *            setting between the target-side data and the target-side ACLs.
	 * @throws InvalidFormatException
	 *             the input format is invalid
	 * @throws MigrationSecurityException
	 *             the operation was denied for security reasons
	 * @throws ObjectNotFoundException
	 *             an object reference was dangling, i.e. refers to an object
	 *             that does not exist.
	 * @throws MigrationWebServiceException
	 *             import does not match the expectation of the target
	 *             installation web service.
	 * @throws MigrationException
	 *             general migration failure
	 * @throws RemoteException
	 *             the service throws exception
	 */

	public void importPackage(String filePath, boolean overwriteObjects,
			boolean overwriteServers, boolean importACLs)
			throws InvalidFormatException, MigrationSecurityException,
			ObjectNotFoundException, MigrationWebServiceException,
			MigrationException, RemoteException {
		// Same forwarding and exception mapping as importPackage(String), with all three flags
		// passed through in declaration order.
		try {
			String path = filePath;
			boolean overwrite = overwriteObjects;
			boolean servers = overwriteServers;
			boolean acls = importACLs;
			wrappedInterface.importPackage(path, overwrite, servers, acls);
		} catch (XPNullPointerException nullException) {
			throw new NullPointerException(nullException.GetMessage());
		} catch (XPIllegalArgumentException argumentException) {
			throw new IllegalArgumentException(argumentException.GetMessage());
		} catch (XPInvalidFormatException formatException) {
			throw new InvalidFormatException(formatException.GetMessage());
		} catch (XPMigrationSecurityException securityException) {
			throw new MigrationSecurityException(securityException.GetMessage());
		} catch (XPObjectNotFoundException notFoundException) {
			throw new ObjectNotFoundException(notFoundException.GetMessage());
		} catch (XPIllegalStateException stateException) {
			throw new IllegalStateException(stateException.GetMessage());
		} catch (XPMigrationWebServiceException webServiceException) {
			throw new MigrationWebServiceException(webServiceException.GetMessage());
		} catch (XPMigrationException migrationException) {
			throw new MigrationException(migrationException.GetMessage());
		} catch (XPRemoteException remoteException) {
			if (remoteException.isPortalException())
				throw new PortalException(remoteException.GetInnerException());
			else
				throw (RemoteException) remoteException.GetInnerException();
		}
	}

	/**
	 * Migrates configuration covered by the given package. Uses defaults -
	 * update existing obejcts, update servers, do not import ACLs
	 * 
	 * @param inStream
	 *            an input stream from which the package can be read
	 * @throws InvalidFormatException
	 *             the input format is invalid
	 * @throws MigrationSecurityException
	 *             the operation was denied for security reasons
	 * @throws ObjectNotFoundException
	 *             an object reference was dangling, i.e. refers to an object
	 *             that does not exist.
	 * @throws MigrationWebServiceException
	 *             import does not match the expectation of the target
	 *             installation web service.
	 * @throws MigrationException
	 *             general migration failure
	 * @throws RemoteException
	 *             the service method declared to throw
	 */

	public void importPackage(InputStream inStream)
			throws InvalidFormatException, MigrationSecurityException,
			ObjectNotFoundException, MigrationWebServiceException,
			MigrationException, RemoteException {
		try {
			// The caller's stream is adapted to XPInputStream, the type the XP interface takes.
			// Exception mapping is the same as for the path overloads.
			XPInputStream xpInStream = new XPInputStream(inStream);
			wrappedInterface.importPackage(xpInStream);
		} catch (XPNullPointerException nullException) {
			throw new NullPointerException(nullException.GetMessage());
		} catch (XPIllegalArgumentException argumentException) {
			throw new IllegalArgumentException(argumentException.GetMessage());
		} catch (XPInvalidFormatException formatException) {
			throw new InvalidFormatException(formatException.GetMessage());
		} catch (XPMigrationSecurityException securityException) {
			throw new MigrationSecurityException(securityException.GetMessage());
		} catch (XPObjectNotFoundException notFoundException) {
			throw new ObjectNotFoundException(notFoundException.GetMessage());
		} catch (XPIllegalStateException stateException) {
			throw new IllegalStateException(stateException.GetMessage());
		} catch (XPMigrationWebServiceException webServiceException) {
			throw new MigrationWebServiceException(webServiceException.GetMessage());
		} catch (XPMigrationException migrationException) {
			throw new MigrationException(migrationException.GetMessage());
		} catch (XPRemoteException remoteException) {
			if (remoteException.isPortalException())
				throw new PortalException(remoteException.GetInnerException());
			else
				throw (RemoteException) remoteException.GetInnerException();
		}
	}

	/**
	 * Migrates configuration covered by the given package.
	 * 
	 * @param inStream
	 *            an input stream from which the package can be read
	 * @param overwriteObjects
	 *            - if true, update existing objects with the same GUID. If
	 *            false, keep them unchanged.
	 * @throws InvalidFormatException
	 *             the input format is invalid
	 * @throws MigrationSecurityException
	 *             the operation was denied for security reasons
	 * @throws ObjectNotFoundException
	 *             an object reference was dangling, i.e. refers to an object
	 *             that does not exist.
	 * @throws MigrationWebServiceException
	 *             import does not match the expectation of the target
	 *             installation web service.
	 * @throws MigrationException
	 *             general migration failure
	 * @throws RemoteException
	 *             the service method declared to throw
	 */
	public void importPackage(InputStream inStream, boolean overwriteObjects)
			throws InvalidFormatException, MigrationSecurityException,
			ObjectNotFoundException, MigrationWebServiceException,
			MigrationException, RemoteException {
		try {
			// Same stream adaptation and exception mapping as importPackage(InputStream), with the
			// overwrite flag passed through.
			XPInputStream xpInStream = new XPInputStream(inStream);
			boolean overwrite = overwriteObjects;
			wrappedInterface.importPackage(xpInStream, overwrite);
		} catch (XPNullPointerException nullException) {
			throw new NullPointerException(nullException.GetMessage());
		} catch (XPIllegalArgumentException argumentException) {
			throw new IllegalArgumentException(argumentException.GetMessage());
		} catch (XPInvalidFormatException formatException) {
			throw new InvalidFormatException(formatException.GetMessage());
		} catch (XPMigrationSecurityException securityException) {
			throw new MigrationSecurityException(securityException.GetMessage());
		} catch (XPObjectNotFoundException notFoundException) {
			throw new ObjectNotFoundException(notFoundException.GetMessage());
		} catch (XPIllegalStateException stateException) {
			throw new IllegalStateException(stateException.GetMessage());
		} catch (XPMigrationWebServiceException webServiceException) {
			throw new MigrationWebServiceException(webServiceException.GetMessage());
		} catch (XPMigrationException migrationException) {
			throw new MigrationException(migrationException.GetMessage());
		} catch (XPRemoteException remoteException) {
			if (remoteException.isPortalException())
				throw new PortalException(remoteException.GetInnerException());
			else
				throw (RemoteException) remoteException.GetInnerException();
		}
	}

	/**
	 * Migrates configuration covered by the given package.
	 * 
	 * @param inStream
	 *            an input stream from which the package can be read
	 * @param overwriteObjects
	 *            - if true, update existing objects with the same GUID. If
	 *            false, keep them unchanged.
	 * @param overwriteServers
	 *            - if true, update existing servers. if false, keep them
	 *            unchanged. For existing servers, the update has an effect only
	 *            for remote object store settings, which can be overwritten
	 *            only if there are no managed objects currently in this object
	 *            store.
	 * @param importACLs
	 *            - if true, import ACLs specified in the package. It is
	 *            recommended to migrate ACLs when migrating with the
	 *            overwriteObjects option on. If false, the package ACLs will
	 *            not be imported, which can result in inconsistent security
	 *            setting between the target-side data and the target-side ACLs.
	 * @throws InvalidFormatException
	 *             the input format is invalid
	 * @throws MigrationSecurityException
	 *             the operation was denied for security reasons
	 * @throws ObjectNotFoundException
	 *             an object reference was dangling, i.e. refers to an object
	 *             that does not exist.
	 * @throws MigrationWebServiceException
	 *             import does not match the expectation of the target
	 *             installation web service.
	 * @throws MigrationException
	 *             general migration failure
	 * @throws RemoteException
	 *             the service throws exception
	 */
	public void importPackage(InputStream inStream, boolean overwriteObjects,
			boolean overwriteServers, boolean importACLs)
			throws InvalidFormatException, MigrationSecurityException,
			ObjectNotFoundException, MigrationWebServiceException,
			MigrationException, RemoteException {
		try {
			// Same stream adaptation and exception mapping as importPackage(InputStream), with all
			// three flags passed through in declaration order.
			XPInputStream xpInStream = new XPInputStream(inStream);
			boolean overwrite = overwriteObjects;
			boolean servers = overwriteServers;
			boolean acls = importACLs;
			wrappedInterface.importPackage(xpInStream, overwrite, servers, acls);
		} catch (XPNullPointerException nullException) {
			throw new NullPointerException(nullException.GetMessage());
		} catch (XPIllegalArgumentException argumentException) {
			throw new IllegalArgumentException(argumentException.GetMessage());
		} catch (XPInvalidFormatException formatException) {
			throw new InvalidFormatException(formatException.GetMessage());
		} catch (XPMigrationSecurityException securityException) {
			throw new MigrationSecurityException(securityException.GetMessage());
		} catch (XPObjectNotFoundException notFoundException) {
			throw new ObjectNotFoundException(notFoundException.GetMessage());
		} catch (XPIllegalStateException stateException) {
			throw new IllegalStateException(stateException.GetMessage());
		} catch (XPMigrationWebServiceException webServiceException) {
			throw new MigrationWebServiceException(webServiceException.GetMessage());
		} catch (XPMigrationException migrationException) {
			throw new MigrationException(migrationException.GetMessage());
		} catch (XPRemoteException remoteException) {
			if (remoteException.isPortalException())
				throw new PortalException(remoteException.GetInnerException());
			else
				throw (RemoteException) remoteException.GetInnerException();
		}
	}
}
