package com.lansadex.remote.prc.content.transport.client;

/**
 * The container object, which describes the Data Entry Template. You can access the data entry template through {@link IXPDataEntryTemplateProcedures} object.
 * The data entry template is a collection of properties, which be attached to a content item.
 *
 */
public class XPDataEntryTemplate
{
    /**
     * name, uuid, containingFolderUUID and attachedPresentationTemplateUUID start null. Nothing
     * here enforces the per-folder name uniqueness described on getName.
     */
    private String name;

    private String uuid;

    private String containingFolderUUID;

    /**
     * Starts as an empty array, so getProperties returns non-null on a fresh object until
     * setProperties stores something else.
     */
    private XPBaseProperty[] properties = new XPBaseProperty[0];

    private String attachedPresentationTemplateUUID;

    public XPDataEntryTemplate()
    {
    }

    /**
     * Returns the Presentation Template's uuid, associated with this Data Entry Template
     */
    public String getAttachedPresentationTemplateUUID()
    {
        return attachedPresentationTemplateUUID;
    }

    public void setAttachedPresentationTemplateUUID(String attachedPresentationTemplateUUID)
    {
        this.attachedPresentationTemplateUUID = attachedPresentationTemplateUUID;
    }

    /**
     * Returns the containing folder's uuid, which contains this Data Entry Template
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
     * Returns the name of Data Entry Template. Data Entry Template's name should be unique within the containing folder.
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
     * Returns the collection of the properties included into this Data Entry Template
     */
    public XPBaseProperty[] getProperties()
    {
        // Returns the stored array itself, so writes to its elements change this template.
        return properties;
    }

    /**
     * Keeps the caller's array rather than a copy. It accepts null, which replaces the empty
     * default.
     */
    public void setProperties(XPBaseProperty[] properties)
    {
        this.properties = properties;
    }

    /**
     * Returns the Data Entry Template's uuid (Universally Unique Identifier). The Data Entry Template can be referenced from anywhere. But the name should be unique within containing folder.
     */
    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }
}
