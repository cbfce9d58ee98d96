package com.lansadex.remote.prc.content.transport.client.soap.ContentSelectionList;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class SelectionList implements java.io.Serializable {
    private String uuid;
    private String name;
    private String containingFolderUUID;
    private String[] values;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContainingFolderUUID() {
        return containingFolderUUID;
    }

    public void setContainingFolderUUID(String containingFolderUUID) {
        this.containingFolderUUID = containingFolderUUID;
    }

    public String[] getValues() {
        return values;
    }

    public void setValues(String[] values) {
        this.values = values;
    }
}
