package com.lansadex.security.client.config.util;

import java.util.Hashtable;

import javax.naming.Context;

import com.bea.security.client.css.data.ICssPersistenceManagerFactory;
import com.lansadex.openfoundation.security.XPAESCrypto;
import com.lansadex.openfoundation.security.XPCryptoType;
import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.exceptions.OKConfigItemNotFoundException;

/**
 * The security client's settings, read from the components of the application's config context.
 * Each part of the security service has a component of type
 * "http://www.lansadex.com/config/component/types/aluisecurity/NAME", holding the keys named in
 * ConfigConstants:
 * <ul>
 * <li>Realm: RealmName, the legacy domain keys, logging:server-name</li>
 * <li>LDAPSettings (the directory): service-enabled, AuthenticationProvider (0 none, 1 LDAP, 2
 * Active Directory), AuthenticatorName, the ldap-* keys, ObjectFactories,
 * directory-userintid-attribute</li>
 * <li>Store: service-enabled and the store properties ConnectionURL, DriverName, Username,
 * Password</li>
 * <li>KeyService: service-enabled, KeyServiceProvider, the saml-key-service-* keys</li>
 * <li>SSO: service-enabled, SSOProvider, the saml2-sso-* keys</li>
 * <li>CredentialMapper: service-enabled, CredentialMapperProvider, CredentialMapperName, the
 * saml2-cm-* keys</li>
 * <li>IdentityAsserter: IdentityAsserterProvider, IdentityAsserterName, the saml2-ia-* keys</li>
 * <li>RoleMapper: service-enabled, RoleMapperName; Authorizer: service-enabled, AuthorizerName</li>
 * <li>LoginTokens: ttl-minutes, MAC-seed, default-token-type</li>
 * </ul>
 * ldap-credential and MAC-seed are stored encrypted (AES, as the application's other secrets).
 */
public class SecurityClientConfig {

    public static final String COMPONENT_TYPE_PREFIX = "http://www.lansadex.com/config/component/types/aluisecurity/";
    public static final String REALM = "Realm";
    public static final String LDAP_SETTINGS = "LDAPSettings";
    public static final String STORE = "Store";
    public static final String KEY_SERVICE = "KeyService";
    public static final String SSO = "SSO";
    public static final String CREDENTIAL_MAPPER = "CredentialMapper";
    public static final String IDENTITY_ASSERTER = "IdentityAsserter";
    public static final String ROLE_MAPPER = "RoleMapper";
    public static final String AUTHORIZER = "Authorizer";
    public static final String LOGIN_TOKENS = "LoginTokens";

    private static final String DEFAULT_OBJECT_FACTORIES = "com.bea.security.client.jndi.objectfactory.PersonObjectFactory:"
            + "com.bea.security.client.jndi.objectfactory.GroupObjectFactory";
    private static final byte[] KEY_AES_128 = new byte[16];

    private static SecurityClientConfig instance;

    private final IOKContext context;

    private SecurityClientConfig(IOKContext context) {
        this.context = context;
    }

    /** Reads the settings from the context; getInstance returns them from then on. */
    public static synchronized void initializeInstance(IOKContext context) {
        instance = new SecurityClientConfig(context);
    }

    public static synchronized SecurityClientConfig getInstance() {
        if (instance == null) {
            throw new IllegalStateException("The security client configuration is not initialized");
        }
        return instance;
    }

    /** The clear value of a setting stored encrypted (ldap-credential, MAC-seed); others as given. */
    public static String decryptSettingValue(String name, String value) {
        if (value == null || value.length() == 0
                || !(ConfigConstants.LDAP_CREDENTIAL.equals(name) || ConfigConstants.TOKEN_MAC_SEED.equals(name))) {
            return value;
        }
        return new XPAESCrypto(XPCryptoType.AES_128).Decrypt(value, KEY_AES_128);
    }

    private String setting(String component, String name) {
        IOKComponent c;
        try {
            c = context.getComponentByType(COMPONENT_TYPE_PREFIX + component);
        } catch (OKConfigItemNotFoundException e) {
            return null; // a part of the service that is not configured
        }
        String value = c.getSettingValue(name, (String) null);
        return value == null || value.trim().length() == 0 ? null : value.trim();
    }

    private boolean enabled(String component) {
        return Boolean.parseBoolean(setting(component, ConfigConstants.SERVICE_ENABLED));
    }

