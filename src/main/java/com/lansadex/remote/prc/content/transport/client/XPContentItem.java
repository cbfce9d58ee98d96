package com.lansadex.remote.prc.content.transport.client;

/**
 * The XPContentItem is the container object, which represents a content item in the portal system. You can access the item through {@link com.lansadex.remote.prc.content.transport.client.IXPContentItemProcedures}
 */
public class XPContentItem
{
    /**
     * Nothing here enforces the per-folder name uniqueness described on getName.
     */
    private String name;

    private String uuid;

    private String containingFolderUUID;

    private String dataEntryTemplateUUID;

    private String previewURL;

    private String publishURL;

    /**
     * properties, imagePropertyValueContainers and propertyValues start null, not empty. Nothing
     * here checks that properties and propertyValues have matching lengths.
     */
    private XPBaseProperty[] properties;

    private XPImagePropertyValueContainer[] imagePropertyValueContainers;

    private Object[] propertyValues;

    /**
     * Starts at -1, the value getCheckedOutUserID documents for an item that is not checked out.
     * It is not tied to checkedOut, and each is set on its own.
     */
    private int checkedOutUserID = -1;

    /**
     * Unlike the check-out and check-in user IDs, this one has no initializer, so it starts at 0,
     * not -1.
     */
    private int lastPublishedUserID;

    /**
     * Defaults to false. Setting it leaves checkedOutUserID unchanged, so a caller must keep the
     * two in step.
     */
    private boolean checkedOut;

    private boolean publishable;

    /**
     * expired and unexpired are separate fields that both start false. Setting one never changes
     * the other.
     */
    private boolean expired;

    /**
     * published and currentlyPublished are also stored independently of each other.
     */
    private boolean currentlyPublished;

    private String editorURL;

    private String lastestVersionNumber;

    private String lastCheckedInVersionComment;

    /**
     * The date fields are typed Object and kept exactly as given, so callers must cast to the type
     * they expect.
     */
    private Object lastCheckedInDate;

    private Object lastModifiedDate;

    private Object lastPublishedDate;

    private Object lastCheckedOutDate;

    /**
     * Also starts at -1, so a read before setLastCheckedInUserID is called returns -1.
     */
    private int lastCheckedInUserID = -1;

    private boolean published;

    private boolean unexpired;

    /**
     * Explicitly 0, the same as the int default.
     */
    private int associatedPortletID = 0;

    /**
     * A new item starts with every reference field null, and with both the check-out and the last
     * check-in user ID at -1.
     */
    public XPContentItem()
    {
    }

    /**
     * Returns the Data Entry Template's uuid for this content item
     *
     * @return Data entry template's uuid
     */
    public String getDataEntryTemplateUUID()
    {
        return dataEntryTemplateUUID;
    }

    /**
     * Sets the Data Entry Template's uuid for this content item
     *
     * @param dataEntryTemplateUUID The Data Entry Template's uuid
     */
    public void setDataEntryTemplateUUID(String dataEntryTemplateUUID)
    {
        this.dataEntryTemplateUUID = dataEntryTemplateUUID;
    }

    /**
     * Checks if the content item is checked out
     *
     * @return <code>true</code> is the content item is checked out
     */
    public boolean isCheckedOut()
    {
        return checkedOut;
    }

    /**
     * Tells the system, that the content item is checked out
     *
     * @param checkedOut new flag value
     */
    public void setCheckedOut(boolean checkedOut)
    {
        // Only the flag changes. Clearing it does not reset checkedOutUserID to -1.
        this.checkedOut = checkedOut;
    }

    /**
     * Returns the User ID (UPUID) of the user who currently has the content item checked out
     *
     * @return User's ID or a -1 if the document is not checked out
     */
    public int getCheckedOutUserID()
    {
        return checkedOutUserID;
    }

    /**
     * Tells the system who has the content item checked out
     *
     * @param checkedOutUserID User ID
     */
    public void setCheckedOutUserID(int checkedOutUserID)
    {
        // Any int is accepted, including -1. This does not change the checkedOut flag.
        this.checkedOutUserID = checkedOutUserID;
    }

    /**
     * Returns the uuid of the containing folder containing that content item
     *
     * @return Containing folder's uuid
     */
    public String getContainingFolderUUID()
    {
        return containingFolderUUID;
    }

    public void setContainingFolderUUID(String containingFolderUUID)
    {
        this.containingFolderUUID = containingFolderUUID;
    }

    /**
     * Returns a full URL to the editor page
     *
     * @return Editor's url
     */
    public String getEditorURL()
    {
        return editorURL;
    }

    /**
     * Sets the editor's URL
     *
     * @param editorURL new value
     */
    public void setEditorURL(String editorURL)
    {
        this.editorURL = editorURL;
    }

    /**
     * The function returns the date the content item was checked in the last time.
     *
     * @return The date object the content item was last checked in
     */
    public Object getLastCheckedInDate()
    {
        return lastCheckedInDate;
    }

    public void setLastCheckedInDate(Object lastCheckedInDate)
    {
        this.lastCheckedInDate = lastCheckedInDate;
    }

    /**
     * Function returns the user ID of the user, who checked the content item in the last time
     *
     * @return The user ID of user who checked the document in in the last time
     */
    public int getLastCheckedInUserID()
    {
        return lastCheckedInUserID;
    }

    public void setLastCheckedInUserID(int lastCheckedInUserID)
    {
        this.lastCheckedInUserID = lastCheckedInUserID;
    }

    /**
     * The function returns the version comment of the last uploaded version of the document
     *
     * @return the version comment of the last uploaded version of the document
     */
    public String getLastCheckedInVersionComment()
    {
        return lastCheckedInVersionComment;
    }

