/*
 * Adapts an IXPDataEntryTemplateManager to the IDataEntryTemplateManager interface by forwarding
 * each call to the wrapped manager. Wrapper arguments are unwrapped through getUnderlyingObject
 * before the call. Each non-null template that comes back is wrapped in a new
 * DataEntryTemplateWrapper. XP exceptions thrown by the wrapped manager are rethrown as the
 * matching standard, content or RMI exception, keeping only the message text. The only state is
 * the wrapped manager, set once at construction.
 */
package com.lansadex.remote.prc.content.dataentrytemplate;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.folder.FolderWrapper;
import com.lansadex.remote.prc.content.folder.IFolder;
import com.lansadex.remote.prc.content.folder.IXPFolder;

import java.rmi.RemoteException;

public class DataEntryTemplateManagerWrapper implements IDataEntryTemplateManager  {
	
	/**
	 * The delegate for every call, assigned only by the constructor; it is never checked for null,
	 * so a null here makes every method fail.
	 */
	private IXPDataEntryTemplateManager wrappedInterface;
	
	public DataEntryTemplateManagerWrapper(IXPDataEntryTemplateManager wrappedInterface) {
		this.wrappedInterface = wrappedInterface;
	}
	
	/**
	 * Returns the raw delegate typed as Object, so a caller must cast it to reach the XP-level
	 * methods.
	 */
	public Object getUnderlyingObject() {
		return this.wrappedInterface;
	}
	
	public String toString() {
		return this.wrappedInterface.toString();
	}
	
	public IDataEntryTemplate createDataEntryTemplate(IFolder containingFolder, String name)
	{
		try {
			// A non-null folder must be a FolderWrapper, otherwise the cast throws
			// ClassCastException; null is passed on unchanged and the wrapped manager decides how
			// to treat it.
			IXPFolder underlyingFolder = containingFolder == null ? null : (IXPFolder)((FolderWrapper)containingFolder).getUnderlyingObject();
			String rawName = name;
			
			IXPDataEntryTemplate rawResult = this.wrappedInterface.createDataEntryTemplate(underlyingFolder, rawName);
			// A null from the manager stays null; anything else gets a fresh
			// DataEntryTemplateWrapper, so repeated calls return distinct wrapper objects for the
			// same template.
			IDataEntryTemplate result = rawResult == null ? null : new DataEntryTemplateWrapper(rawResult);

			return result;
		} catch (XPNullPointerException e) {
			// Each XP exception maps to its standard counterpart; only the message carries over,
			// not the original exception as cause.
			throw new NullPointerException(e.GetMessage());
			
		} catch (XPIllegalArgumentException e) {
			throw new IllegalArgumentException(e.GetMessage());
			
		} catch (XPIllegalStateException e) {
			throw new IllegalStateException(e.GetMessage());
			
		}    	
	}
	
	public IDataEntryTemplate getDataEntryTemplate(IFolder folder, String name) throws ContentSecurityException, ContentException, RemoteException
	{
		try {
			// Same unwrapping rule as createDataEntryTemplate: null passes through, and any other
			// folder must be a FolderWrapper.
			IXPFolder underlyingFolder = folder == null ? null : (IXPFolder)((FolderWrapper)folder).getUnderlyingObject();
			String rawName = name;
			
			IXPDataEntryTemplate rawResult = this.wrappedInterface.getDataEntryTemplate(underlyingFolder, rawName);
			IDataEntryTemplate result = rawResult == null ? null : new DataEntryTemplateWrapper(rawResult);

			return result;
		} catch (XPIllegalStateException e) {
			throw new IllegalStateException(e.GetMessage());
			
		} catch (XPIllegalArgumentException e) {
			throw new IllegalArgumentException(e.GetMessage());
			
		} catch (XPNullPointerException e) {
			throw new NullPointerException(e.GetMessage());
			
		} catch (XPContentSecurityException e) {
			throw new ContentSecurityException(e.GetMessage());
			
		} catch (XPContentException e) {
			throw new ContentException(e.GetMessage());
			
		} catch (XPRemoteException e) {
			// XPRemoteException becomes the checked java.rmi.RemoteException that this method
			// declares.
			throw new java.rmi.RemoteException(e.GetMessage());
			
		}    	
	}
	
