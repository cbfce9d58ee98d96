package weblogic.security.providers.authentication;

import weblogic.management.security.ProviderMBean;

/*
 * Stand-in for the application server's security framework (not available here): a SPNEGO identity asserter (CSS then starts com.bea.security.css.NegotiateAsserter).
 */
public class NegotiateIdentityAsserterMBean extends ProviderMBean {

    private static final long serialVersionUID = 1L;
}
