package com.lansadex.runner.persistence.migration.proxyobjects;

import com.lansadex.runner.resource.ILoginInputField;
import com.lansadex.runner.resource.LoginInputFieldType;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Plain copy of a login input field for migration: its name, value and type id.
 */
public class LoginInputFieldMigrationContainer {
    private String name = null;
    private String value = null;
    private String type = null;

    public LoginInputFieldMigrationContainer() {
    }

    /**
     * The field must not be null. The value is copied as stored (encrypted for masked fields).
     */
    public void fromObject(ILoginInputField field) {
        name = field.getName();
        value = field.getValue();
        type = null == field.getType() ? null : field.getType().GetTypeID();
    }

    /** The field type of the stored id. */
    @XmlTransient
    public LoginInputFieldType getTypeObject() {
        return LoginInputFieldType.GetType(type);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