	public IDataEntryTemplate getDataEntryTemplate(String uuid) throws ContentSecurityException, ContentException, RemoteException
	{
		try {
			String rawUuid = uuid;
			
			// The string is forwarded as is, and the result is wrapped the same way as in the
			// folder-and-name lookup.
			IXPDataEntryTemplate rawResult = this.wrappedInterface.getDataEntryTemplate(rawUuid);
			IDataEntryTemplate result = rawResult == null ? null : new DataEntryTemplateWrapper(rawResult);

			return result;
		} catch (XPNullPointerException e) {
			throw new NullPointerException(e.GetMessage());
			
		} catch (XPIllegalArgumentException e) {
			throw new IllegalArgumentException(e.GetMessage());
			
		} catch (XPContentSecurityException e) {
			throw new ContentSecurityException(e.GetMessage());
			
		} catch (XPContentException e) {
			throw new ContentException(e.GetMessage());
			
		} catch (XPRemoteException e) {
			throw new java.rmi.RemoteException(e.GetMessage());
			
		}    	
	}
	
	public IDataEntryTemplate[] getDataEntryTemplates(IFolder folder) throws ContentSecurityException, ContentException, RemoteException
	{
		try {
			IXPFolder underlyingFolder = folder == null ? null : (IXPFolder)((FolderWrapper)folder).getUnderlyingObject();
			
			IXPDataEntryTemplate[] rawResults = this.wrappedInterface.getDataEntryTemplates(underlyingFolder);
			// The output matches the manager's array in length and order, so an empty array stays
			// empty; for example, three raw templates with the second null become [wrapper, null,
			// wrapper].
			IDataEntryTemplate[] result = new IDataEntryTemplate[rawResults.length];
			for (int i = 0; i < rawResults.length; i++) {
				IDataEntryTemplate temp = rawResults[i] == null ? null : new DataEntryTemplateWrapper(rawResults[i]);
				result[i] = temp;
			}

			return result;
		} catch (XPIllegalStateException e) {
			throw new IllegalStateException(e.GetMessage());
			
		} catch (XPNullPointerException e) {
			throw new NullPointerException(e.GetMessage());
			
		} catch (XPContentSecurityException e) {
			throw new ContentSecurityException(e.GetMessage());
			
		} catch (XPContentException e) {
			throw new ContentException(e.GetMessage());
			
		} catch (XPRemoteException e) {
			throw new java.rmi.RemoteException(e.GetMessage());
			
		}    	
	}
	
	public void removeDataEntryTemplate(IDataEntryTemplate dataEntryTemplate) throws ContentSecurityException, ContentException, RemoteException
	{
		try {
			// Unwraps by casting to DataEntryTemplateWrapper, so the argument must be one of these
			// wrappers, such as one returned by the getters above, or null.
			IXPDataEntryTemplate underlyingTemplate = dataEntryTemplate == null ? null : (IXPDataEntryTemplate)((DataEntryTemplateWrapper)dataEntryTemplate).getUnderlyingObject();
			
			this.wrappedInterface.removeDataEntryTemplate(underlyingTemplate);
		} catch (XPNullPointerException e) {
			throw new NullPointerException(e.GetMessage());
			
		} catch (XPContentSecurityException e) {
			throw new ContentSecurityException(e.GetMessage());
			
		} catch (XPContentException e) {
			throw new ContentException(e.GetMessage());
			
		} catch (XPRemoteException e) {
			throw new java.rmi.RemoteException(e.GetMessage());
			
		}    	
	}
	
}
