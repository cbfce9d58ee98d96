package com.lansadex.remote.prc.content.transport.client.soap.ContentPresentationTemplate;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class PresentationTemplate implements java.io.Serializable {
    private int associatedPortletID;
    private String containingFolderUUID;
    private String dataEntryTemplateUUID;
    private String extension;
    private Object lastPublishedDate;
    private int lastPublishedUserID;
    private String name;
    private String previewURL;
    private String publishURL;
    private String templateText;
    private String uuid;
    private boolean completePage;
    private boolean currentlyPublished;
    private boolean expired;
    private boolean publishable;
    private boolean searchable;

    public int getAssociatedPortletID() {
        return associatedPortletID;
    }

    public void setAssociatedPortletID(int associatedPortletID) {
        this.associatedPortletID = associatedPortletID;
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

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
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

    public String getPublishURL() {
        return publishURL;
    }

    public void setPublishURL(String publishURL) {
        this.publishURL = publishURL;
    }

    public String getTemplateText() {
        return templateText;
    }

    public void setTemplateText(String templateText) {
        this.templateText = templateText;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isCompletePage() {
        return completePage;
    }

    public void setCompletePage(boolean completePage) {
        this.completePage = completePage;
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

    public boolean isSearchable() {
        return searchable;
    }

    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }
}
