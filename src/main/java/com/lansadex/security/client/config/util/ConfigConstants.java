/*
 * Holds the names of the client security API's configuration settings as string constants, grouped
 * by area: legacy domain settings, the CSS provider and name entries, SAML key service, SSO,
 * credential mapper and identity asserter settings, LDAP directory settings, and the role mapper,
 * authorizer, token, search, logging and group membership settings. A few members are fixed values
 * rather than setting names: the two comma delimiters and the default token lifetime. Every member
 * is a static final primitive or string set from a literal, so Java copies its value into any
 * class that uses it. Changing a value therefore takes effect only in classes recompiled against
 * the new one.
 */
package com.lansadex.security.client.config.util;

/**
 * Class for containing constants related to configuring the client security API.
 * 
 */
public class ConfigConstants {

    // top-level security config
    public static final String SERVICE_ENABLED = "service-enabled";

    // legacy configuration
    public static final String LEGACY_DOMAIN_NAME = "DomainName";
    /**
     * Legacy names use capitalised words with no separators, unlike the lowercase hyphenated names
     * of most newer settings. Any new legacy name has to follow that spelling.
     */
    public static final String LEGACY_SERVER_NAME = "ServerName";
    public static final String LEGACY_ROOT_DIRECTORY = "RootDirectory";
    public static final String LEGACY_DOMAIN_CREDENTIAL = "DomainCredential";

    // CSS domain related configuration
    public static final String REALM_NAME = "RealmName";
    /**
     * The provider and name pairs below share the capitalised style of the legacy block, while the
     * file-store entries mix in the hyphenated style.
     */
    public static final String AUTHENTICATOR_PROVIDER = "AuthenticationProvider";
    public static final String AUTHENTICATOR_NAME = "AuthenticatorName";
    /**
     * These three file-store settings sit under the authenticator heading and use hyphenated
     * lowercase names.
     */
    public static final String AUTHENTICATOR_FILE_STORE_PATH = "file-store-path";
    public static final String AUTHENTICATOR_FILE_STORE_PASSWORD = "file-store-password";
    public static final String AUTHENTICATOR_FILE_STORE_ENCRYPTED = "file-store-encrypted";
    public static final String CREDENTIAL_MAPPER_PROVIDER = "CredentialMapperProvider";
    public static final String CREDENTIAL_MAPPER_NAME = "CredentialMapperName";
    public static final String IDENTITY_ASSERTER_PROVIDER = "IdentityAsserterProvider";
    public static final String IDENTITY_ASSERTER_NAME = "IdentityAsserterName";
    public static final String KEY_SERVICE_PROVIDER = "KeyServiceProvider";
    public static final String KEY_SERVICE_NAME = "KeyServiceName";
    public static final String SSO_PROVIDER = "SSOProvider";
    public static final String SSO_PROVIDER_NAME = "SSOProviderName";

    // SAML custom key provider configuration
    public static final String SAML_KEY_SERVICE_TYPE = "saml-key-service-type";
    /**
     * Key service settings for SAML. Type, file name, default alias and two passphrase entries are
     * kept as separate names.
     */
    public static final String SAML_KEY_SERVICE_FILENAME = "saml-key-service-filename";
    public static final String SAML_KEY_SERVICE_DEFAULT_ALIAS = "saml-key-service-default-alias";
    public static final String SAML_KEY_SERVICE_PASSPHRASE = "saml-key-service-passphrase";
    public static final String SAML_KEY_SERVICE_DEFAULT_PASSPHRASE = "saml-key-service-default-passphrase";

    // SAML SSO related configuration
    public static final String SAML2_SSO_ENTITYID = "saml2-sso-entityid";
    /**
     * The SSO signing alias and passphrase names are separate from the credential mapper's own
     * signing pair further down.
     */
    public static final String SAML2_SSO_ENABLED = "saml2-sso-enabled";
    public static final String SAML2_SSO_SIGN_ATN_REQUESTS = "saml2-sso-sign-atn-requests";
    public static final String SAML2_SSO_SIGN_ASSERTIONS = "saml2-sso-sign-assertions";
    public static final String SAML2_SSO_SIGNING_KEY_ALIAS = "saml2-sso-signing-key-alias";
    public static final String SAML2_SSO_SIGNING_KEY_PASSPHRASE = "saml2-sso-signing-key-passphrase";
    
    // SAML CredentialMapper related configuration
    public static final String SAML2_CM_ISSUER_URI = "saml2-cm-issuer-uri";
    /**
     * The credential mapper has its own signing key alias and passphrase names, distinct from the
     * SSO pair.
     */
    public static final String SAML2_CM_SIGNING_KEY_ALIAS = "saml2-cm-signing-key-alias";
    public static final String SAML2_CM_SIGNING_KEY_PASSPHRASE = "saml2-cm-signing-key-passphrase";

