package com.bea.common.management.configuration;

import java.io.Serializable;

/*
 * Stand-in for the application server's security framework (not available here): the SAML 2 single sign-on services.
 */
public class SingleSignOnServicesMBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String entityID;
    private String SSOSigningKeyAlias;
    private String SSOSigningKeyPassPhrase;
    private boolean serviceProviderEnabled;
    private boolean wantAuthnRequestsSigned;
    private boolean wantAssertionsSigned;

    public void setEntityID(String entityID) {
        this.entityID = entityID;
    }

    public void setSSOSigningKeyAlias(String SSOSigningKeyAlias) {
        this.SSOSigningKeyAlias = SSOSigningKeyAlias;
    }

    public void setSSOSigningKeyPassPhrase(String SSOSigningKeyPassPhrase) {
        this.SSOSigningKeyPassPhrase = SSOSigningKeyPassPhrase;
    }

    public void setServiceProviderEnabled(boolean serviceProviderEnabled) {
        this.serviceProviderEnabled = serviceProviderEnabled;
    }

    public void setWantAuthnRequestsSigned(boolean wantAuthnRequestsSigned) {
        this.wantAuthnRequestsSigned = wantAuthnRequestsSigned;
    }

    public void setWantAssertionsSigned(boolean wantAssertionsSigned) {
        this.wantAssertionsSigned = wantAssertionsSigned;
    }
}
