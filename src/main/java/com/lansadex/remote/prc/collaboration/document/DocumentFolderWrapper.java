package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.openfoundation.extension.XP2NativeConverter;
import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.CollaborationException;
import com.lansadex.remote.prc.collaboration.PermissionDeniedException;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.XPPermissionDeniedException;
import com.lansadex.remote.prc.collaboration.project.IProject;
import com.lansadex.remote.prc.collaboration.project.IXPProject;
import com.lansadex.remote.prc.collaboration.project.ProjectWrapper;
import com.lansadex.remote.prc.collaboration.security.AccessLevel;
import com.lansadex.remote.prc.collaboration.security.RoleType;
import com.lansadex.remote.prc.collaboration.security.XPAccessLevel;
import com.lansadex.remote.prc.collaboration.security.XPRoleType;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * <p>
 * Wraps an IXPDocumentFolder, a folder that holds documents and subfolders.
 */
public class DocumentFolderWrapper implements IDocumentFolder {

	/**
	 * Every method delegates to this folder. XP exceptions are rethrown as java.lang, java.rmi or
	 * collaboration exceptions built from the message alone, so the original is not kept as the
	 * cause.
	 */
	private IXPDocumentFolder wrappedInterface;

	public DocumentFolderWrapper(IXPDocumentFolder wrappedInterface) {
		this.wrappedInterface = wrappedInterface;
	}

	public Object getUnderlyingObject() {
		return wrappedInterface;
	}

	public String toString() {
		return wrappedInterface.toString();
	}

	/**
	 * This function is used to extract a certain role mapping from the
	 * DocumentFolder security level map.
	 * 
	 * @param roleType
	 *            The role type for which an access level is desired.
	 * 
	 * @return The access level found for the role.
	 * 
	 * @throws NullPointerException
	 *             Thrown if roleType is null
	 * @throws IllegalStateException
	 *             Thrown if the access level cannot be determined in the
	 *             current state.
	 */
	public AccessLevel getAccessLevel(RoleType roleType) {
		try {
			// A null roleType throws NullPointerException here, before the wrapped folder is
			// asked.
			XPRoleType _roleType = (XPRoleType) roleType
					.getUnderlyingObject();
			XPAccessLevel _resultRaw = wrappedInterface
					.getAccessLevel(_roleType);
			// The cast relies on AccessLevel mapping each XP access level back to its own
			// constant.
			AccessLevel _result = (AccessLevel) _resultRaw
					.getNativeObject();
			return _result;
		} catch (XPNullPointerException nullPointerException) {
			throw new NullPointerException(nullPointerException.GetMessage());
		} catch (XPIllegalStateException illegalStateException) {
			throw new IllegalStateException(illegalStateException.GetMessage());
		}
	}

	/**
	 * Return the nearest project in the folder's ancestry.
	 * 
	 * @return A project instance or null if the folder hierarchy traversal did not hit
	 *         a project.
	 */
	public IProject getContainingProject() throws CollaborationException, RemoteException {
		try {
			IXPProject _resultRaw = wrappedInterface.getContainingProject();
			// A null project passes through as null. Otherwise a new wrapper is made on every
			// call, so the results of separate calls are never the same object.
			IProject _result = _resultRaw == null
					? null
					: new ProjectWrapper(_resultRaw);
			return _result;
		} catch (XPIllegalStateException illegalStateException) {
			throw new IllegalStateException(illegalStateException.GetMessage());
		} catch (XPCollaborationException collaborationException) {
			throw new CollaborationException(collaborationException
					.GetMessage());
		} catch (XPRemoteException remoteException) {
			throw new RemoteException(remoteException.GetMessage());
		}
	}

	/**
	 * This is a value which identifies the date upon which this folder was first created.
	 * 
	 * @return A date object.
	 * 
	 * @throws IllegalStateException
	 *             Thrown if the created date is not available.
	 */
	public Date getCreatedDate() {
		try {
			XPDateTime _resultRaw = wrappedInterface.getCreatedDate();
			// Converts XPDateTime to java.util.Date. Callers can test hasCreatedDate() first to
			// avoid the IllegalStateException when no date is set.
			Date _result = (Date) XP2NativeConverter.Convert(_resultRaw);
			return _result;
		} catch (XPIllegalStateException illegalStateException) {
			throw new IllegalStateException(illegalStateException.GetMessage());
		}
	}

