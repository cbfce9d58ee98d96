package weblogic.security.providers.saml;

import weblogic.management.security.ProviderMBean;

/*
 * Stand-in for the application server's security framework (not available here): a SAML 1.1 identity asserter (configured only).
 */
public class SAMLIdentityAsserterV2MBean extends ProviderMBean {

    private static final long serialVersionUID = 1L;
}
