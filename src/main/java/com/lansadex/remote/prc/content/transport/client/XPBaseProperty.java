package com.lansadex.remote.prc.content.transport.client;

/**
 * A property of a data entry template as it travels to and from the content server; propertyType is the type's representation (e.g. "type.integer").
 */
public class XPBaseProperty {

    private String name;

    private String displayName;

    private String description;

    private String propertyType;

    private String selectionListUUID;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getSelectionListUUID() {
        return selectionListUUID;
    }

    public void setSelectionListUUID(String selectionListUUID) {
        this.selectionListUUID = selectionListUUID;
    }
}