	/**
	 * getDescription
	 * 
	 * @return The description of this DocumentFolder.
	 * 
	 * @throws IllegalStateException
	 *             Thrown if this object has not been fetched from the data
	 *             store.
	 */
	public String getDescription() {
		try {
			String _resultRaw = wrappedInterface.getDescription();
			String _result = _resultRaw;
			return _result;
		} catch (XPIllegalStateException illegalStateException) {
			throw new IllegalStateException(illegalStateException.GetMessage());
		}
	}

	/**
	 * The details URL for this object. This is the URL that navigates you to
	 * the web UI for the document folder.
	 */
	public String getDetailsURL() {
		// Throws IllegalStateException whenever the wrapped folder reports one, like the other
		// getters.
		try {
			String _resultRaw = wrappedInterface.getDetailsURL();
			String _result = _resultRaw;
			return _result;
		} catch (XPIllegalStateException illegalStateException) {
			throw new IllegalStateException(illegalStateException.GetMessage());
		}
	}

	/**
	 * Return the ID of this DocumentFolder.
	 * 
	 * @return The ID of the DocumentFolder.
	 * 
	 * @throws IllegalStateException
	 *             Thrown if this object has not been stored to the data store.
	 */
	public int getID() {
		try {
			int _resultRaw = wrappedInterface.getID();
			int _result = _resultRaw;
			return _result;
		} catch (XPIllegalStateException illegalStateException) {
			throw new IllegalStateException(illegalStateException.GetMessage());
		}
	}

	/**
	 * This is the date that the folder itself was last modified.
	 * 
	 * @return A date object.
	 * 
	 * @throws IllegalStateException
	 *             Thrown if the last modified date is not available.
	 */
	public Date getLastModifiedDate() {
		try {
			XPDateTime _resultRaw = wrappedInterface.getLastModifiedDate();
			// Converts XPDateTime to java.util.Date. Callers can test hasLastModifiedDate() first
			// to avoid the IllegalStateException.
			Date _result = (Date) XP2NativeConverter.Convert(_resultRaw);
			return _result;
		} catch (XPIllegalStateException illegalStateException) {
			throw new IllegalStateException(illegalStateException.GetMessage());
		}
	}

	/**
	 * Return the name of this DocumentFolder.
	 * 
	 * @return The name of this DocumentFolder.
	 * 
	 */
	public String getName() {
		try {
			// Throws IllegalStateException whenever the wrapped folder reports one.
			String _resultRaw = wrappedInterface.getName();
			String _result = _resultRaw;
			return _result;
		} catch (XPIllegalStateException illegalStateException) {
			throw new IllegalStateException(illegalStateException.GetMessage());
		}
	}

	/**
	 * getOwnerUserID
	 * 
	 * @return The User ID of the owner of this folder.
	 * 
	 * @throws IllegalStateException
	 *             Thrown if this object has not been fetched from the data
	 *             store.
	 */
	public int getOwnerUserID() {
		try {
			int _resultRaw = wrappedInterface.getOwnerUserID();
			int _result = _resultRaw;
			return _result;
		} catch (XPIllegalStateException illegalStateException) {
			throw new IllegalStateException(illegalStateException.GetMessage());
		}
	}

	/**
	 * Return this folder's parent folder.
	 * 
	 * @return A document folder instance or null if the folder has no parent.
	 */
	public IDocumentFolder getParentFolder() throws CollaborationException, RemoteException {
		try {
			IXPDocumentFolder _resultRaw = wrappedInterface.getParentFolder();
			// A folder without a parent yields null. Each call creates a new wrapper, so compare
			// folders by getID() rather than with ==.
			IDocumentFolder _result = _resultRaw == null
					? null
					: new DocumentFolderWrapper(_resultRaw);
			return _result;
		} catch (XPIllegalStateException illegalStateException) {
			throw new IllegalStateException(illegalStateException.GetMessage());
		} catch (XPCollaborationException collaborationException) {
			throw new CollaborationException(collaborationException
					.GetMessage());
		} catch (XPRemoteException remoteException) {
			throw new RemoteException(remoteException.GetMessage());
		}
	}

