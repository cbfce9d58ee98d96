package com.bea.security.saml2.providers.registry;

import java.io.Serializable;

/*
 * Stand-in for the application server's security framework (not available here): a web-service identity-provider partner: whose SAML 2 assertions are accepted.
 */
public class WSSIdPPartner implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String issuerURI;
    private String[] audienceURIs = new String[0];
    private boolean enabled;
    private boolean wantAssertionsSigned;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIssuerURI() {
        return issuerURI;
    }

    public void setIssuerURI(String issuerURI) {
        this.issuerURI = issuerURI;
    }

    public String[] getAudienceURIs() {
        return audienceURIs;
    }

    public void setAudienceURIs(String[] audienceURIs) {
        this.audienceURIs = audienceURIs == null ? new String[0] : audienceURIs.clone();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isWantAssertionsSigned() {
        return wantAssertionsSigned;
    }

    public void setWantAssertionsSigned(boolean wantAssertionsSigned) {
        this.wantAssertionsSigned = wantAssertionsSigned;
    }
}
