package com.bea.common.management.configuration;

import java.io.Serializable;

/*
 * Stand-in for the application server's security framework (not available here): configuration of the SSL sockets used for LDAP over SSL.
 */
public class LDAPSSLSocketFactoryLookupServiceMBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String protocol;

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
