package com.bea.common.management.configuration;

import java.io.Serializable;

/*
 * Stand-in for the application server's security framework (not available here): the key service: the key store that SAML signing keys and certificates come from.
 */
public class SAMLKeyServiceMBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String filename;
    private String type;
    private String passphrase;
    private String defaultAlias;
    private String defaultPassphrase;

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setPassphrase(String passphrase) {
        this.passphrase = passphrase;
    }

    public String getPassphrase() {
        return passphrase;
    }

    public void setDefaultAlias(String defaultAlias) {
        this.defaultAlias = defaultAlias;
    }

    public String getDefaultAlias() {
        return defaultAlias;
    }

    public void setDefaultPassphrase(String defaultPassphrase) {
        this.defaultPassphrase = defaultPassphrase;
    }

    public String getDefaultPassphrase() {
        return defaultPassphrase;
    }
}
