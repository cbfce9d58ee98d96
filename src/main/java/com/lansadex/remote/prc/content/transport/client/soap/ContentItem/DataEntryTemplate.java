package com.lansadex.remote.prc.content.transport.client.soap.ContentItem;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class DataEntryTemplate implements java.io.Serializable {
    private String attachedPresentationTemplateUUID;
    private String containingFolderUUID;
    private String name;
    private BaseProperty[] properties;
    private String uuid;

    public String getAttachedPresentationTemplateUUID() {
        return attachedPresentationTemplateUUID;
    }

    public void setAttachedPresentationTemplateUUID(String attachedPresentationTemplateUUID) {
        this.attachedPresentationTemplateUUID = attachedPresentationTemplateUUID;
    }

    public String getContainingFolderUUID() {
        return containingFolderUUID;
    }

    public void setContainingFolderUUID(String containingFolderUUID) {
        this.containingFolderUUID = containingFolderUUID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BaseProperty[] getProperties() {
        return properties;
    }

    public void setProperties(BaseProperty[] properties) {
        this.properties = properties;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
