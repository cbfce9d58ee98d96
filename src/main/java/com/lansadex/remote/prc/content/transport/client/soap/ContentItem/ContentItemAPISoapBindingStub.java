package com.lansadex.remote.prc.content.transport.client.soap.ContentItem;

import java.rmi.RemoteException;

import com.lansadex.remote.rat.soap.AbstractSoapBindingStub;

/**
 * Axis client stub of the ContentItemAPI service (RPC, SOAP encoding; see AbstractSoapBindingStub).
 */
public class ContentItemAPISoapBindingStub extends AbstractSoapBindingStub implements IContentItemProcedures {

    public static final String NAMESPACE = "http://www.lansadex.com/xmlschemas/api/ContentItemAPI.wsdl";

    /** The beans of the service, mapped under NAMESPACE. */
    public static final Class[] TYPES = {BaseProperty.class, BinaryContainer.class, ContentItem.class, DataEntryTemplate.class, ImagePropertyValueContainer.class};

    public ContentItemAPISoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super(endpointURL, service, NAMESPACE, TYPES);
    }

    public ContentItem checkInItem(java.lang.String userID, ContentItem contentItem, java.lang.String commentString, boolean keepCheckedOut) throws RemoteException {
        return (ContentItem) invoke("checkInItem", new Object[] {userID, contentItem, commentString, keepCheckedOut}, ContentItem.class);
    }

    public ContentItem checkOutItem(java.lang.String userID, java.lang.String contentItemUUID) throws RemoteException {
        return (ContentItem) invoke("checkOutItem", new Object[] {userID, contentItemUUID}, ContentItem.class);
    }

    public ContentItem copyContentItem(java.lang.String userID, java.lang.String sourceUUID, java.lang.String destinationFolderUUID) throws RemoteException {
        return (ContentItem) invoke("copyContentItem", new Object[] {userID, sourceUUID, destinationFolderUUID}, ContentItem.class);
    }

    public java.lang.String createContentItemAndReturnItemUUID(java.lang.String userID, java.lang.String dataEntryTemplateUUID, java.lang.String name, java.lang.String containingFolderUUID) throws RemoteException {
        return (java.lang.String) invoke("createContentItemAndReturnItemUUID", new Object[] {userID, dataEntryTemplateUUID, name, containingFolderUUID}, java.lang.String.class);
    }

    public ContentItem expireContentItem(java.lang.String userID, java.lang.String contentItemUUID) throws RemoteException {
        return (ContentItem) invoke("expireContentItem", new Object[] {userID, contentItemUUID}, ContentItem.class);
    }

    public ContentItem getContentItem(java.lang.String userID, java.lang.String contentItemUUID) throws RemoteException {
        return (ContentItem) invoke("getContentItem", new Object[] {userID, contentItemUUID}, ContentItem.class);
    }

    public ContentItem getContentItemByName(java.lang.String userID, java.lang.String contentItemName, java.lang.String containingFolderUUID) throws RemoteException {
        return (ContentItem) invoke("getContentItemByName", new Object[] {userID, contentItemName, containingFolderUUID}, ContentItem.class);
    }

    public ContentItem[] getContentItems(java.lang.String userID, java.lang.String containingFolderUUID) throws RemoteException {
        return (ContentItem[]) invoke("getContentItems", new Object[] {userID, containingFolderUUID}, ContentItem[].class);
    }

    public ContentItem[] getContentItemsForDataEntryTemplate(java.lang.String userID, java.lang.String containingFolderUUID, java.lang.String dataEntryTemplateUUID) throws RemoteException {
        return (ContentItem[]) invoke("getContentItemsForDataEntryTemplate", new Object[] {userID, containingFolderUUID, dataEntryTemplateUUID}, ContentItem[].class);
    }

    public DataEntryTemplate getDataEntryTemplateForContentItem(java.lang.String userID, java.lang.String contentItemUUID) throws RemoteException {
        return (DataEntryTemplate) invoke("getDataEntryTemplateForContentItem", new Object[] {userID, contentItemUUID}, DataEntryTemplate.class);
    }

    public BinaryContainer getFileOrImagePropertyValue(java.lang.String userID, java.lang.String contentItemUUID, java.lang.String propertyName) throws RemoteException {
        return (BinaryContainer) invoke("getFileOrImagePropertyValue", new Object[] {userID, contentItemUUID, propertyName}, BinaryContainer.class);
    }

    public ContentItem previewContentItem(java.lang.String userID, java.lang.String contentItemUUID) throws RemoteException {
        return (ContentItem) invoke("previewContentItem", new Object[] {userID, contentItemUUID}, ContentItem.class);
    }

    public ContentItem publishContentItem(java.lang.String userID, java.lang.String contentItemUUID) throws RemoteException {
        return (ContentItem) invoke("publishContentItem", new Object[] {userID, contentItemUUID}, ContentItem.class);
    }

    public void publishContentItems(java.lang.String userID, java.lang.String containingFolderUUID, boolean recursivelyPublish) throws RemoteException {
        invoke("publishContentItems", new Object[] {userID, containingFolderUUID, recursivelyPublish}, null);
    }

    public void removeContentItem(java.lang.String userID, java.lang.String contentItemUUID) throws RemoteException {
        invoke("removeContentItem", new Object[] {userID, contentItemUUID}, null);
    }

    public void setFilePropertyValue(java.lang.String userID, java.lang.String contentItemUUID, java.lang.String propertyName, java.lang.String originalFileName, BinaryContainer value) throws RemoteException {
        invoke("setFilePropertyValue", new Object[] {userID, contentItemUUID, propertyName, originalFileName, value}, null);
    }

    public void setImagePropertyValue(java.lang.String userID, java.lang.String contentItemUUID, java.lang.String propertyName, ImagePropertyValueContainer value, BinaryContainer imageData) throws RemoteException {
        invoke("setImagePropertyValue", new Object[] {userID, contentItemUUID, propertyName, value, imageData}, null);
    }

    public ContentItem undoItemCheckout(java.lang.String userID, java.lang.String contentItemUUID) throws RemoteException {
        return (ContentItem) invoke("undoItemCheckout", new Object[] {userID, contentItemUUID}, ContentItem.class);
    }

    public ContentItem unexpireContentItem(java.lang.String userID, java.lang.String contentItemUUID) throws RemoteException {
        return (ContentItem) invoke("unexpireContentItem", new Object[] {userID, contentItemUUID}, ContentItem.class);
    }
}
