package com.bea.common.security.internal.utils.negotiate;

import com.bea.security.utils.negotiate.CredentialObject;

/*
 * Stand-in for the application server's security framework (not available here): an SPNEGO token.
 * No Kerberos context is established here, so no mutual authentication is asked for, nothing is
 * delegated and there is no reply token.
 */
public class SPNEGONegotiateToken extends NegotiateToken {

    SPNEGONegotiateToken(byte[] bytes) {
        super(SPNEGO, bytes);
    }

    public boolean getContextFlagMutual() {
        return false;
    }

    public CredentialObject getDelegatedCredential() {
        return null;
    }

    public String getOutputToken() {
        return null;
    }
}
