package com.bea.security.providers.credentials.negotiate;

import weblogic.management.security.ProviderMBean;

/*
 * Stand-in for the application server's security framework (not available here): a SPNEGO credential mapper (configured only; no Kerberos here).
 */
public class NegotiateCredentialMapperMBean extends ProviderMBean {

    private static final long serialVersionUID = 1L;
}
