package com.bea.security.saml2.providers;

/*
 * Stand-in for the application server's security framework (not available here): a SAML 2 assertion handed out or taken in as a credential.
 */
public class SAML2AssertionCredential {

    private final String assertion;

    /** The assertion as XML text. */
    public SAML2AssertionCredential(String assertion) {
        this.assertion = assertion;
    }

    /** The assertion as XML text. */
    public String toString() {
        return assertion;
    }
}
