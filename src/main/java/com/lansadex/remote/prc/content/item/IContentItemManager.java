/*
 * Declares the content item lifecycle that ContentItemManagerWrapper forwards to an XP manager:
 * lookup, creation and copying, check-out and check-in, expiry, preview, publishing and removal.
 * Every operation except createContentItem declares checked failures for security, general content
 * and remote errors, and check-in and copy also declare a name clash.
 */
package com.lansadex.remote.prc.content.item;

import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;
import com.lansadex.remote.prc.content.NameAlreadyInUseException;
import com.lansadex.remote.prc.content.dataentrytemplate.IDataEntryTemplate;
import com.lansadex.remote.prc.content.folder.IFolder;

import java.rmi.RemoteException;

public abstract interface IContentItemManager
{
	/**
	 * One of the two operations that may report NameAlreadyInUseException; copyContentItem is the
	 * other.
	 */
	public abstract void checkInItem(IContentItem contentItem, String checkInComment)
			throws NameAlreadyInUseException, ContentSecurityException, ContentException, java.rmi.RemoteException;

	public abstract void checkOutItem(IContentItem contentItem)
			throws ContentSecurityException, ContentException, java.rmi.RemoteException;

	public abstract IContentItem copyContentItem(IContentItem contentItem, String name)
			throws NameAlreadyInUseException, ContentSecurityException, ContentException, java.rmi.RemoteException;

	/**
	 * Has no throws clause, so an implementation can signal failure here only with unchecked
	 * exceptions; the wrapper implementation may also return null.
	 */
	public abstract IContentItem createContentItem(IFolder containingFolder, String name, IDataEntryTemplate dataEntryTemplate);

	public abstract void expireContentItem(IContentItem contentItem)
			throws ContentSecurityException, ContentException, java.rmi.RemoteException;

	/**
	 * Two lookup overloads: a folder plus an item name here, or a UUID string alone in the next
	 * one.
	 */
	public abstract IContentItem getContentItem(IFolder folder, String name)
			throws ContentSecurityException, ContentException, java.rmi.RemoteException;

	public abstract IContentItem getContentItem(String UUID)
			throws ContentSecurityException, ContentException, java.rmi.RemoteException;

	/**
	 * Returns an array in both overloads; the second narrows the listing with a data entry
	 * template.
	 */
	public abstract IContentItem[] getContentItems(IFolder folder)
			throws ContentSecurityException, ContentException, java.rmi.RemoteException;

	public abstract IContentItem[] getContentItems(IFolder folder, IDataEntryTemplate dataEntryTemplate)
			throws ContentSecurityException, ContentException, java.rmi.RemoteException;

	public abstract void previewContentItem(IContentItem contentItem)
			throws ContentSecurityException, ContentException, java.rmi.RemoteException;

	public abstract void publishContentItem(IContentItem contentItem)
			throws ContentSecurityException, ContentException, java.rmi.RemoteException;

	public abstract void publishContentItems(IFolder folder, boolean publishSubfolders)
			throws ContentSecurityException, ContentException, java.rmi.RemoteException;

	public abstract void removeContentItem(IContentItem contentItem)
			throws ContentSecurityException, ContentException, java.rmi.RemoteException;

	public abstract void undoCheckOutItem(IContentItem contentItem)
			throws ContentSecurityException, ContentException, java.rmi.RemoteException;

	public abstract void unexpireContentItem(IContentItem contentItem)
			throws ContentSecurityException, ContentException, java.rmi.RemoteException;
}
