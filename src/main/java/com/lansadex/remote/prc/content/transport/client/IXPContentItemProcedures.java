/*
 * Declares the remote calls for content items across their lifecycle: create, fetch, list, copy,
 * remove, check out and check in, set and get binary property values, preview, publish, expire and
 * unexpire. Each call passes the login token first and names items by UUID, except checkInItem,
 * which sends a whole XPContentItem. Many calls return the item as an XPContentItem, while create
 * returns only the new UUID. Binary data for file and image properties travels in
 * XPBinaryContainer objects.
 */
package com.lansadex.remote.prc.content.transport.client;

import com.lansadex.remote.rat.XPBinaryContainer;
import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;

/**
 * The procedural interface for operations on XP Content Item objects
 */
public interface IXPContentItemProcedures {

	/**
	 * Resolves the data entry template used by the item with the given UUID.
	 */
	public abstract XPDataEntryTemplate getDataEntryTemplateForContentItem(
			String loginToken, String contentItemUUID)
			throws XPNullPointerException, XPIllegalStateException,
			XPContentSecurityException, XPContentException,
			XPAuthorizationException, XPTransportException,
			XPUndeclaredBackEndException;

	public abstract XPContentItem getContentItem(String loginToken,
			String contentItemUUID) throws XPNullPointerException,
			XPContentSecurityException, XPContentException,
			XPAuthorizationException, XPTransportException,
			XPUndeclaredBackEndException;

	public abstract XPContentItem[] getContentItems(String loginToken,
			String folderUUID) throws XPNullPointerException,
			XPIllegalStateException, XPContentSecurityException,
			XPContentException, XPAuthorizationException, XPTransportException,
			XPUndeclaredBackEndException;

	/**
	 * Declares XPIllegalStateException, which the single-item fetch does not.
	 */
	public abstract void removeContentItem(String loginToken, String itemUUID)
			throws XPNullPointerException, XPIllegalStateException,
			XPContentSecurityException, XPContentException,
			XPAuthorizationException, XPTransportException,
			XPUndeclaredBackEndException;

	/**
	 * Returns the copy, and declares XPNameAlreadyInUseException for the destination folder.
	 */
	public abstract XPContentItem copyContentItem(String loginToken,
			String itemUUID, String destinationFolderUUID)
			throws XPNullPointerException, XPIllegalStateException,
			XPNameAlreadyInUseException, XPContentSecurityException,
			XPContentException, XPAuthorizationException, XPTransportException,
			XPUndeclaredBackEndException;

	/**
	 * Returns the item as checked out. checkInItem and undoItemCheckout are the calls that pair
	 * with it.
	 */
	public abstract XPContentItem checkOutItem(String loginToken,
			String contentItemUUID) throws XPIllegalStateException,
			XPNullPointerException, XPContentSecurityException,
			XPContentException, XPAuthorizationException, XPTransportException,
			XPUndeclaredBackEndException;

	/**
	 * Sends the full item object, a comment, and a flag that asks for publishing on check-in. It
	 * is the only call here that declares XPIllegalArgumentException.
	 */
	public abstract XPContentItem checkInItem(String loginToken,
			XPContentItem contentItem, String checkInComment, boolean autoPublish)
			throws XPNullPointerException, XPIllegalStateException,
			XPIllegalArgumentException, XPNameAlreadyInUseException,
			XPContentSecurityException, XPContentException,
			XPAuthorizationException, XPTransportException,
			XPUndeclaredBackEndException;

	/**
	 * Returns only the new item's UUID, not an item object. The DETUUID argument names the data
	 * entry template for the item.
	 */
	public abstract String createContentItemAndReturnItemUUID(String loginToken,
			String containingFolderUUID, String itemName,
			String DETUUID) throws XPNullPointerException,
			XPIllegalStateException, XPNameAlreadyInUseException,
			XPContentSecurityException, XPContentException,
			XPAuthorizationException, XPTransportException,
			XPUndeclaredBackEndException;