	/**
	 * getPath
	 * 
	 * @param pathSeparationString
	 *            The string which should be used to separate each of the items
	 *            in the discovered path.
	 * 
	 * @return The path from root to the folder, separated by the
	 *         pathSeparationString.
	 * 
	 * @throws IllegalStateException
	 *             Thrown if this object has not been fetched from the data
	 *             store.
	 * @throws NullPointerException
	 *             Thrown if pathSeparationString is null.
	 */
	public String getPath(String pathSeparationString) {
		try {
			// The separator is passed unchanged. With "/", a folder two levels below the root
			// yields three names joined by two "/" characters.
			String _pathSeparationString = pathSeparationString;
			String _resultRaw = wrappedInterface.getPath(_pathSeparationString);
			String _result = _resultRaw;
			return _result;
		} catch (XPIllegalStateException illegalStateException) {
			throw new IllegalStateException(illegalStateException.GetMessage());
		} catch (XPNullPointerException nullPointerException) {
			throw new NullPointerException(nullPointerException.GetMessage());
		}
	}

	/**
	 * hasCreatedDate
	 * 
	 * @return True if the created date has been set on this folder.
	 * 
	 * @throws IllegalStateException
	 *             Thrown if this object has not been fetched from the data
	 *             store.
	 */
	public boolean hasCreatedDate() {
		try {
			boolean _resultRaw = wrappedInterface.hasCreatedDate();
			boolean _result = _resultRaw;
			return _result;
		} catch (XPIllegalStateException illegalStateException) {
			throw new IllegalStateException(illegalStateException.GetMessage());
		}
	}

	/**
	 * hasLastModifiedDate
	 * 
	 * @return True if the last modified date has been set on this folder.
	 * 
	 * @throws IllegalStateException
	 *             Thrown if this object has not been fetched from the data
	 *             store.
	 */
	public boolean hasLastModifiedDate() {
		try {
			boolean _resultRaw = wrappedInterface.hasLastModifiedDate();
			boolean _result = _resultRaw;
			return _result;
		} catch (XPIllegalStateException illegalStateException) {
			throw new IllegalStateException(illegalStateException.GetMessage());
		}
	}

	/**
	 * isActionAllowed
	 * 
	 * @param permission
	 *            The action on the folder for which the caller would like to
	 *            check permissions.
	 * 
	 * @return True if the caller may perform the queried action else false.
	 * 
	 * @throws IllegalStateException
	 *             Thrown if this object has not been fetched from the data
	 *             store.
	 * @throws NullPointerException
	 *             Thrown if permission is null.
	 */
	public boolean isActionAllowed(DocumentFolderPermission permission) throws CollaborationException, RemoteException {
		try {
			// A null permission throws NullPointerException here, before the remote check. The
			// check itself may still fail with CollaborationException or RemoteException.
			XPDocumentFolderPermission _permission = (XPDocumentFolderPermission) permission
					.getUnderlyingObject();
			boolean _resultRaw = wrappedInterface
					.isActionAllowed(_permission);
			boolean _result = _resultRaw;
			return _result;
		} catch (XPIllegalStateException illegalStateException) {
			throw new IllegalStateException(illegalStateException.GetMessage());
		} catch (XPCollaborationException collaborationException) {
			throw new CollaborationException(collaborationException
					.GetMessage());
		} catch (XPRemoteException remoteException) {
			throw new RemoteException(remoteException.GetMessage());
		} catch (XPNullPointerException nullPointerException) {
			throw new NullPointerException(nullPointerException.GetMessage());
		}
	}

	/**
	 * This value indicates whether this folder is utilizing inherited security
	 * or has security settings which override it.
	 * 
	 * @return true if this folder uses inherited security.
	 */
	public boolean isDefaultSecurity() {
		try {
			boolean _resultRaw = wrappedInterface.isDefaultSecurity();
			boolean _result = _resultRaw;
			return _result;
		} catch (XPIllegalStateException illegalStateException) {
			throw new IllegalStateException(illegalStateException.GetMessage());
		}
	}