    public void setLastCheckedInVersionComment(String lastCheckedInVersionComment)
    {
        this.lastCheckedInVersionComment = lastCheckedInVersionComment;
    }

    /**
     * The function returns the date the content item was last checked out
     *
     * @return Date object of the last content item's check out.
     */
    public Object getLastCheckedOutDate()
    {
        return lastCheckedOutDate;
    }

    public void setLastCheckedOutDate(Object lastCheckedOutDate)
    {
        this.lastCheckedOutDate = lastCheckedOutDate;
    }

    /**
     * The function returns the version number of the last uploaded version of the document
     *
     * @return latest version number
     */
    public String getLastestVersionNumber()
    {
        return lastestVersionNumber;
    }

    public void setLastestVersionNumber(String lastestVersionNumber)
    {
        this.lastestVersionNumber = lastestVersionNumber;
    }

    /**
     * Returns the date object the document was last modified at.
     *
     * @return date object
     */
    public Object getLastModifiedDate()
    {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Object lastModifiedDate)
    {
        this.lastModifiedDate = lastModifiedDate;
    }

    /**
     * Returns the date object the document was last publish at.
     *
     * @return date object
     */
    public Object getLastPublishedDate()
    {
        return lastPublishedDate;
    }

    public void setLastPublishedDate(Object lastPublishedDate)
    {
        this.lastPublishedDate = lastPublishedDate;
    }

    /**
     * Returns user ID of the user who last time published the content item.
     *
     * @return user ID
     */
    public int getLastPublishedUserID()
    {
        return lastPublishedUserID;
    }

    public void setLastPublishedUserID(int lastPublishedUserID)
    {
        this.lastPublishedUserID = lastPublishedUserID;
    }

    /**
     * Returns the name of the content item. This name is unique in the containing folder.
     *
     * @return the name of the content item
     */
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Returns the URL to the content item's preview area
     *
     * @return the URL to the content item's preview area
     */
    public String getPreviewURL()
    {
        return previewURL;
    }

    public void setPreviewURL(String previewURL)
    {
        this.previewURL = previewURL;
    }

    /**
     * Returns the Data Entry template's properties
     *
     * @return the Data Entry template's properties
     */
    public XPBaseProperty[] getProperties()
    {
        return properties;
    }

    public void setProperties(XPBaseProperty[] properties)
    {
        // Stores the caller's array itself, so later changes to its elements show through
        // getProperties.
        this.properties = properties;
    }

    /**
     * Returns property values for a content item, which should be used to fill in Data Entry Template
     *
     * @return Property values array
     */
    public Object[] getPropertyValues()
    {
        return propertyValues;
    }

    /**
     * Sets the property values for a content item
     *
     * @param propertyValues property values array
     */
    public void setPropertyValues(Object[] propertyValues)
    {
        // Kept as the same array, with no check against the length of properties.
        this.propertyValues = propertyValues;
    }

    /**
     * Checks if the current item is publishable
     *
     * @return Returns <strong>true</strong>, when the document is publishable
     */
    public boolean isPublishable()
    {
        return publishable;
    }

    public void setPublishable(boolean publishable)
    {
        this.publishable = publishable;
    }

    /**
     * Checks if the current item is published
     *
     * @return Returns <strong>true</strong>, when document is published.
     */
    public boolean isPublished()
    {
        return published;
    }

    public void setPublished(boolean published)
    {
        this.published = published;
    }

    /**
     * Checks if the current item is expired
     *
     * @return Returns <strong>true</strong>, when document is expired.
     */
    public boolean isExpired()
    {
        return expired;
    }

    public void setExpired(boolean expired)
    {
        // Does not update unexpired.
        this.expired = expired;
    }

    /**
     * Returns a URL, which will activate the asset's associated Presentation Template for the last published revision
     *
     * @return URL for the last published revision
     */
    public String getPublishURL()
    {
        return publishURL;
    }

    public void setPublishURL(String publishURL)
    {
        this.publishURL = publishURL;
    }

    /**
     * Returns the (Universally Unique Identifier) the content item can be referenced from anywhere
     *
     * @return UUID
     */
    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    /**
     * Checks if the content item is currently published
     *
     * @return <strong>true</strong>, when content item is currently published
     */
    public boolean isCurrentlyPublished()
    {
        return currentlyPublished;
    }

    public void setCurrentlyPublished(boolean currentlyPublished)
    {
        this.currentlyPublished = currentlyPublished;
    }

    /**
     * Checks if the document is not expired
     *
     * @return Returns <strong>true</strong>, when document has unexpired version.
     */
    public boolean isUnexpired()
    {
        return unexpired;
    }

    public void setUnexpired(boolean unexpired)
    {
        // Does not update expired.
        this.unexpired = unexpired;
    }

    /**
     * Returns image property image representation
     *
     * @return array of {@link XPImagePropertyValueContainer} objects.
     */
    public XPImagePropertyValueContainer[] getImagePropertyValueContainers()
    {
        return imagePropertyValueContainers;
    }

    public void setImagePropertyValueContainers(XPImagePropertyValueContainer[] magePropertyValueContainers)
    {
        // Stores the given array reference, null included.
        imagePropertyValueContainers = magePropertyValueContainers;
    }

    /**
     * Returns associatedPortletID property of the content item
     */
    public int getAssociatedPortletID()
    {
        return associatedPortletID;
    }

    public void setAssociatedPortletID(int associatedPortletID)
    {
        this.associatedPortletID = associatedPortletID;

    }

}
