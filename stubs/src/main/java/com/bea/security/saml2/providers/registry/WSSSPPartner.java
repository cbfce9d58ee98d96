package com.bea.security.saml2.providers.registry;

import java.io.Serializable;

/*
 * Stand-in for the application server's security framework (not available here): a web-service service-provider partner: who SAML 2 assertions are issued for.
 */
public class WSSSPPartner implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String[] audienceURIs = new String[0];
    private String confirmationMethod;
    private boolean enabled;
    private boolean wantAssertionsSigned;
    private boolean keyinfoIncluded;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getAudienceURIs() {
        return audienceURIs;
    }

    public void setAudienceURIs(String[] audienceURIs) {
        this.audienceURIs = audienceURIs == null ? new String[0] : audienceURIs.clone();
    }

    public void setConfirmationMethod(String confirmationMethod) {
        this.confirmationMethod = confirmationMethod;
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

    public void setKeyinfoIncluded(boolean keyinfoIncluded) {
        this.keyinfoIncluded = keyinfoIncluded;
    }
}
