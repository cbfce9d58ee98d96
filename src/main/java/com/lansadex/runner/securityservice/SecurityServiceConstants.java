/*
 * Holds the shared strings for the security service: configuration keys for the proxy account,
 * plus role, capability and LDAP attribute names, and the nested GET and CREATE actions. The role
 * and capability strings are the values that SecurityRole and SecurityCapability wrap.
 */
package com.lansadex.runner.securityservice;

public class SecurityServiceConstants {
	public static final String APPLICATION_NAME_RUNNER_ADMIN = "Runner Admin";
	/**
	 * These keys name configuration entries under the securityclient: prefix; they are lookup
	 * keys, not the values themselves.
	 */
	public static final String CONFIG_SECURITY_SERVICE_USEDEFAULTADMIN_KEY = "securityclient:proxy.useDefault";
	public static final String CONFIG_SECURITY_SERVICE_USERNAME_KEY = "securityclient:proxy.username";
	public static final String CONFIG_SECURITY_SERVICE_PASSWORD_KEY = "securityclient:proxy.password";
	/*
	 * Roles
	 */
	public static final String ROLE_NAME_ADMINISTRATORS = "Administrators";
	/**
	 * Each role string here is the display value of the SecurityRole constant with the same name.
	 */
	public static final String ROLE_NAME_AUDITORS = "Auditors";
	public static final String ROLE_NAME_MANAGERS = "Managers";
	public static final String ROLE_NAME_RESOURCE_OWNERS = "Resource Owners";
	public static final String ROLE_NAME_POLICY_OWNERS = "Policy Owners";
	/*
	 * Application write role.
	 */
	public static final String ROLE_NAME_ALUI_SECURITY_INTERNAL_APP_WRITE_ROLE = "Application write role";
	
	/*
	 * ALUI Specific
	 */
	public static final String ALUI_SECURITY_LDAP_PROVIDER = "AuthenticationProvider";
	/**
	 * Name strings for the LDAP principal and credential, next to the provider name above.
	 */
	public static final String ALUI_SECURITY_LDAP_PRINCIPAL = "ldap-principal";
	public static final String ALUI_SECURITY_LDAP_CREDENTIAL = "ldap-credential";
	/*
	 * Capabilities
	 */
	public static final String CAPABILITY_NAME_VIEW_RESOURCES = "View Resources";
	/**
	 * Each capability string is the display value of the SecurityCapability constant with the same
	 * name.
	 */
	public static final String CAPABILITY_NAME_VIEW_POLICIES = "View Policies";
	public static final String CAPABILITY_NAME_VIEW_POLICY_LIBRARY = "View Policy Rule Library";
	public static final String CAPABILITY_NAME_VIEW_AUTHENTICATION = "View Authentication";
	public static final String CAPABILITY_NAME_VIEW_EXPERIENCES = "View Experiences";
	public static final String CAPABILITY_NAME_VIEW_AUDIT = "View Audit";
	public static final String CAPABILITY_NAME_VIEW_ROLES_LIST = "View Roles List";
	public static final String CAPABILITY_NAME_VIEW_OBJECT_OWNERS_LIST = "View Object Owner List";
	public static final String CAPABILITY_NAME_CREATE_RESOURCE = "Create Resource";

	/*
	 * Actions
	 */
	public static enum SecurityAction {
		/**
		 * Unlike the enums above, these values carry no display string, so they print as their
		 * Java names.
		 */
		GET, CREATE;
	}
}
