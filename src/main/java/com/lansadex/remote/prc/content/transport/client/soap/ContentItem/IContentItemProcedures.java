/*
 * Declares the remote operations of the content item SOAP port; ContentItemAPILocator hands out a
 * ContentItemAPISoapBindingStub typed as this interface. Every operation takes the acting user ID
 * first, and most name items and folders by UUID strings. Results use this package's SOAP
 * ContentItem, DataEntryTemplate and BinaryContainer types, and DTOConverter maps the item and
 * template types to the client classes. Each method declares RemoteException, as java.rmi.Remote
 * requires, plus service exceptions whose lists differ slightly from one method to the next.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentItem;

public interface IContentItemProcedures extends java.rmi.Remote {
    /**
     * The only operation that takes a whole ContentItem instead of a UUID, together with a comment
     * and a keepCheckedOut flag. It is also the only one declaring IllegalArgumentException, and
     * one of three declaring NameAlreadyInUseException.
     */
    public ContentItem checkInItem(java.lang.String userID, ContentItem contentItem, java.lang.String commentString, boolean keepCheckedOut) throws java.rmi.RemoteException, UndeclaredBackEndException, NameAlreadyInUseException, IllegalStateException, ContentException, TransportException, IllegalArgumentException, NullPointerException, AuthorizationException, ContentSecurityException;
    /**
     * Takes only the user ID and the item UUID and returns a ContentItem.
     */
    public ContentItem checkOutItem(java.lang.String userID, java.lang.String contentItemUUID) throws java.rmi.RemoteException, UndeclaredBackEndException, IllegalStateException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
    /**
     * Takes a source item UUID and a destination folder UUID. Like checkInItem and
     * createContentItemAndReturnItemUUID, it declares NameAlreadyInUseException.
     */
    public ContentItem copyContentItem(java.lang.String userID, java.lang.String sourceUUID, java.lang.String destinationFolderUUID) throws java.rmi.RemoteException, UndeclaredBackEndException, NameAlreadyInUseException, IllegalStateException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
    /**
     * Returns a String UUID rather than a ContentItem; to get the item object, pass that UUID to
     * getContentItem.
     */
    public java.lang.String createContentItemAndReturnItemUUID(java.lang.String userID, java.lang.String dataEntryTemplateUUID, java.lang.String name, java.lang.String containingFolderUUID) throws java.rmi.RemoteException, UndeclaredBackEndException, NameAlreadyInUseException, IllegalStateException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
    /**
     * One of three operations, with getContentItem and unexpireContentItem, that do not declare
     * IllegalStateException.
     */
    public ContentItem expireContentItem(java.lang.String userID, java.lang.String contentItemUUID) throws java.rmi.RemoteException, UndeclaredBackEndException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
    public ContentItem getContentItem(java.lang.String userID, java.lang.String contentItemUUID) throws java.rmi.RemoteException, UndeclaredBackEndException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
    /**
     * Looks an item up by its name within a folder UUID rather than by the item's own UUID.
     */
    public ContentItem getContentItemByName(java.lang.String userID, java.lang.String contentItemName, java.lang.String containingFolderUUID) throws java.rmi.RemoteException, UndeclaredBackEndException, IllegalStateException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
    /**
     * Returns an array of items for a single folder UUID.
     */
    public ContentItem[] getContentItems(java.lang.String userID, java.lang.String containingFolderUUID) throws java.rmi.RemoteException, UndeclaredBackEndException, IllegalStateException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
    /**
     * Takes the same arguments as getContentItems plus a data entry template UUID.
     */
    public ContentItem[] getContentItemsForDataEntryTemplate(java.lang.String userID, java.lang.String containingFolderUUID, java.lang.String dataEntryTemplateUUID) throws java.rmi.RemoteException, UndeclaredBackEndException, IllegalStateException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
    /**
     * Returns a DataEntryTemplate, which DTOConverter can turn into an XPDataEntryTemplate.
     */
    public DataEntryTemplate getDataEntryTemplateForContentItem(java.lang.String userID, java.lang.String contentItemUUID) throws java.rmi.RemoteException, UndeclaredBackEndException, IllegalStateException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
    /**
     * Returns the value as this package's BinaryContainer, selected by item UUID and property
     * name.
     */
    public BinaryContainer getFileOrImagePropertyValue(java.lang.String userID, java.lang.String contentItemUUID, java.lang.String propertyName) throws java.rmi.RemoteException, UndeclaredBackEndException, IllegalStateException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
    public ContentItem previewContentItem(java.lang.String userID, java.lang.String contentItemUUID) throws java.rmi.RemoteException, UndeclaredBackEndException, IllegalStateException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
    public ContentItem publishContentItem(java.lang.String userID, java.lang.String contentItemUUID) throws java.rmi.RemoteException, UndeclaredBackEndException, IllegalStateException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
    /**
     * Returns nothing and takes a folder UUID with a recursivelyPublish flag instead of an item
     * UUID.
     */
    public void publishContentItems(java.lang.String userID, java.lang.String containingFolderUUID, boolean recursivelyPublish) throws java.rmi.RemoteException, UndeclaredBackEndException, IllegalStateException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
    public void removeContentItem(java.lang.String userID, java.lang.String contentItemUUID) throws java.rmi.RemoteException, UndeclaredBackEndException, IllegalStateException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
    /**
     * Sends the file data as a BinaryContainer along with an originalFileName string.
     */
    public void setFilePropertyValue(java.lang.String userID, java.lang.String contentItemUUID, java.lang.String propertyName, java.lang.String originalFileName, BinaryContainer value) throws java.rmi.RemoteException, UndeclaredBackEndException, IllegalStateException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
    /**
     * Takes the image's metadata as an ImagePropertyValueContainer and its bytes separately as a
     * BinaryContainer.
     */
    public void setImagePropertyValue(java.lang.String userID, java.lang.String contentItemUUID, java.lang.String propertyName, ImagePropertyValueContainer value, BinaryContainer imageData) throws java.rmi.RemoteException, UndeclaredBackEndException, IllegalStateException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
    /**
     * Takes the user ID and item UUID and returns a ContentItem, declaring the same exceptions as
     * checkOutItem.
     */
    public ContentItem undoItemCheckout(java.lang.String userID, java.lang.String contentItemUUID) throws java.rmi.RemoteException, UndeclaredBackEndException, IllegalStateException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
    public ContentItem unexpireContentItem(java.lang.String userID, java.lang.String contentItemUUID) throws java.rmi.RemoteException, UndeclaredBackEndException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
}
