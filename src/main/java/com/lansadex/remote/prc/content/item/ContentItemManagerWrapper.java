/*
 * Adapts an XP content item manager to the IContentItemManager interface by forwarding each call
 * to one wrapped IXPContentItemManager. On the way in, wrapper arguments (ContentItemWrapper,
 * FolderWrapper, DataEntryTemplateWrapper) are unwrapped through getUnderlyingObject and cast to
 * their IXP types. On the way out, returned IXPContentItem values are wrapped in new
 * ContentItemWrapper objects, with null kept as null. Failures arrive as XP exception types and
 * are rethrown as the matching java.lang or content-package exception carrying only the original
 * message. The only state is the wrapped manager, which only the constructor assigns.
 */
package com.lansadex.remote.prc.content.item;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;
import com.lansadex.remote.prc.content.NameAlreadyInUseException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.content.dataentrytemplate.DataEntryTemplateWrapper;
import com.lansadex.remote.prc.content.dataentrytemplate.IDataEntryTemplate;
import com.lansadex.remote.prc.content.dataentrytemplate.IXPDataEntryTemplate;
import com.lansadex.remote.prc.content.folder.FolderWrapper;
import com.lansadex.remote.prc.content.folder.IFolder;
import com.lansadex.remote.prc.content.folder.IXPFolder;

import java.rmi.RemoteException;

public class ContentItemManagerWrapper implements IContentItemManager
{
	/**
	 * Every method dereferences this without a null check, so a wrapper built around null fails
	 * with a plain, untranslated NullPointerException on its first call, toString included.
	 */
	private IXPContentItemManager wrappedInterface;

	/**
	 * Stores the reference as given; no validation is done here.
	 */
	public ContentItemManagerWrapper(IXPContentItemManager wrappedInterface)
	{
		this.wrappedInterface = wrappedInterface;
	}

	/**
	 * Returns the wrapped IXPContentItemManager itself, typed as Object, the same way this class
	 * reads the raw object out of item, folder and template wrappers.
	 */
	public Object getUnderlyingObject()
	{
		return wrappedInterface;
	}

	public String toString()
	{
		// Delegates, so the wrapper prints exactly as the underlying manager does.
		return this.wrappedInterface.toString();
	}

