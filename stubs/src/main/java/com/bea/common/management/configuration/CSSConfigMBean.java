package com.bea.common.management.configuration;

import java.io.Serializable;

import weblogic.management.security.RealmMBean;

/*
 * Stand-in for the application server's security framework (not available here): the root of the framework configuration: the realm and the services beside it.
 */
public class CSSConfigMBean implements Serializable {

    private static final long serialVersionUID = 1L;


    private LegacyDomainInfoMBean legacyDomainInfo;
    private RealmMBean realm;
    private LDAPSSLSocketFactoryLookupServiceMBean ldapSSLSocketFactoryLookupService;
    private boolean jaxpFactoryService;
    private StoreServiceMBean storeService;
    private SAMLKeyServiceMBean samlKeyService;
    private boolean samlSingleSignOnService;
    private SingleSignOnServicesMBean singleSignOnServices;

    public LegacyDomainInfoMBean createLegacyDomainInfo() {
        return legacyDomainInfo = new LegacyDomainInfoMBean();
    }

    public RealmMBean createRealm() {
        return realm = new RealmMBean();
    }

    public LDAPSSLSocketFactoryLookupServiceMBean createLDAPSSLSocketFactoryLookupService() {
        return ldapSSLSocketFactoryLookupService = new LDAPSSLSocketFactoryLookupServiceMBean();
    }

    public void createJAXPFactoryService() {
        jaxpFactoryService = true;
    }

    public StoreServiceMBean createStoreService() {
        return storeService = new StoreServiceMBean();
    }

    public SAMLKeyServiceMBean createSAMLKeyService() {
        return samlKeyService = new SAMLKeyServiceMBean();
    }

    /** The SAML 1.1 single sign-on service. */
    public void createSAMLSingleSignOnService() {
        samlSingleSignOnService = true;
    }

    public SingleSignOnServicesMBean createSingleSignOnServices() {
        return singleSignOnServices = new SingleSignOnServicesMBean();
    }

    public RealmMBean getRealm() {
        return realm;
    }

    public StoreServiceMBean getStoreService() {
        return storeService;
    }

    public SAMLKeyServiceMBean getSAMLKeyService() {
        return samlKeyService;
    }
}
