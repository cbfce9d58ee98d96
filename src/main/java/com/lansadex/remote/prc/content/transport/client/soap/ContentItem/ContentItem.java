package com.lansadex.remote.prc.content.transport.client.soap.ContentItem;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class ContentItem implements java.io.Serializable {
    private int associatedPortletID;
    private int checkedOutUserID;
    private String containingFolderUUID;
    private String dataEntryTemplateUUID;
    private String editorURL;
    private ImagePropertyValueContainer[] imagePropertyValueContainers;
    private Object lastCheckedInDate;
    private int lastCheckedInUserID;
    private String lastCheckedInVersionComment;
    private Object lastCheckedOutDate;
    private Object lastModifiedDate;
    private Object lastPublishedDate;
    private int lastPublishedUserID;
    private String lastestVersionNumber;
    private String name;
    private String previewURL;
    private BaseProperty[] properties;
    private Object[] propertyValues;
    private String publishURL;
    private String uuid;
    private boolean checkedOut;
    private boolean currentlyPublished;
    private boolean expired;
    private boolean publishable;
    private boolean published;
    private boolean unexpired;

    public int getAssociatedPortletID() {
        return associatedPortletID;
    }

    public void setAssociatedPortletID(int associatedPortletID) {
        this.associatedPortletID = associatedPortletID;
    }

    public int getCheckedOutUserID() {
        return checkedOutUserID;
    }

    public void setCheckedOutUserID(int checkedOutUserID) {
        this.checkedOutUserID = checkedOutUserID;
    }

    public String getContainingFolderUUID() {
        return containingFolderUUID;
    }

    public void setContainingFolderUUID(String containingFolderUUID) {
        this.containingFolderUUID = containingFolderUUID;
    }

    public String getDataEntryTemplateUUID() {
        return dataEntryTemplateUUID;
    }

    public void setDataEntryTemplateUUID(String dataEntryTemplateUUID) {
        this.dataEntryTemplateUUID = dataEntryTemplateUUID;
    }

    public String getEditorURL() {
        return editorURL;
    }

    public void setEditorURL(String editorURL) {
        this.editorURL = editorURL;
    }

    public ImagePropertyValueContainer[] getImagePropertyValueContainers() {
        return imagePropertyValueContainers;
    }

    public void setImagePropertyValueContainers(ImagePropertyValueContainer[] imagePropertyValueContainers) {
        this.imagePropertyValueContainers = imagePropertyValueContainers;
    }

    public Object getLastCheckedInDate() {
        return lastCheckedInDate;
    }

    public void setLastCheckedInDate(Object lastCheckedInDate) {
        this.lastCheckedInDate = lastCheckedInDate;
    }

    public int getLastCheckedInUserID() {
        return lastCheckedInUserID;
    }

    public void setLastCheckedInUserID(int lastCheckedInUserID) {
        this.lastCheckedInUserID = lastCheckedInUserID;
    }

    public String getLastCheckedInVersionComment() {
        return lastCheckedInVersionComment;
    }

    public void setLastCheckedInVersionComment(String lastCheckedInVersionComment) {
        this.lastCheckedInVersionComment = lastCheckedInVersionComment;
    }

    public Object getLastCheckedOutDate() {
        return lastCheckedOutDate;
    }

    public void setLastCheckedOutDate(Object lastCheckedOutDate) {
        this.lastCheckedOutDate = lastCheckedOutDate;
    }

    public Object getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Object lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public Object getLastPublishedDate() {
        return lastPublishedDate;
    }

    public void setLastPublishedDate(Object lastPublishedDate) {
        this.lastPublishedDate = lastPublishedDate;
    }

    public int getLastPublishedUserID() {
        return lastPublishedUserID;
    }

    public void setLastPublishedUserID(int lastPublishedUserID) {
        this.lastPublishedUserID = lastPublishedUserID;
    }

    public String getLastestVersionNumber() {
        return lastestVersionNumber;
    }

    public void setLastestVersionNumber(String lastestVersionNumber) {
        this.lastestVersionNumber = lastestVersionNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPreviewURL() {
        return previewURL;
    }

    public void setPreviewURL(String previewURL) {
        this.previewURL = previewURL;
    }

    public BaseProperty[] getProperties() {
        return properties;
    }

    public void setProperties(BaseProperty[] properties) {
        this.properties = properties;
    }

    public Object[] getPropertyValues() {
        return propertyValues;
    }

    public void setPropertyValues(Object[] propertyValues) {
        this.propertyValues = propertyValues;
    }

    public String getPublishURL() {
        return publishURL;
    }

    public void setPublishURL(String publishURL) {
        this.publishURL = publishURL;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isCheckedOut() {
        return checkedOut;
    }

    public void setCheckedOut(boolean checkedOut) {
        this.checkedOut = checkedOut;
    }

    public boolean isCurrentlyPublished() {
        return currentlyPublished;
    }

    public void setCurrentlyPublished(boolean currentlyPublished) {
        this.currentlyPublished = currentlyPublished;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isPublishable() {
        return publishable;
    }

    public void setPublishable(boolean publishable) {
        this.publishable = publishable;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public boolean isUnexpired() {
        return unexpired;
    }

    public void setUnexpired(boolean unexpired) {
        this.unexpired = unexpired;
    }
}
