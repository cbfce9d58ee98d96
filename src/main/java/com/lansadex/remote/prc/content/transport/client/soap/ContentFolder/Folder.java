package com.lansadex.remote.prc.content.transport.client.soap.ContentFolder;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class Folder implements java.io.Serializable {
    private int[] associatedPortletIDs;
    private String name;
    private String parentFolderUUID;
    private String path;
    private String uuid;

    public int[] getAssociatedPortletIDs() {
        return associatedPortletIDs;
    }

    public void setAssociatedPortletIDs(int[] associatedPortletIDs) {
        this.associatedPortletIDs = associatedPortletIDs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentFolderUUID() {
        return parentFolderUUID;
    }

    public void setParentFolderUUID(String parentFolderUUID) {
        this.parentFolderUUID = parentFolderUUID;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
