package com.bea.common.management.configuration;

import java.io.Serializable;

/*
 * Stand-in for the application server's security framework (not available here): the legacy domain the framework runs for.
 */
public class LegacyDomainInfoMBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String domainName;
    private String serverName;
    private String rootDirectory;
    private String domainCredential;

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRootDirectory(String rootDirectory) {
        this.rootDirectory = rootDirectory;
    }

    public void setDomainCredential(String domainCredential) {
        this.domainCredential = domainCredential;
    }
}
