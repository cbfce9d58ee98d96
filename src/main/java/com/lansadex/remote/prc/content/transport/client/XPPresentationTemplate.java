package com.lansadex.remote.prc.content.transport.client;

/**
 * The container object, which represents the Presentation Template, which can represent the content item on the web. You can access the Presentation Template's through the {@link IXPPresentationTemplateProcedures} class.
 *
 */
public class XPPresentationTemplate
{
    private String name;

    private String uuid;

    private String containingFolderUUID;

    private String extension;

    private String templateText;

    /**
     * Defaults to false until setSearchable is called.
     */
    private boolean searchable;

    private String dataEntryTemplateUUID;

    private String previewURL;

    private String publishURL;

    /**
     * No initializer, so this reads 0 until set. In the content item, only the check-out and
     * check-in user IDs start at -1.
     */
    private int lastPublishedUserID;

    /**
     * expired, currentlyPublished and publishable are independent flags, all false on a new
     * object. No setter here updates another.
     */
    private boolean expired;

    private boolean currentlyPublished;

    private boolean publishable;

    /**
     * Typed Object, so the transport's date value is kept as given and callers must cast to the
     * type they expect.
     */
    private Object lastPublishedDate;

    /**
     * Defaults to false, so a new template reads as not rendering a complete page.
     */
    private boolean completePage;

    /**
     * Explicitly 0, the same as the int default, matching the content item.
     */
    private int associatedPortletID = 0;

    /**
     * All strings, including templateText and extension, start null.
     */
    public XPPresentationTemplate()
    {
    }

    /**
     * Returns the incontaining folder's uuid in which the Presentation Template has been created
     *
     * @return the incontaining folder's uuid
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
     * Returns the associated Data Entry Template uuid
     *
     * @return Associated Data Entry Template uuid
     */
    public String getDataEntryTemplateUUID()
    {
        return dataEntryTemplateUUID;
    }

    public void setDataEntryTemplateUUID(String dataEntryTemplateUUID)
    {
        // Nothing here checks that this matches the attached presentation template UUID held on
        // the data entry template.
        this.dataEntryTemplateUUID = dataEntryTemplateUUID;
    }

    /**
     * Returns the file extension for generated file
     *
     * @return the file extension for generated file
     */
    public String getExtension()
    {
        return extension;
    }

    public void setExtension(String extension)
    {
        // Stored as given. Nothing here checks for or adds a leading dot.
        this.extension = extension;
    }

    /**
     * Returns the Presentation Template's name. This name should be unique in containing folder.
     *
     * @return Presentation Template's name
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
     * Returns whether or not the the Presentation Template renders a complete HTML page
     *
     * @return flag set to true if the markup is a complete page
     */
    public boolean isCompletePage()
    {
        return completePage;
    }

    public void setCompletePage(boolean completePage)
    {
        this.completePage = completePage;
    }

    /**
     * Checks if this presentation template is used for search
     *
     * @return Returns <strong>true</strong> when used for search.
     */
    public boolean isSearchable()
    {
        return searchable;
    }

    public void setSearchable(boolean searchable)
    {
        this.searchable = searchable;
    }

    /**
     * Returns the Presentation Template's text
     *
     * @return a String containing the instructions for formatting the content item
     */
    public String getTemplateText()
    {
        return templateText;
    }

    public void setTemplateText(String templateText)
    {
        // Stored as given, with no length or content check, and null is accepted.
        this.templateText = templateText;
    }

    /**
     * Returns the Presentation Template's uuid (Universally Unique Identifier). This Presentation Template can be referenced from anywhere.
     *
     * @return Presentation Template's UUID.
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
     * Returns A URL which will render a sample of the XPPresentationTemplate using sample content items
     *
     * @return preview URL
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
     * Returns a URL which will render a specific instance of the XPPresentationTemplate using a specific content item
     *
     * @return publish URL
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
     * Returns the user ID of the user who last time published the XPPresentationTemplate
     *
     * @return last published UPUID
     */
    public int getLastPublishedUserID()
    {
        return lastPublishedUserID;
    }

    public void setLastPublishedUserID(int lastPublishedUserID)
    {
        // Any int is accepted, including 0 and negative values.
        this.lastPublishedUserID = lastPublishedUserID;
    }

    /**
     * Checks if the Presentation Template is expired
     *
     * @return Returns <strong>true</strong>, when Presentation Template is expired.
     */
    public boolean isExpired()
    {
        return expired;
    }

    public void setExpired(boolean expired)
    {
        // Does not change currentlyPublished or publishable.
        this.expired = expired;
    }

    /**
     * Returns <strong>true</strong>, if the XPPresentationTemplate is currently published
     *
     * @return if the XPPresentationTemplate is currently published
     */
    public boolean isCurrentlyPublished()
    {
        return currentlyPublished;
    }

    public void setCurrentlyPublished(boolean currentlyPublished)
    {
        // Independent of expired, so as far as this class is concerned both may be true at once.
        this.currentlyPublished = currentlyPublished;
    }

    /**
     * Returns the date object the XPPresentationTemplate last time published.
     *
     * @return last published date object.
     */
    public Object getLastPublishedDate()
    {
        return lastPublishedDate;
    }

    public void setLastPublishedDate(Object lastPublishedDate)
    {
        // Keeps the object reference, so a mutable date passed in stays shared with the caller.
        this.lastPublishedDate = lastPublishedDate;
    }

    /**
     * Checks, if the Presentation Template is publishable
     *
     * @return <strong>true</strong>, if the Presentation Template is publishable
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
     * Returns associatedPortletID property of the presentation template
     *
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
