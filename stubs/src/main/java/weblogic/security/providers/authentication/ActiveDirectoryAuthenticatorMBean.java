package weblogic.security.providers.authentication;

/*
 * Stand-in for the application server's security framework (not available here): an Active Directory authenticator (an LDAP authenticator against Active Directory).
 */
public class ActiveDirectoryAuthenticatorMBean extends LDAPAuthenticatorMBean {

    private static final long serialVersionUID = 1L;
}
