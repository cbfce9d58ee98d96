package com.bea.security.client.css;

import java.util.Hashtable;

import com.lansadex.openfoundation.util.XPDateTime;

/**
 * A user or group read from the directory: its id (the configured unique attribute, or its DN),
 * DN, name, login name (users), description, class id (XPCssConstants.USER or GROUP), all its
 * attributes with their values, and creation and modification dates.
 */
public class XPPrincipalCss {

    private String uuid;
    private String dn;
    private String name;
    private String loginName;
    private String description;
    private int classId;
    private Hashtable<String, Object[]> attributes = new Hashtable<String, Object[]>();
    private XPDateTime creationDate;
    private XPDateTime modificationDate;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public Hashtable<String, Object[]> getAttributes() {
        return attributes;
    }

    public void setAttributes(Hashtable<String, Object[]> attributes) {
        this.attributes = attributes;
    }

    public XPDateTime getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(XPDateTime creationDate) {
        this.creationDate = creationDate;
    }

    public XPDateTime getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(XPDateTime modificationDate) {
        this.modificationDate = modificationDate;
    }
}