	/**
	 * Sends image metadata in its own container, apart from the binary data.
	 */
	public abstract void setImagePropertyValue(String loginToken,
			String contentItemUUID, String propertyName, XPImagePropertyValueContainer imageMetaData,
			XPBinaryContainer dataToBePersisted) throws XPNullPointerException,
			XPIllegalStateException, XPContentSecurityException,
			XPContentException, XPAuthorizationException, XPTransportException,
			XPUndeclaredBackEndException;

	/**
	 * For files, a plain extension string takes the place of the image metadata container.
	 */
	public abstract void setFilePropertyValue(String loginToken,
			String contentItemUUID, String propertyName, String extension,
			XPBinaryContainer dataToBePersisted) throws XPNullPointerException,
			XPIllegalStateException, XPContentSecurityException,
			XPContentException, XPAuthorizationException, XPTransportException,
			XPUndeclaredBackEndException;

	/**
	 * A single getter serves both file and image properties and returns the raw binary container.
	 */
	public abstract XPBinaryContainer getFileOrImagePropertyValue(
			String loginToken, String contentItemUUID, String propertyName)
			throws XPNullPointerException, XPIllegalStateException,
			XPContentSecurityException, XPContentException,
			XPAuthorizationException, XPTransportException,
			XPUndeclaredBackEndException;

	public abstract XPContentItem undoItemCheckout(String loginToken,
			String contentItemUUID) throws XPIllegalStateException,
			XPNullPointerException, XPContentSecurityException,
			XPContentException, XPAuthorizationException, XPTransportException,
			XPUndeclaredBackEndException;

	public abstract XPContentItem previewContentItem(String loginToken,
			String contentItemUUID) throws XPNullPointerException,
			XPIllegalStateException, XPContentSecurityException,
			XPContentException, XPAuthorizationException, XPTransportException,
			XPUndeclaredBackEndException;

	public abstract XPContentItem publishContentItem(String loginToken,
			String contentItemUUID) throws XPNullPointerException,
			XPIllegalStateException, XPContentSecurityException,
			XPContentException, XPAuthorizationException, XPTransportException,
			XPUndeclaredBackEndException;

	/**
	 * Publishes by folder rather than by item, returns nothing, and takes a flag for content
	 * inheritance.
	 */
	public abstract void publishContentItems(String loginToken,
			String folderUUID, boolean useContentInheritance)
			throws XPNullPointerException, XPIllegalStateException,
			XPContentSecurityException, XPContentException,
			XPAuthorizationException, XPTransportException,
			XPUndeclaredBackEndException;

	/**
	 * Expire and unexpire declare no XPIllegalStateException, unlike preview and publish.
	 */
	public abstract XPContentItem expireContentItem(String loginToken,
			String contentItemUUID) throws XPNullPointerException,
			XPContentSecurityException, XPContentException,
			XPAuthorizationException, XPTransportException,
			XPUndeclaredBackEndException;

	public abstract XPContentItem unexpireContentItem(String loginToken,
			String contentItemUUID) throws XPNullPointerException,
			XPContentSecurityException, XPContentException,
			XPAuthorizationException, XPTransportException,
			XPUndeclaredBackEndException;

	/**
	 * The lookup by name is scoped to the given folder UUID.
	 */
	public abstract XPContentItem getContentItemByName(String loginToken,
			String folderUUID, String contentItemName)
			throws XPNullPointerException, XPIllegalStateException,
			XPContentSecurityException, XPContentException,
			XPAuthorizationException, XPTransportException,
			XPUndeclaredBackEndException;

	/**
	 * Lists the items in a folder, filtered by the UUID of a data entry template.
	 */
	public abstract XPContentItem[] getContentItemsForDataEntryTemplate(String loginToken,
			String folderUUID, String detUUID) throws XPNullPointerException,
			XPIllegalStateException, XPContentSecurityException,
			XPContentException, XPAuthorizationException, XPTransportException,
			XPUndeclaredBackEndException;
}