    public static final String SAML2_CM_WSS_PARTNER_NAME = "saml2-cm-wss-partner-name";
    public static final String SAML2_CM_WSS_PARTNER_AUDIENCEURIS = "saml2-cm-wss-partner-audienceuris";
    /**
     * Not a setting name but a separator. With a comma, a value such as "uriA,uriB" for the
     * audience URI setting holds two entries.
     */
    public static final String SAML2_CM_WSS_PARTNER_AUDIENCEURIS_DELIMITER = ",";
    public static final String SAML2_CM_WSS_PARTNER_ENABLED = "saml2-cm-wss-partner-enabled";
    public static final String SAML2_CM_WSS_PARTNER_SIGN_ASSERTIONS = "saml2-cm-wss-partner-sign-assertions";
    public static final String SAML2_CM_WSS_PARTNER_KEYINFO_INCLUDED = "saml2-cm-wss-partner-keyinfo-included";
    
    // SAML IdentityAsserter related configuration
    public static final String SAML2_IA_WSS_PARTNER_NAME = "saml2-ia-wss-partner-name";
    /**
     * The identity asserter partner block mirrors the credential mapper partner block but adds an
     * issuer URI.
     */
    public static final String SAML2_IA_WSS_PARTNER_ISSUER_URI = "saml2-ia-wss-partner-issuer-uri";
    public static final String SAML2_IA_WSS_PARTNER_AUDIENCEURIS = "saml2-ia-wss-partner-audienceuris";
    /**
     * Same comma separator as the credential mapper's, kept as its own constant so either can
     * change alone.
     */
    public static final String SAML2_IA_WSS_PARTNER_AUDIENCEURIS_DELIMITER = ",";
    public static final String SAML2_IA_WSS_PARTNER_ENABLED = "saml2-ia-wss-partner-enabled";
    public static final String SAML2_IA_WSS_PARTNER_SIGN_ASSERTIONS = "saml-ia-wss-partner-sign-assertions";

    // LDAP related configuration
    public static final String LDAP_HOST = "ldap-host";
    /**
     * Host and port are two separate settings rather than one combined address.
     */
    public static final String LDAP_PORT = "ldap-port";
    public static final String LDAP_PRINCIPAL = "ldap-principal";
    public static final String LDAP_CREDENTIAL = "ldap-credential";
    public static final String LDAP_SSL_ENABLED = "ldap-ssl-enabled";
    public static final String LDAP_GROUP_BASE_DN = "ldap-group-base-dn";
    public static final String LDAP_USER_BASE_DN = "ldap-user-base-dn";
    /**
     * Grouped with LDAP but spelled in the capitalised style, not the "ldap-" prefix.
     */
    public static final String JNDI_OBJECT_FACTORIES = "ObjectFactories";
    public static final String LDAP_PROTOCOL_VERSION = "ldap-protocol-version";   
    /**
     * User and group each get a matching set of filter, object class, name, unique name and
     * description names.
     */
    public static final String LDAP_USER_FILTER = "ldap-user-filter";
    public static final String LDAP_USER_OBJECT_CLASS = "ldap-user-object-class";
    public static final String LDAP_USER_AUTH_NAME = "ldap-user-auth-name";
    public static final String LDAP_USER_NAME = "ldap-user-name";
    public static final String LDAP_USER_UNIQUE_NAME = "ldap-user-unique-name";
    public static final String LDAP_USER_DESCRIPTION = "ldap-user-description";
    public static final String LDAP_GROUP_FILTER = "ldap-group-filter";
    public static final String LDAP_GROUP_OBJECT_CLASS = "ldap-group-object-class";
    public static final String LDAP_GROUP_NAME = "ldap-group-name";
    public static final String LDAP_GROUP_UNIQUE_NAME = "ldap-group-unique-name";
    public static final String LDAP_GROUP_DESCRIPTION = "ldap-group-description";
    public static final String LDAP_GROUP_MEMBERSHIP = "ldap-group-membership";
    /**
     * A general base DN name, alongside the separate user and group base DN names above.
     */
    public static final String LDAP_BASE_DN = "ldap-base-dn";

    // Role mapper related configuration
    public static final String ROLE_MAPPER_NAME = "RoleMapperName";

    // Authorizer related configuration
    public static final String AUTHORIZER_NAME = "AuthorizerName";
    
    // Token related configuration
    public static final String TOKEN_EXPIRATION_IN_MINUTES = "ttl-minutes";
    /**
     * An int, not a setting name. It is a lifetime of 5 minutes, which is 300 seconds, paired with
     * the "ttl-minutes" setting above.
     */
    public static final int DEFAULT_TOKEN_EXPIRATION_IN_MINUTES = 5;
    /**
     * Name of the seed setting for token MACs. The value read under it is not held here.
     */
    public static final String TOKEN_MAC_SEED = "MAC-seed";
    /**
     * Names the setting for the default token type; the type values themselves are defined
     * elsewhere.
     */
    public static final String DEFAULT_TOKEN_TYPE = "default-token-type";

    // Search related configuration
    public static final String DIRECTORY_USERINTID_ATTRIBUTE = "directory-userintid-attribute";

    // OpenKernel related configuration
    public static final String OPENLOG_SERVER_NAME = "logging:server-name";

    // Group membership related configuration
    public static final String LDAP_GROUP_MEMBERSHIP_SEARCHING = "ldap-group-membership-searching";
    /**
     * Pairs with the searching switch above. This name is for the depth limit on group membership
     * searches.
     */
    public static final String LDAP_MAX_GROUP_MEMBERSHIP_SEARCH_LEVEL = "ldap-max-group-membership-search-level";
}