	/**
	 * The item must be a ContentItemWrapper or null; null is forwarded as null for the manager to
	 * accept or reject, and the comment string is passed unchanged.
	 */
	public void checkInItem(IContentItem contentItem, String checkInComment) throws NameAlreadyInUseException, ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			// The cast to ContentItemWrapper reaches getUnderlyingObject, and the cast to
			// IXPContentItem types it for the manager; any other IContentItem implementation
			// throws ClassCastException here, which none of the catches below translate.
			IXPContentItem _contentItem = contentItem == null ? null : (IXPContentItem)((ContentItemWrapper)contentItem).getUnderlyingObject();
			String _checkInComment = checkInComment;
			this.wrappedInterface.checkInItem(_contentItem, _checkInComment);
		}
		catch (XPIllegalStateException e0)
		{
			// Each catch builds the new exception from GetMessage alone, so the XP exception is
			// not attached as a cause and its stack trace does not reach the caller.
			throw new IllegalStateException(e0.GetMessage());
		}
		catch (XPIllegalArgumentException e1)
		{
			throw new IllegalArgumentException(e1.GetMessage());
		}
		catch (XPNullPointerException e2)
		{
			throw new NullPointerException(e2.GetMessage());
		}
		catch (XPNameAlreadyInUseException e3)
		{
			// Only checkInItem and copyContentItem translate the name-clash exception, matching
			// the interface, which declares NameAlreadyInUseException for just these two.
			throw new NameAlreadyInUseException(e3.GetMessage());
		}
		catch (XPContentSecurityException e4)
		{
			throw new ContentSecurityException(e4.GetMessage());
		}
		catch (XPContentException e5)
		{
			throw new ContentException(e5.GetMessage());
		}
		catch (XPRemoteException e6)
		{
			// XPRemoteException becomes java.rmi.RemoteException, the checked type the interface
			// declares for every method except createContentItem.
			throw new RemoteException(e6.GetMessage());
		}
	}

	/**
	 * Same unwrap, forward and translate steps as checkInItem; this method has catches for five XP
	 * types and none for XPIllegalArgumentException.
	 */
	public void checkOutItem(IContentItem contentItem) throws ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			IXPContentItem _contentItem = contentItem == null ? null : (IXPContentItem)((ContentItemWrapper)contentItem).getUnderlyingObject();
			this.wrappedInterface.checkOutItem(_contentItem);
		}
		catch (XPIllegalStateException e0)
		{
			throw new IllegalStateException(e0.GetMessage());
		}
		catch (XPNullPointerException e1)
		{
			throw new NullPointerException(e1.GetMessage());
		}
		catch (XPContentSecurityException e2)
		{
			throw new ContentSecurityException(e2.GetMessage());
		}
		catch (XPContentException e3)
		{
			throw new ContentException(e3.GetMessage());
		}
		catch (XPRemoteException e4)
		{
			throw new RemoteException(e4.GetMessage());
		}
	}

	/**
	 * Returns a freshly built ContentItemWrapper around the copy, so == against the source wrapper
	 * or against a later lookup of the copy is false; a null copy from the manager is returned as
	 * null.
	 */
	public IContentItem copyContentItem(IContentItem contentItem, String name) throws NameAlreadyInUseException, ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			IXPContentItem _contentItem = contentItem == null ? null : (IXPContentItem)((ContentItemWrapper)contentItem).getUnderlyingObject();
			String _name = name;
			IXPContentItem _resultRaw = this.wrappedInterface.copyContentItem(_contentItem, _name);
			IContentItem _result = _resultRaw == null ? null : new ContentItemWrapper(_resultRaw);
			return _result;
		}
		catch (XPIllegalStateException e0)
		{
			throw new IllegalStateException(e0.GetMessage());
		}
		catch (XPNullPointerException e1)
		{
			throw new NullPointerException(e1.GetMessage());
		}
		catch (XPIllegalArgumentException e2)
		{
			throw new IllegalArgumentException(e2.GetMessage());
		}
		catch (XPNameAlreadyInUseException e3)
		{
			throw new NameAlreadyInUseException(e3.GetMessage());
		}
		catch (XPContentSecurityException e4)
		{
			throw new ContentSecurityException(e4.GetMessage());
		}
		catch (XPContentException e5)
		{
			throw new ContentException(e5.GetMessage());
		}
		catch (XPRemoteException e6)
		{
			throw new RemoteException(e6.GetMessage());
		}
	}

	/**
	 * Has no throws clause and catches only the null, argument and state XP exceptions; the
	 * created item comes back in a new wrapper, or as null when the manager returns null.
	 */
	public IContentItem createContentItem(IFolder containingFolder, String name, IDataEntryTemplate dataEntryTemplate)
	{
		try
		{
			// Folder and template use the same two-step cast as items: each must be a
			// FolderWrapper or DataEntryTemplateWrapper respectively, or null, or a
			// ClassCastException escapes untranslated.
			IXPFolder _containingFolder = containingFolder == null ? null : (IXPFolder)((FolderWrapper)containingFolder).getUnderlyingObject();
			String _name = name;
			IXPDataEntryTemplate _dataEntryTemplate = dataEntryTemplate == null ? null : (IXPDataEntryTemplate)((DataEntryTemplateWrapper)dataEntryTemplate).getUnderlyingObject();
			IXPContentItem _resultRaw = this.wrappedInterface.createContentItem(_containingFolder, _name, _dataEntryTemplate);
			IContentItem _result = _resultRaw == null ? null : new ContentItemWrapper(_resultRaw);
			return _result;
		}
		catch (XPNullPointerException e0)
		{
			throw new NullPointerException(e0.GetMessage());
		}
		catch (XPIllegalArgumentException e1)
		{
			throw new IllegalArgumentException(e1.GetMessage());
		}
		catch (XPIllegalStateException e2)
		{
			throw new IllegalStateException(e2.GetMessage());
		}
	}

	/**
	 * Forwards the unwrapped item; the five translated types are the same ones checkOutItem
	 * handles.
	 */
	public void expireContentItem(IContentItem contentItem) throws ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			IXPContentItem _contentItem = contentItem == null ? null : (IXPContentItem)((ContentItemWrapper)contentItem).getUnderlyingObject();
			this.wrappedInterface.expireContentItem(_contentItem);
		}
		catch (XPNullPointerException e0)
		{
			throw new NullPointerException(e0.GetMessage());
		}
		catch (XPIllegalStateException e1)
		{
			throw new IllegalStateException(e1.GetMessage());
		}
		catch (XPContentSecurityException e2)
		{
			throw new ContentSecurityException(e2.GetMessage());
		}
		catch (XPContentException e3)
		{
			throw new ContentException(e3.GetMessage());
		}
		catch (XPRemoteException e4)
		{
			throw new RemoteException(e4.GetMessage());
		}
	}

	/**
	 * A null from the manager is returned as null rather than raised, so callers must check the
	 * result; the name is forwarded unchanged.
	 */
	public IContentItem getContentItem(IFolder folder, String name) throws ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			IXPFolder _folder = folder == null ? null : (IXPFolder)((FolderWrapper)folder).getUnderlyingObject();
			String _name = name;
			IXPContentItem _resultRaw = this.wrappedInterface.getContentItem(_folder, _name);
			IContentItem _result = _resultRaw == null ? null : new ContentItemWrapper(_resultRaw);
			return _result;
		}
		catch (XPIllegalStateException e0)
		{
			throw new IllegalStateException(e0.GetMessage());
		}
		catch (XPIllegalArgumentException e1)
		{
			throw new IllegalArgumentException(e1.GetMessage());
		}
		catch (XPNullPointerException e2)
		{
			throw new NullPointerException(e2.GetMessage());
		}
		catch (XPContentSecurityException e3)
		{
			throw new ContentSecurityException(e3.GetMessage());
		}
		catch (XPContentException e4)
		{
			throw new ContentException(e4.GetMessage());
		}
		catch (XPRemoteException e5)
		{
			throw new RemoteException(e5.GetMessage());
		}
	}

	/**
	 * The UUID string is forwarded unchanged; unlike the folder-and-name lookup, this overload has
	 * no catch for XPIllegalStateException.
	 */
	public IContentItem getContentItem(String UUID) throws ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			String _UUID = UUID;
			IXPContentItem _resultRaw = this.wrappedInterface.getContentItem(_UUID);
			IContentItem _result = _resultRaw == null ? null : new ContentItemWrapper(_resultRaw);
			return _result;
		}
		catch (XPNullPointerException e0)
		{
			throw new NullPointerException(e0.GetMessage());
		}
		catch (XPIllegalArgumentException e1)
		{
			throw new IllegalArgumentException(e1.GetMessage());
		}
		catch (XPContentSecurityException e2)
		{
			throw new ContentSecurityException(e2.GetMessage());
		}
		catch (XPContentException e3)
		{
			throw new ContentException(e3.GetMessage());
		}
		catch (XPRemoteException e4)
		{
			throw new RemoteException(e4.GetMessage());
		}
	}

	public IContentItem[] getContentItems(IFolder folder) throws ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			IXPFolder _folder = folder == null ? null : (IXPFolder)((FolderWrapper)folder).getUnderlyingObject();
			IXPContentItem[] _resultRaw = this.wrappedInterface.getContentItems(_folder);
			// The raw array's length is read without a null check, so a null array from the
			// manager ends in an untranslated NullPointerException; an empty raw array gives an
			// empty result.
			IContentItem[] _result = new IContentItem[_resultRaw.length];
			for (int i = 0; i < _resultRaw.length; i++)
			{
				// Wrapping element by element keeps positions and nulls: raw [a, null, b] becomes
				// [new wrapper of a, null, new wrapper of b], length 3.
				IContentItem temp = _resultRaw[i] == null ? null : new ContentItemWrapper(_resultRaw[i]);
				_result[i] = temp;
			}
			return _result;
		}
		catch (XPIllegalStateException e0)
		{
			throw new IllegalStateException(e0.GetMessage());
		}
		catch (XPNullPointerException e1)
		{
			throw new NullPointerException(e1.GetMessage());
		}
		catch (XPContentSecurityException e2)
		{
			throw new ContentSecurityException(e2.GetMessage());
		}
		catch (XPContentException e3)
		{
			throw new ContentException(e3.GetMessage());
		}
		catch (XPRemoteException e4)
		{
			throw new RemoteException(e4.GetMessage());
		}
	}

	/**
	 * Same copy loop as getContentItems(IFolder), with the template unwrapped alongside the
	 * folder; XPIllegalArgumentException is not among the translated types.
	 */
	public IContentItem[] getContentItems(IFolder folder, IDataEntryTemplate dataEntryTemplate) throws ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			IXPFolder _folder = folder == null ? null : (IXPFolder)((FolderWrapper)folder).getUnderlyingObject();
			IXPDataEntryTemplate _dataEntryTemplate = dataEntryTemplate == null ? null : (IXPDataEntryTemplate)((DataEntryTemplateWrapper)dataEntryTemplate).getUnderlyingObject();
			IXPContentItem[] _resultRaw = this.wrappedInterface.getContentItems(_folder, _dataEntryTemplate);
			IContentItem[] _result = new IContentItem[_resultRaw.length];
			for (int i = 0; i < _resultRaw.length; i++)
			{
				IContentItem temp = _resultRaw[i] == null ? null : new ContentItemWrapper(_resultRaw[i]);
				_result[i] = temp;
			}
			return _result;
		}
		catch (XPNullPointerException e0)
		{
			throw new NullPointerException(e0.GetMessage());
		}
		catch (XPContentSecurityException e1)
		{
			throw new ContentSecurityException(e1.GetMessage());
		}
		catch (XPIllegalStateException e2)
		{
			throw new IllegalStateException(e2.GetMessage());
		}
		catch (XPContentException e3)
		{
			throw new ContentException(e3.GetMessage());
		}
		catch (XPRemoteException e4)
		{
			throw new RemoteException(e4.GetMessage());
		}
	}

	/**
	 * Forwards the unwrapped item only; nothing from the preview is returned to the caller.
	 */
	public void previewContentItem(IContentItem contentItem) throws ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			IXPContentItem _contentItem = contentItem == null ? null : (IXPContentItem)((ContentItemWrapper)contentItem).getUnderlyingObject();
			this.wrappedInterface.previewContentItem(_contentItem);
		}
		catch (XPNullPointerException e0)
		{
			throw new NullPointerException(e0.GetMessage());
		}
		catch (XPIllegalStateException e1)
		{
			throw new IllegalStateException(e1.GetMessage());
		}
		catch (XPContentSecurityException e2)
		{
			throw new ContentSecurityException(e2.GetMessage());
		}
		catch (XPContentException e3)
		{
			throw new ContentException(e3.GetMessage());
		}
		catch (XPRemoteException e4)
		{
			throw new RemoteException(e4.GetMessage());
		}
	}

	/**
	 * Single-item publish; the folder-wide variant follows.
	 */
	public void publishContentItem(IContentItem contentItem) throws ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			IXPContentItem _contentItem = contentItem == null ? null : (IXPContentItem)((ContentItemWrapper)contentItem).getUnderlyingObject();
			this.wrappedInterface.publishContentItem(_contentItem);
		}
		catch (XPNullPointerException e0)
		{
			throw new NullPointerException(e0.GetMessage());
		}
		catch (XPIllegalStateException e1)
		{
			throw new IllegalStateException(e1.GetMessage());
		}
		catch (XPContentSecurityException e2)
		{
			throw new ContentSecurityException(e2.GetMessage());
		}
		catch (XPContentException e3)
		{
			throw new ContentException(e3.GetMessage());
		}
		catch (XPRemoteException e4)
		{
			throw new RemoteException(e4.GetMessage());
		}
	}

	/**
	 * publishSubfolders is passed through as given; this wrapper does no folder traversal of its
	 * own.
	 */
	public void publishContentItems(IFolder folder, boolean publishSubfolders) throws ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			IXPFolder _folder = folder == null ? null : (IXPFolder)((FolderWrapper)folder).getUnderlyingObject();
			boolean _publishSubfolders = publishSubfolders;
			this.wrappedInterface.publishContentItems(_folder, _publishSubfolders);
		}
		catch (XPNullPointerException e0)
		{
			throw new NullPointerException(e0.GetMessage());
		}
		catch (XPIllegalStateException e1)
		{
			throw new IllegalStateException(e1.GetMessage());
		}
		catch (XPContentSecurityException e2)
		{
			throw new ContentSecurityException(e2.GetMessage());
		}
		catch (XPContentException e3)
		{
			throw new ContentException(e3.GetMessage());
		}
		catch (XPRemoteException e4)
		{
			throw new RemoteException(e4.GetMessage());
		}
	}

	/**
	 * The caller's wrapper object is left as it was here and still holds the underlying item after
	 * the call.
	 */
	public void removeContentItem(IContentItem contentItem) throws ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			IXPContentItem _contentItem = contentItem == null ? null : (IXPContentItem)((ContentItemWrapper)contentItem).getUnderlyingObject();
			this.wrappedInterface.removeContentItem(_contentItem);
		}
		catch (XPNullPointerException e0)
		{
			throw new NullPointerException(e0.GetMessage());
		}
		catch (XPIllegalStateException e1)
		{
			throw new IllegalStateException(e1.GetMessage());
		}
		catch (XPContentSecurityException e2)
		{
			throw new ContentSecurityException(e2.GetMessage());
		}
		catch (XPContentException e3)
		{
			throw new ContentException(e3.GetMessage());
		}
		catch (XPRemoteException e4)
		{
			throw new RemoteException(e4.GetMessage());
		}
	}

	/**
	 * Forwards the unwrapped item; its catches handle the same five XP types as checkOutItem,
	 * listed in the same order.
	 */
	public void undoCheckOutItem(IContentItem contentItem) throws ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			IXPContentItem _contentItem = contentItem == null ? null : (IXPContentItem)((ContentItemWrapper)contentItem).getUnderlyingObject();
			this.wrappedInterface.undoCheckOutItem(_contentItem);
		}
		catch (XPIllegalStateException e0)
		{
			throw new IllegalStateException(e0.GetMessage());
		}
		catch (XPNullPointerException e1)
		{
			throw new NullPointerException(e1.GetMessage());
		}
		catch (XPContentSecurityException e2)
		{
			throw new ContentSecurityException(e2.GetMessage());
		}
		catch (XPContentException e3)
		{
			throw new ContentException(e3.GetMessage());
		}
		catch (XPRemoteException e4)
		{
			throw new RemoteException(e4.GetMessage());
		}
	}

/**
 * Counterpart of expireContentItem, with the identical set of translated exceptions.
 */
public void unexpireContentItem(IContentItem contentItem)
throws ContentSecurityException, ContentException, RemoteException
{
	try
	{
		IXPContentItem _contentItem = contentItem == null ? null : (IXPContentItem)((ContentItemWrapper)contentItem).getUnderlyingObject();
		this.wrappedInterface.unexpireContentItem(_contentItem);
	}
	catch(XPNullPointerException e0)
	{
		throw new NullPointerException(e0.GetMessage());
	}
	catch(XPIllegalStateException e1)
	{
		throw new IllegalStateException(e1.GetMessage());
	}
	catch(XPContentSecurityException e2)
	{
		throw new ContentSecurityException(e2.GetMessage());
	}
	catch(XPContentException e3)
	{
		throw new ContentException(e3.GetMessage());
	}
	catch(XPRemoteException e4)
	{
		throw new RemoteException(e4.GetMessage());
	}
}
}