    private int intSetting(String component, String name, int defaultValue) {
        String value = setting(component, name);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    /** The named settings of a component that are set. */
    private Hashtable<String, String> settings(String component, String... names) {
        Hashtable<String, String> table = new Hashtable<String, String>();
        for (String name : names) {
            String value = setting(component, name);
            if (value != null) {
                table.put(name, value);
            }
        }
        return table;
    }

    // Realm

    public String getRealmName() {
        return setting(REALM, ConfigConstants.REALM_NAME);
    }

    public String getLegacyDomainName() {
        return setting(REALM, ConfigConstants.LEGACY_DOMAIN_NAME);
    }

    public String getLegacyServerName() {
        return setting(REALM, ConfigConstants.LEGACY_SERVER_NAME);
    }

    public String getLegacyRootDirectory() {
        return setting(REALM, ConfigConstants.LEGACY_ROOT_DIRECTORY);
    }

    public String getLegacyDomainCredentialEncrypted() {
        return setting(REALM, ConfigConstants.LEGACY_DOMAIN_CREDENTIAL);
    }

    public String getLogServerName() {
        return setting(REALM, ConfigConstants.OPENLOG_SERVER_NAME);
    }

    // Directory

    public boolean isDirectoryServiceEnabled() {
        return enabled(LDAP_SETTINGS);
    }

    /** "0" no directory, "1" LDAP, "2" Active Directory. */
    public String getAuthenticationProvider() {
        String value = setting(LDAP_SETTINGS, ConfigConstants.AUTHENTICATOR_PROVIDER);
        return value == null ? "0" : value;
    }

    public String getAuthenticatorName() {
        return setting(LDAP_SETTINGS, ConfigConstants.AUTHENTICATOR_NAME);
    }

    public String getLDAPSetting(String name) {
        return setting(LDAP_SETTINGS, name);
    }

    /** "true" or "false". */
    public String getBooleanLDAPSettingAsString(String name) {
        return String.valueOf(Boolean.parseBoolean(setting(LDAP_SETTINGS, name)));
    }

    /** The number, or null when the setting is absent. */
    public Integer getIntegerLDAPSettingAsString(String name) {
        String value = setting(LDAP_SETTINGS, name);
        return value == null ? null : Integer.valueOf(value);
    }

    public String getAluiDirectoryUserIntIdAttribute() {
        return setting(LDAP_SETTINGS, ConfigConstants.DIRECTORY_USERINTID_ATTRIBUTE);
    }

    /** The JNDI environment for the directory: URL, service account and the object factories. */
    public Hashtable<String, Object> getJndiContextEnvironment() {
        Hashtable<String, Object> env = new Hashtable<String, Object>();
        boolean ssl = Boolean.parseBoolean(getLDAPSetting(ConfigConstants.LDAP_SSL_ENABLED));
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, (ssl ? "ldaps://" : "ldap://") + getLDAPSetting(ConfigConstants.LDAP_HOST) + ":"
                + getLDAPSetting(ConfigConstants.LDAP_PORT));
        if (ssl) {
            env.put(Context.SECURITY_PROTOCOL, "ssl");
        }
        String principal = getLDAPSetting(ConfigConstants.LDAP_PRINCIPAL);
        if (principal != null) {
            env.put(Context.SECURITY_AUTHENTICATION, "simple");
            env.put(Context.SECURITY_PRINCIPAL, principal);
            String credential = decryptSettingValue(ConfigConstants.LDAP_CREDENTIAL, getLDAPSetting(ConfigConstants.LDAP_CREDENTIAL));
            env.put(Context.SECURITY_CREDENTIALS, credential == null ? "" : credential);
        }
        String version = getLDAPSetting(ConfigConstants.LDAP_PROTOCOL_VERSION);
        if (version != null) {
            env.put("java.naming.ldap.version", version);
        }
        String factories = getLDAPSetting(ConfigConstants.JNDI_OBJECT_FACTORIES);
        env.put(Context.OBJECT_FACTORIES, factories == null ? DEFAULT_OBJECT_FACTORIES : factories);
        return env;
    }

    // Store

    public boolean isStoreServiceEnabled() {
        return enabled(STORE);
    }

    public String getDatabaseConnectURL() {
        return setting(STORE, ICssPersistenceManagerFactory.CONNECTION_URL);
    }

    public String getDatabaseDriver() {
        return setting(STORE, ICssPersistenceManagerFactory.DRIVER_NAME);
    }

    public String getDatabaseUser() {
        return setting(STORE, ICssPersistenceManagerFactory.USERNAME);
    }

    public String getDatabasePassword() {
        String value = setting(STORE, ICssPersistenceManagerFactory.PASSWORD);
        return value == null ? "" : value;
    }

    // Key service

    public boolean isKeyServiceEnabled() {
        return enabled(KEY_SERVICE);
    }

    public String getKeyServiceProvider() {
        return setting(KEY_SERVICE, ConfigConstants.KEY_SERVICE_PROVIDER);
    }

    public Hashtable<String, String> getSamlKeyServiceSettings() {
        return settings(KEY_SERVICE, ConfigConstants.SAML_KEY_SERVICE_TYPE, ConfigConstants.SAML_KEY_SERVICE_FILENAME,
                ConfigConstants.SAML_KEY_SERVICE_DEFAULT_ALIAS, ConfigConstants.SAML_KEY_SERVICE_PASSPHRASE,
                ConfigConstants.SAML_KEY_SERVICE_DEFAULT_PASSPHRASE);
    }

