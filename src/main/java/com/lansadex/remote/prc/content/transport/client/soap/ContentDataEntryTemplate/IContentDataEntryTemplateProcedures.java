/*
 * Declares the remote SOAP operations on data entry templates: fetch one by UUID or by name within
 * a folder, list a folder's templates, remove one and store one. Each call takes the session token
 * as its first argument, and every method declares RemoteException alongside service-specific
 * faults.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The Service Endpoint Interface.
 */
public interface IContentDataEntryTemplateProcedures extends Remote {

	DataEntryTemplate getDataEntryTemplate(final String sessionToken, final String dataEntryTemplateUUID)
			throws RemoteException, UndeclaredBackEndException, ContentException, TransportException, NullPointerException,
			AuthorizationException, ContentSecurityException;

	/**
	 * Looks a template up by name within the given folder, unlike getDataEntryTemplate, which
	 * takes the template's UUID.
	 */
	DataEntryTemplate getDataEntryTemplateByName(final String sessionToken, final String folderUUID, final String name)
			throws RemoteException, UndeclaredBackEndException, IllegalStateException, ContentException, TransportException,
			NullPointerException, AuthorizationException, ContentSecurityException;

	DataEntryTemplate[] getDataEntryTemplates(final String sessionToken, final String folderUUID) throws RemoteException,
			UndeclaredBackEndException, IllegalStateException, ContentException, TransportException, NullPointerException,
			AuthorizationException, ContentSecurityException;

	void removeDataEntryTemplate(final String sessionToken, final String dataEntryTemplateUUID) throws RemoteException,
			UndeclaredBackEndException, ContentException, TransportException, NullPointerException, AuthorizationException,
			ContentSecurityException;

	/**
	 * Returns a DataEntryTemplate rather than void, and is the only operation here that declares
	 * NameAlreadyInUseException.
	 */
	DataEntryTemplate storeDataEntryTemplate(final String sessionToken, final DataEntryTemplate dataEntryTemplate)
			throws RemoteException, UndeclaredBackEndException, NameAlreadyInUseException, IllegalStateException,
			ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
}