	/**
	 * This function will allow you to set a role map security level on the
	 * security level map for a folder. The modification will not be
	 * persisted until store() is called.
	 * 
	 * @param roleType
	 *            The role type for which you would like to change the security
	 *            level.
	 * @param accessLevel
	 *            The new access level for the role.
	 * 
	 * @throws NullPointerException
	 *             Thrown if roleType or accessLevel is null
	 * @throws IllegalStateException
	 *             Thrown if the access level cannot be set in the current
	 *             state.
	 */
	public void setAccessLevel(RoleType roleType, AccessLevel accessLevel) {
		try {
			// Both arguments are converted before the wrapped call, so a null in either one leaves
			// the security map unchanged. Accepted changes stay local until store().
			XPRoleType _roleType = (XPRoleType) roleType
					.getUnderlyingObject();
			XPAccessLevel _accessLevel = (XPAccessLevel) accessLevel
					.getUnderlyingObject();
			wrappedInterface.setAccessLevel(_roleType, _accessLevel);
		} catch (XPNullPointerException nullPointerException) {
			throw new NullPointerException(nullPointerException.GetMessage());
		} catch (XPIllegalStateException illegalStateException) {
			throw new IllegalStateException(illegalStateException.GetMessage());
		}
	}

	/**
	 * Sets whether this folder utilizes inherited security or has security
	 * settings which override it. The change is not persisted until store()
	 * is called.
	 * 
	 * @param isDefaultSecurity
	 *            Pass true to have this folder inherit security levels.
	 *            false gives it its own security settings.
	 */
	public void setDefaultSecurity(boolean isDefaultSecurity) {
		try {
			boolean _isDefaultSecurity = isDefaultSecurity;
			wrappedInterface.setDefaultSecurity(_isDefaultSecurity);
		} catch (XPIllegalStateException illegalStateException) {
			throw new IllegalStateException(illegalStateException.GetMessage());
		}
	}

	/**
	 * Sets the description of the DocumentFolder.
	 * 
	 * @param description
	 *            The description of the DocumentFolder.
	 * 
	 * @see #getDescription() description of the DocumentFolder.
	 * @throws IllegalStateException
	 *             Thrown if this object has not been fetched from the data
	 *             store.
	 */
	public void setDescription(String description) {
		try {
			// This is only recorded on the wrapped folder, and store() persists it. A null
			// rejected by the wrapped folder surfaces as NullPointerException.
			String _description = description;
			wrappedInterface.setDescription(_description);
		} catch (XPIllegalStateException illegalStateException) {
			throw new IllegalStateException(illegalStateException.GetMessage());
		} catch (XPNullPointerException nullPointerException) {
			throw new NullPointerException(nullPointerException.GetMessage());
		}
	}

	/**
	 * Sets the name of the DocumentFolder.
	 * 
	 * @param name
	 *            The name of the DocumentFolder.
	 * 
	 * @see #getName() name of the DocumentFolder.
	 * @throws IllegalStateException
	 *             Thrown if this object has not been fetched from the data
	 *             store.
	 */
	public void setName(String name) {
		try {
			// This is only recorded on the wrapped folder until store(). A null rejected by the
			// wrapped folder surfaces as NullPointerException.
			String _name = name;
			wrappedInterface.setName(_name);
		} catch (XPIllegalStateException illegalStateException) {
			throw new IllegalStateException(illegalStateException.GetMessage());
		} catch (XPNullPointerException nullPointerException) {
			throw new NullPointerException(nullPointerException.GetMessage());
		}
	}

	/**
	 * Call this method to record the changes in the data store.
	 * 
	 * @throws PermissionDeniedException
	 *             If the modifying user is not permitted to make the changes.
	 */
	public void store() throws PermissionDeniedException, CollaborationException, RemoteException {
		try {
			// Persists every pending change, including access levels and the default-security
			// setting. The permission catch comes first; if its type is a subtype of the
			// collaboration exception, moving it below that catch would not compile.
			wrappedInterface.store();
		} catch (XPPermissionDeniedException permissionDeniedException) {
			throw new PermissionDeniedException(permissionDeniedException
					.GetMessage());
		} catch (XPCollaborationException collaborationException) {
			throw new CollaborationException(collaborationException
					.GetMessage());
		} catch (XPRemoteException remoteException) {
			throw new RemoteException(remoteException.GetMessage());
		}
	}

}