    // Single sign-on

    public boolean isSsoServiceEnabled() {
        return enabled(SSO);
    }

    public String getSSOProvider() {
        return setting(SSO, ConfigConstants.SSO_PROVIDER);
    }

    public Hashtable<String, String> getSaml2SSOSettings() {
        return settings(SSO, ConfigConstants.SAML2_SSO_ENTITYID, ConfigConstants.SAML2_SSO_ENABLED,
                ConfigConstants.SAML2_SSO_SIGN_ATN_REQUESTS, ConfigConstants.SAML2_SSO_SIGN_ASSERTIONS,
                ConfigConstants.SAML2_SSO_SIGNING_KEY_ALIAS, ConfigConstants.SAML2_SSO_SIGNING_KEY_PASSPHRASE);
    }

    // Credential mapper

    public boolean isCredentialMapperServiceEnabled() {
        return enabled(CREDENTIAL_MAPPER);
    }

    public String getCredentialMappingProvider() {
        return setting(CREDENTIAL_MAPPER, ConfigConstants.CREDENTIAL_MAPPER_PROVIDER);
    }

    public String getCredentialMapperName() {
        return setting(CREDENTIAL_MAPPER, ConfigConstants.CREDENTIAL_MAPPER_NAME);
    }

    /** The saml2-cm-* settings, and the entity id (saml2-sso-entityid) the assertions are issued as. */
    public Hashtable<String, String> getSaml2CredentialMappingSettings() {
        Hashtable<String, String> table = settings(CREDENTIAL_MAPPER, ConfigConstants.SAML2_CM_ISSUER_URI,
                ConfigConstants.SAML2_CM_SIGNING_KEY_ALIAS, ConfigConstants.SAML2_CM_SIGNING_KEY_PASSPHRASE,
                ConfigConstants.SAML2_CM_WSS_PARTNER_NAME, ConfigConstants.SAML2_CM_WSS_PARTNER_AUDIENCEURIS,
                ConfigConstants.SAML2_CM_WSS_PARTNER_ENABLED, ConfigConstants.SAML2_CM_WSS_PARTNER_SIGN_ASSERTIONS,
                ConfigConstants.SAML2_CM_WSS_PARTNER_KEYINFO_INCLUDED);
        table.putAll(settings(SSO, ConfigConstants.SAML2_SSO_ENTITYID));
        return table;
    }

    // Identity asserter

    public String getIdentityAssertionProvider() {
        return setting(IDENTITY_ASSERTER, ConfigConstants.IDENTITY_ASSERTER_PROVIDER);
    }

    public String getIdentityAsserterName() {
        return setting(IDENTITY_ASSERTER, ConfigConstants.IDENTITY_ASSERTER_NAME);
    }

    public Hashtable<String, String> getSaml2IdentityAsserterSettings() {
        return settings(IDENTITY_ASSERTER, ConfigConstants.SAML2_IA_WSS_PARTNER_NAME, ConfigConstants.SAML2_IA_WSS_PARTNER_ISSUER_URI,
                ConfigConstants.SAML2_IA_WSS_PARTNER_AUDIENCEURIS, ConfigConstants.SAML2_IA_WSS_PARTNER_ENABLED,
                ConfigConstants.SAML2_IA_WSS_PARTNER_SIGN_ASSERTIONS);
    }

    // Role mapper and authorizer

    public boolean isRoleMapperServiceEnabled() {
        return enabled(ROLE_MAPPER);
    }

    public String getRoleMapperName() {
        return setting(ROLE_MAPPER, ConfigConstants.ROLE_MAPPER_NAME);
    }

    public boolean isAuthorizationServiceEnabled() {
        return enabled(AUTHORIZER);
    }

    public String getAuthorizerName() {
        return setting(AUTHORIZER, ConfigConstants.AUTHORIZER_NAME);
    }

    // Login tokens

    public int getLoginTokenTTLInMinutes() {
        return intSetting(LOGIN_TOKENS, ConfigConstants.TOKEN_EXPIRATION_IN_MINUTES, ConfigConstants.DEFAULT_TOKEN_EXPIRATION_IN_MINUTES);
    }

    /** The clear MAC seed. */
    public String getLoginTokenMACSeed() {
        return decryptSettingValue(ConfigConstants.TOKEN_MAC_SEED, setting(LOGIN_TOKENS, ConfigConstants.TOKEN_MAC_SEED));
    }

    /** 1 (MAC token) unless set. */
    public int getDefaultLoginTokenType() {
        return intSetting(LOGIN_TOKENS, ConfigConstants.DEFAULT_TOKEN_TYPE, 1);
    }
}
