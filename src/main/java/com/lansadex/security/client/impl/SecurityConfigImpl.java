/*
 * Builds a Common Security Services configuration in memory from the settings in
 * SecurityClientConfig, initializes the CSS instance with it, and then hands out security sessions
 * whose availability depends on which services were switched on. The constructor sets things up in
 * a fixed order: it loads the settings, creates the loggers, assembles the realm and service
 * MBeans, serializes them and loads them back into CSS, registers WSS partners against the live
 * CSS, and finally reads the login-token settings. One boolean per service records what was
 * configured. isServiceAvailable reads these flags, disableService clears them, and the private
 * availability checks combine them to decide whether each authenticate variant may run.
 */
package com.lansadex.security.client.impl;

import com.bea.common.engine.ServiceInitializationException;
import com.bea.common.engine.ServiceNotFoundException;
import com.bea.common.logger.service.LoggerService;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.management.configuration.CSSConfigMBean;
import com.bea.common.management.configuration.LDAPSSLSocketFactoryLookupServiceMBean;
import com.bea.common.management.configuration.LegacyDomainInfoMBean;
import com.bea.common.management.configuration.SAMLKeyServiceMBean;
import com.bea.common.management.configuration.SingleSignOnServicesMBean;
import com.bea.common.management.configuration.StoreServiceMBean;
import com.bea.common.security.jdkutils.JAASConfiguration;
import com.bea.common.security.service.Identity;
import com.bea.security.client.css.data.ICssPersistenceManagerFactory;
import com.bea.security.client.css.data.impl.KodoCssPersistenceManagerFactory;
import com.bea.security.client.css.exceptions.XPInvalidLoginNameAndOrPasswordException;
import com.bea.security.client.css.exceptions.XPSecurityServiceException;
import com.bea.security.css.CSS;
import com.bea.security.css.CSSConfig;
import com.bea.security.css.CSSLegacyEncryptionKey;
import com.bea.security.providers.credentials.negotiate.NegotiateCredentialMapperMBean;
import com.bea.security.saml2.providers.SAML2CredentialMapperMBean;
import com.bea.security.saml2.providers.SAML2IdentityAsserterMBean;
import com.bea.security.saml2.providers.registry.WSSIdPPartner;
import com.bea.security.saml2.providers.registry.WSSSPPartner;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.security.AuthenticationException;
import com.lansadex.security.IXPSecurityConfig;
import com.lansadex.security.IXPSecuritySession;
import com.lansadex.security.SecurityConstants;
import com.lansadex.security.SecurityServiceException;
import com.lansadex.security.ServiceUnavailableException;
import com.lansadex.security.client.config.util.SecurityClientConfig;
import com.lansadex.security.client.impl.logging.SpyLoggerService;
import com.lansadex.security.client.impl.util.IdentityHelper;
import com.lansadex.security.client.logintoken.LoginToken;
import com.lansadex.security.client.logintoken.LoginTokenProcessorFactory;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenCreationException;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenNotSupportedException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.Security;
import java.util.Hashtable;
import java.util.Properties;

import javax.jdo.PersistenceManager;
import javax.security.auth.login.Configuration;

import weblogic.management.security.RealmMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.providers.authentication.ActiveDirectoryAuthenticatorMBean;
import weblogic.security.providers.authentication.LDAPAuthenticatorMBean;
import weblogic.security.providers.authentication.NegotiateIdentityAsserterMBean;
import weblogic.security.providers.saml.SAMLIdentityAsserterV2MBean;
import weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean;
import weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean;

/**
 * Acts as the shared context for sessions: every SecuritySessionImpl created here receives this
 * object and reads the CSS instance, token settings and persistence manager through its getters.
 */
public class SecurityConfigImpl implements IXPSecurityConfig {

	/**
	 * Starts as null, is replaced by the default implementation in the constructor, and can be
	 * swapped later through the setter.
	 */
	protected IEntityMethodAccessDecisionManager entityMethodAccessDecisionManager = null;
	protected CSSConfig cssConfig = null;
	protected CSS css = null;
	/**
	 * Only initialized in initNonCss when the store service is enabled, so getPersistenceManager
	 * depends on that flag having been true at startup.
	 */
	protected ICssPersistenceManagerFactory persistenceManagerFactory;
	protected LoggerService logService = null;
	protected LoggerSpi log = null;

	// Login Token Config
	private LoginTokenProcessorFactory loginTokenProcessorFactory;
	/**
	 * Holds a SecurityConstants token type and selects which of the branches in the availability
	 * checks applies; it stays 0 until initLoginTokens runs.
	 */
	private int defaultLoginTokenType = 0;
	private int loginTokenTTLInMS = 0; // time-to-live, in milliseconds
	private String loginTokenMACSeed = null;

	/**
	 * Each flag starts from a SecurityClientConfig setting in initCSSConfig, and disableService
	 * can later set it to false; no code here sets a flag back to true after startup.
	 */
	private boolean authenticationServiceAvailable;
	private boolean storeServiceAvailable;
	private boolean keyServiceAvailable;
	private boolean ssoServiceAvailable;
	private boolean credentialMapperServiceAvailable;
	private boolean identityAsserterServiceAvailable;
	private boolean identityImpersonatorServiceAvailable;
	private boolean roleMapperServiceAvailable;
	private boolean authorizationServiceAvailable;
	
	private SecurityClientConfig config = null;  
	
	/**
	 * The order matters: settings must be loaded before anything reads config, log must exist
	 * before initCSSConfig writes to it, and initNonCss reads storeServiceAvailable, which
	 * initCSSConfig sets.
	 */
	public SecurityConfigImpl(IOKContext configContext) throws Exception {
		
		// initializeInstance has to run before getInstance so that the singleton is built from
		// this context.
		SecurityClientConfig.initializeInstance(configContext);
		config = SecurityClientConfig.getInstance();

		logService = new SpyLoggerService(
				config.getLogServerName(), "ALUI Security");
		log = logService.getLogger("com.lansadex.security.client.impl.SecurityConfigImpl");

		entityMethodAccessDecisionManager = new EntityMethodAccessDecisionManagerDefaultImpl();

		persistenceManagerFactory = new KodoCssPersistenceManagerFactory();

		initCSSConfig();
		initLoginTokens();
		initNonCss();

		log.info("Successfully initialized CSS.");
	}

	/**
	 * Runs after initCSSConfig; the factory receives this object and can read the token settings
	 * back through the getters at the end of the class.
	 */
	private void initLoginTokens() throws Exception {
		loginTokenProcessorFactory = new LoginTokenProcessorFactory(this);
		// Converts minutes to milliseconds, so 30 minutes gives 30 * 60 * 1000 = 1,800,000. The
		// arithmetic uses int, so any value above 35,791 minutes overflows and wraps.
		loginTokenTTLInMS = config.getLoginTokenTTLInMinutes() * 60 * 1000;
		loginTokenMACSeed = config.getLoginTokenMACSeed();
		defaultLoginTokenType = config.getDefaultLoginTokenType();
	}

	/**
	 * Builds the whole CSS configuration as MBeans, round-trips it through a byte stream into
	 * CSSConfig, and initializes CSS. Each service section sets its availability flag from the
	 * settings and creates MBeans only when that flag is true.
	 */
	private void initCSSConfig() throws Exception {
		// Sets the JVM-wide security property that names the class
		// javax.security.auth.login.Configuration loads by default, so the change affects every
		// JAAS user in the process and not just this object.
		AccessController.doPrivileged(new PrivilegedAction<Object>() {
			public Object run() {
                Security.setProperty("login.configuration.provider",
                        "com.bea.common.security.jdkutils.JAASConfiguration");
				return null;
			}
		});

		CSSConfig cssConfig = new CSSConfig();

		// A fresh legacy encryption key is generated, and its bytes are captured in keyFile so
		// that the same key data can be reloaded later, just before setConfig.
		CSSLegacyEncryptionKey key = new CSSLegacyEncryptionKey();
		ByteArrayOutputStream keyFile = new ByteArrayOutputStream();
		key.generateKeyData();
		key.getKeyData(keyFile);

		// Every MBean created below hangs off this root, either directly or through the realm
		// MBean, and all of them become part of the serialized configuration.
		CSSConfigMBean configMBean = cssConfig.createConfig(key);

		LegacyDomainInfoMBean legacyDomainMBean = configMBean
				.createLegacyDomainInfo();
		legacyDomainMBean.setDomainName(config.getLegacyDomainName());
		legacyDomainMBean.setServerName(config.getLegacyServerName());
		legacyDomainMBean
				.setRootDirectory(config.getLegacyRootDirectory());
		legacyDomainMBean.setDomainCredential(config
				.getLegacyDomainCredentialEncrypted());

		RealmMBean realmMBean = configMBean.createRealm();
		realmMBean.setName(config.getRealmName());

		authenticationServiceAvailable = config
				.isDirectoryServiceEnabled();

		if (authenticationServiceAvailable) {
			String authenticationProvider = 
					config.getAuthenticationProvider();
			
			Object authenticator = null; 
			// Setting "1" selects the LDAP authenticator and "2" selects the Active Directory one.
			// In both cases the object then gets the same LDAP setters below.
			if(authenticationProvider.equals("1")) {
				authenticator = 
						(LDAPAuthenticatorMBean)
						realmMBean.createAuthenticationProvider(
								LDAPAuthenticatorMBean.class,
								config.getAuthenticatorName());				
			} else if(authenticationProvider.equals("2")) {
				authenticator = 
						(ActiveDirectoryAuthenticatorMBean)
						realmMBean.createAuthenticationProvider(
								ActiveDirectoryAuthenticatorMBean.class,
								config.getAuthenticatorName());				
			} 
			
			((LDAPAuthenticatorMBean)authenticator).setHost(config
					.getLDAPSetting("ldap-host"));
			((LDAPAuthenticatorMBean)authenticator).setPort(Integer
					.parseInt(config
							.getLDAPSetting("ldap-port")));
			((LDAPAuthenticatorMBean)authenticator).setPrincipal(config
					.getLDAPSetting("ldap-principal"));
			String cred = config
					.getLDAPSetting("ldap-credential");
			// The stored credential setting is decrypted before it reaches the authenticator; the
			// credential setting is the only LDAP value in this method that passes through
			// decryptSettingValue.
			cred = SecurityClientConfig.decryptSettingValue(
					"ldap-credential", cred);
			((LDAPAuthenticatorMBean)authenticator).setCredential(cred);
			((LDAPAuthenticatorMBean)authenticator).setBindAnonymouslyOnReferrals(true);
			((LDAPAuthenticatorMBean)authenticator).setPropagateCauseForLoginException(true);
			((LDAPAuthenticatorMBean)authenticator).setSSLEnabled(Boolean
					.parseBoolean(config
							.getBooleanLDAPSettingAsString("ldap-ssl-enabled")));
			((LDAPAuthenticatorMBean)authenticator).setCacheEnabled(true);

			((LDAPAuthenticatorMBean)authenticator).setGroupBaseDN(config
					.getLDAPSetting("ldap-group-base-dn"));
			((LDAPAuthenticatorMBean)authenticator).setStaticGroupNameAttribute(config
					.getLDAPSetting("ldap-group-name"));
			((LDAPAuthenticatorMBean)authenticator).setAllGroupsFilter(config
					.getLDAPSetting("ldap-group-filter"));
			((LDAPAuthenticatorMBean)authenticator).setStaticGroupNameAttribute(config
					.getLDAPSetting("ldap-group-name"));
			// The group-name and group-filter settings are each wrapped in one pair of parentheses
			// and ANDed together. For example, "cn" and "objectclass=groupOfNames" produce
			// "(&(cn=%g)(objectclass=groupOfNames))", where %g is filled in with the group name.
			StringBuffer sb = new StringBuffer();
			sb.append("(&");
			sb.append("(");
			sb.append(config
					.getLDAPSetting("ldap-group-name"));
			sb.append("=%g");
			sb.append(")");
			sb.append("(");
			sb.append(config
					.getLDAPSetting("ldap-group-filter"));
			sb.append(")");
			sb.append(")");
			((LDAPAuthenticatorMBean)authenticator).setGroupFromNameFilter(sb.toString());
			// This builds the same pattern from the membership attribute, with %m standing for the
			// member DN, for example "(&(member=%m)(objectclass=groupOfNames))".
			sb = new StringBuffer();
			sb.append("(&");
			sb.append("(");
			sb.append(config
					.getLDAPSetting("ldap-group-membership"));
			sb.append("=%m");
			sb.append(")");
			sb.append("(");
			sb.append(config
					.getLDAPSetting("ldap-group-filter"));
			sb.append(")");
			sb.append(")");
			((LDAPAuthenticatorMBean)authenticator).setStaticGroupDNsfromMemberDNFilter(sb.toString());
			((LDAPAuthenticatorMBean)authenticator).setStaticMemberDNAttribute(config
					.getLDAPSetting("ldap-group-membership"));
			((LDAPAuthenticatorMBean)authenticator).setEnableGroupMembershipLookupHierarchyCaching(true);

			((LDAPAuthenticatorMBean)authenticator).setUserBaseDN(config
					.getLDAPSetting("ldap-user-base-dn"));
			((LDAPAuthenticatorMBean)authenticator).setAllUsersFilter(config
					.getLDAPSetting("ldap-user-filter"));
			((LDAPAuthenticatorMBean)authenticator).setUserObjectClass(config
					.getLDAPSetting("ldap-user-object-class"));
			((LDAPAuthenticatorMBean)authenticator).setUserNameAttribute(config
					.getLDAPSetting("ldap-user-name"));
			// The user lookup filter is built the same way, with %u standing for the login name,
			// for example "(&(uid=%u)(objectclass=person))".
			sb = new StringBuffer(50);
			sb.append("(&");
			sb.append("(");
			sb.append(config
					.getLDAPSetting("ldap-user-auth-name"));
			sb.append("=%u");
			sb.append(")");
			sb.append("(");
			sb.append(config
					.getLDAPSetting("ldap-user-filter"));
			sb.append(")");
			sb.append(")");
			((LDAPAuthenticatorMBean)authenticator).setUserFromNameFilter(sb.toString());

			String limitSearch = config
					.getLDAPSetting("ldap-group-membership-searching");
			// Only the exact value "limited" changes the search mode and sets a maximum depth; a
			// null setting or any other value leaves the authenticator's defaults alone.
			if (limitSearch != null && limitSearch.equals("limited")) {
				((LDAPAuthenticatorMBean)authenticator).setGroupMembershipSearching(limitSearch);

				Integer searchLevels = config
						.getIntegerLDAPSettingAsString("ldap-max-group-membership-search-level");
				((LDAPAuthenticatorMBean)authenticator)
						.setMaxGroupMembershipSearchLevel(searchLevels);
			}
			// An SSL socket factory lookup service set to TLS is added whenever authentication is
			// enabled, whether or not ldap-ssl-enabled is true.
			LDAPSSLSocketFactoryLookupServiceMBean ldapSocketMBean = configMBean
					.createLDAPSSLSocketFactoryLookupService();
			ldapSocketMBean.setProtocol("TLS");
		}

		configMBean.createJAXPFactoryService();

		storeServiceAvailable = config
				.isStoreServiceEnabled();

		if (storeServiceAvailable) {
			StoreServiceMBean storeMBean = configMBean.createStoreService();

			// The database settings are passed as named store properties; the connection
			// properties below are left empty on purpose.
			Properties storeProps = new Properties();
			storeProps.setProperty("ConnectionURL",
					config.getDatabaseConnectURL());
			storeProps.setProperty("Username", config.getDatabaseUser());
			storeProps
					.setProperty("Password", config.getDatabasePassword());
			storeProps.setProperty("DriverName", config.getDatabaseDriver());
			storeMBean.setStoreProperties(storeProps);

			Properties connectionProps = new Properties();
			storeMBean.setConnectionProperties(connectionProps);
		}

		keyServiceAvailable = config.isKeyServiceEnabled();

		if (keyServiceAvailable) {
			String keyServiceProvider = 
					config.getKeyServiceProvider();
			
			// Only the "saml-keyService" provider creates a key service MBean; for any other value
			// the flag stays true but no key service is configured.
			if(keyServiceProvider.equals("saml-keyService")) {
				SAMLKeyServiceMBean samlKsMBean = configMBean
						.createSAMLKeyService();
				Hashtable<String, String> _settings = config
						.getSamlKeyServiceSettings();
				samlKsMBean.setDefaultAlias(_settings
						.get("saml-key-service-default-alias"));
				samlKsMBean
						.setDefaultPassphrase(_settings
								.get("saml-key-service-default-passphrase"));
				samlKsMBean.setFilename(_settings
						.get("saml-key-service-filename"));
				samlKsMBean.setPassphrase(_settings
						.get("saml-key-service-passphrase"));
				samlKsMBean.setType(_settings
						.get("saml-key-service-type"));
			}
		}

		ssoServiceAvailable = config
				.isSsoServiceEnabled();

		if (ssoServiceAvailable) {
			String SSOProvider = config.getSSOProvider();
			// A null provider, or a value matching neither branch, creates no SSO MBean, yet
			// ssoServiceAvailable stays true.
			if (SSOProvider != null) {
				if (SSOProvider.equals("saml11-ssoService")) {
					configMBean.createSAMLSingleSignOnService();
				} else if (SSOProvider.equals("saml2-ssoService")) {
					SingleSignOnServicesMBean saml2MBean = configMBean
							.createSingleSignOnServices();
					Hashtable<String, String> _settings = config
							.getSaml2SSOSettings();
					saml2MBean.setEntityID(_settings
							.get("saml2-sso-entityid"));
					saml2MBean.setSSOSigningKeyAlias(_settings
							.get("saml2-sso-signing-key-alias"));
					saml2MBean.setSSOSigningKeyPassPhrase(_settings
							.get("saml2-sso-signing-key-passphrase"));
					saml2MBean
							.setServiceProviderEnabled(Boolean
									.parseBoolean(_settings
											.get("saml2-sso-enabled")));
					saml2MBean
							.setWantAuthnRequestsSigned(Boolean
									.parseBoolean(_settings
											.get("saml2-sso-sign-atn-requests")));
					saml2MBean.setWantAssertionsSigned(Boolean.parseBoolean(_settings
									.get("saml2-sso-sign-assertions")));
				}
			}
		}

		credentialMapperServiceAvailable = config
				.isCredentialMapperServiceEnabled();

		if (credentialMapperServiceAvailable) {
			String credentialMappingProvider = config
					.getCredentialMappingProvider();
			// Only a SAML2 mapper is configured here; postInitCSSConfig later adds its WSS partner
			// once CSS is running.
			if (credentialMappingProvider
					.equals("saml2-credentialMapperType")) {

				Hashtable<String, String> _cm_settings = config
						.getSaml2CredentialMappingSettings();

				SAML2CredentialMapperMBean cmMBean = (SAML2CredentialMapperMBean)
						realmMBean
								.createCredentialMapper(
										SAML2CredentialMapperMBean.class,
										config.getCredentialMapperName());

				// The mapper TTL below is expressed in seconds and comes from the same minutes
				// setting as the login tokens, so 30 minutes gives 1800 seconds.
				cmMBean.setIssuerURI(_cm_settings
						.get("saml2-cm-issuer-uri"));
				cmMBean.setSigningKeyAlias(_cm_settings
						.get("saml2-cm-signing-key-alias"));
				cmMBean.setSigningKeyPassPhrase(_cm_settings
						.get("saml2-cm-signing-key-passphrase"));
				// time-to-live, in seconds
				cmMBean.setDefaultTimeToLive(config.getLoginTokenTTLInMinutes() * 60);
			}

			// Optional SPNEGO credential mapper; failures are ignored.
			try {
				// An exception of any kind, Errors included, is swallowed here, so startup goes on
				// without the SPNEGO mapper when it cannot be created.
				realmMBean.createCredentialMapper(
						NegotiateCredentialMapperMBean.class,
						"alui-spnego-cm-provider");
			} catch (Throwable ignored) {
			}

		}

		identityAsserterServiceAvailable = config
				.isCredentialMapperServiceEnabled();

		if (identityAsserterServiceAvailable) {
			String identityAssertionProvider = config
					.getIdentityAssertionProvider();
			// The SAML 1.1 and SAML2 asserters are registered as authentication providers under
			// the same configured name; any other value adds neither.
			if (identityAssertionProvider
					.equals("saml11-identityAsserterType")) {

				realmMBean
						.createAuthenticationProvider(
								SAMLIdentityAsserterV2MBean.class,
								config.getIdentityAsserterName());

			} else if (identityAssertionProvider
					.equals("saml2-identityAsserterType")) {	
				realmMBean.createAuthenticationProvider(
								SAML2IdentityAsserterMBean.class,
								config.getIdentityAsserterName());
			}

			// Optional SPNEGO identity asserter; failures are ignored.
			try{
				realmMBean.createAuthenticationProvider(NegotiateIdentityAsserterMBean.class, "alui-spnego-ia-provider");
			}
			catch (Throwable ignored) { }
			
		}

		// The role mapper and the authorizer are each a single XACML provider and take no settings
		// beyond their names.
		roleMapperServiceAvailable = config
				.isRoleMapperServiceEnabled();

		if (roleMapperServiceAvailable) {
			realmMBean.createRoleMapper(XACMLRoleMapperMBean.class,
					config.getRoleMapperName());
		}

		authorizationServiceAvailable = config
				.isAuthorizationServiceEnabled();

		if (authorizationServiceAvailable) {
			realmMBean.createAuthorizer(XACMLAuthorizerMBean.class,
					config.getAuthorizerName());
		}

		// getConfig serializes the MBean tree built above, and setConfig reads it back together
		// with the key, which loads it into cssConfig before CSS.initialize uses it.
		ByteArrayOutputStream configFile = new ByteArrayOutputStream();

		cssConfig.getConfig(configFile);

		// The key is reloaded from the bytes captured right after generation, so setConfig
		// receives a key that holds exactly that key data.
		key.setKeyData(new ByteArrayInputStream(keyFile.toByteArray()));
		cssConfig.setConfig(key, new ByteArrayInputStream(configFile
				.toByteArray()));

		String jaasLoginConfig = System.getProperty(
				"java.security.auth.login.config", null);

		// A value made only of spaces counts as unset, because the check runs after trimming.
		if (jaasLoginConfig != null
				&& (jaasLoginConfig = jaasLoginConfig.trim()).length() > 0) {
			log.info("System property java.security.auth.login.config has been set to :"
					+ jaasLoginConfig);

			// Use the first JAAS configuration implementation that can be loaded
			Configuration oConf = null;
			// The candidates are tried in order and the loop stops at the first class that loads.
			// For example, on a JVM without the IBM class, one warning is logged and the second
			// candidate is used.
			String[] possibleconfig = { "com.ibm.security.auth.login.ConfigFile",
					"com.sun.security.auth.login.ConfigFile" };
			Exception savedEx = null;
			int i;
			for (i = 0; i < possibleconfig.length; i++) {
				try {
					oConf = (Configuration) Class.forName(possibleconfig[i])
							.newInstance();
					break;
				} catch (Exception e) {
					String sDebug = "Unable to locate " + possibleconfig[i]
							+ ". ";
					// The hint about the next candidate is added only when one remains, so the
					// final failure logs just the "Unable to locate" part.
					if (i < possibleconfig.length - 1)
						sDebug += "Checking for " + possibleconfig[i + 1]
								+ "...";
					log.warn(sDebug, e);
					savedEx = e;
				}
			}
			// When both candidates fail, the exception from the last attempt is thrown, which
			// aborts the constructor.
			if (oConf == null) {
				String sMsg = "Neither " + possibleconfig[0] + " nor "
						+ possibleconfig[1] + " could be located.";
				log.error("Security system initialization failed: " + sMsg,
						savedEx);
				throw savedEx;
			}
			// The loaded file-based configuration is handed to JAASConfiguration, the class named
			// in the security property set at the top of this method.
			JAASConfiguration.registerConfiguration(oConf);
		} else {
			log.info("System property java.security.auth.login.config is NOT set.");
		}

		SpyLoggerService cssLogService = new SpyLoggerService(
				config.getLogServerName(), "Common Security Services");

		// The two null arguments are passed as they stand; the separate logger service sends CSS
		// messages to the same log server as this class, under a different name.
		css = CSS.getInstance();
		css.initialize(cssConfig, null, null, cssLogService);
		
		// This has to run after initialize, because it looks up live service management objects
		// from css.
		postInitCSSConfig();
		
		// Computed only once, from the flags as they stand at startup; a later disableService call
		// on one of the five services does not clear this flag.
		identityImpersonatorServiceAvailable = (storeServiceAvailable
				&& keyServiceAvailable && ssoServiceAvailable
				&& credentialMapperServiceAvailable && identityAsserterServiceAvailable);
	}

	/**
	 * Performs run-time modifications to the identity asserters or
	 * credential mappers that can only be done after CSS has been
	 * initialized, such as registering the SAML2 WSS partners.
	 * 
	 * @throws SecurityServiceException
	 */
	private void postInitCSSConfig() throws  SecurityServiceException {

		////////////// Credential Mapper ///////////
		if (this.credentialMapperServiceAvailable) {
			
			// The provider setting is read again here instead of being stored, so it must still
			// match the value used when the mapper MBean was created.
			String credentialMappingProvider = config
					.getCredentialMappingProvider();
			if (credentialMappingProvider
					.equals("saml2-credentialMapperType")) {

				try {
					
					Hashtable<String, String> _cm_settings;
					// The management object is looked up under the name
					// "CredentialMapperProvider_" plus the configured mapper name; with a mapper
					// named "cm1" the key is "CredentialMapperProvider_cm1".
					SAML2CredentialMapperMBean cmMBean = (SAML2CredentialMapperMBean)
							css
							.getServiceManagementObject("CredentialMapperProvider_"
									+ config.getCredentialMapperName());
					
					
					_cm_settings = config.getSaml2CredentialMappingSettings();
					
					
					// The partner is removed first so that every startup replaces it; a
					// NotFoundException only means that this is the first run against the data
					// store, and it is logged instead of thrown.
					try {
						cmMBean.removeSPPartner(_cm_settings
								.get("saml2-cm-wss-partner-name"));
					} catch (NotFoundException e) {
						log.info("Initial creation of Credential Mapper SPPartner in the data store");
					}
				
					WSSSPPartner _wsssppartner = cmMBean
					.newWSSSPPartner();

					_wsssppartner
					.setName(_cm_settings.get("saml2-cm-wss-partner-name"));
					_wsssppartner
					.setConfirmationMethod("urn:oasis:names:tc:SAML:2.0:cm:bearer");
					// Audience URIs are split on commas without trimming, so "a,b" gives ["a","b"]
					// but "a, b" keeps the leading space in " b". A missing setting makes split
					// throw a NullPointerException.
					_wsssppartner
					.setAudienceURIs(_cm_settings
							.get("saml2-cm-wss-partner-audienceuris")
							.split(","));
					// Boolean.parseBoolean returns false for null or any text other than a
					// case-insensitive "true", so a missing setting turns the flag off.
					_wsssppartner
					.setEnabled(Boolean
							.parseBoolean(_cm_settings
									.get("saml2-cm-wss-partner-enabled")));
					_wsssppartner
					.setWantAssertionsSigned(Boolean
							.parseBoolean(_cm_settings
									.get("saml2-cm-wss-partner-sign-assertions")));
					_wsssppartner
					.setKeyinfoIncluded(Boolean
							.parseBoolean(_cm_settings
									.get("saml2-cm-wss-partner-keyinfo-included")));

					// Each checked failure from lookup or partner creation is rewrapped as
					// SecurityServiceException, which stops construction.
					cmMBean.addSPPartner(_wsssppartner);
				} catch (ServiceNotFoundException e) {
					throw new SecurityServiceException(e.getMessage(),e);
				} catch (ServiceInitializationException e) {
					throw new SecurityServiceException(e.getMessage(),e);
				} catch (InvalidParameterException e) {
					throw new SecurityServiceException("Invalid Parameter Exception",e);
				} catch (AlreadyExistsException e) {
					throw new SecurityServiceException(
							"Credential Mapper SPPartner already exists",e);
				} catch (CreateException e) {
					throw new SecurityServiceException(
							"Exception creating the Credential Mapper SPPartner",e);
				}
			}
			
		}
		////////////// Identity Asserter ///////////
		if (this.identityAsserterServiceAvailable) {
			String identityAssertionProvider = config
			.getIdentityAssertionProvider();
			if (identityAssertionProvider
					.equals("saml2-identityAsserterType")) {

				try {
					Hashtable<String, String> _ia_settings;
					// The asserter is found under "IdentityAsserterProvider_" plus the configured
					// asserter name and is then handled like the mapper: remove any old IdP
					// partner, build a new one, then add it.
					SAML2IdentityAsserterMBean _iaMBean = (SAML2IdentityAsserterMBean) css
					.getServiceManagementObject("IdentityAsserterProvider_"
							+ config.getIdentityAsserterName());
					
					_ia_settings = config.getSaml2IdentityAsserterSettings();
					try {
						_iaMBean.removeIdPPartner(_ia_settings
								.get("saml2-ia-wss-partner-name"));
					}

					catch (NotFoundException e) {
						log.info("Initial creation of Identity Asserter IDPartner in the data store");
					}
					
					
					WSSIdPPartner _wssIdpPartnerMBean = _iaMBean
					.newWSSIdPPartner();
					_wssIdpPartnerMBean
					.setName(_ia_settings
							.get("saml2-ia-wss-partner-name"));
					_wssIdpPartnerMBean
					.setIssuerURI(_ia_settings
							.get("saml2-ia-wss-partner-issuer-uri"));
					// Audience URIs are comma-split without trimming, in the same way as on the
					// mapper partner.
					_wssIdpPartnerMBean
					.setAudienceURIs(_ia_settings
							.get("saml2-ia-wss-partner-audienceuris")
							.split(","));
					_wssIdpPartnerMBean
					.setEnabled(Boolean
							.parseBoolean(_ia_settings
									.get("saml2-ia-wss-partner-enabled")));
					_wssIdpPartnerMBean
					.setWantAssertionsSigned(Boolean
							.parseBoolean(_ia_settings
									.get("saml-ia-wss-partner-sign-assertions")));

					// Any checked failure from here back to the lookup is rewrapped as
					// SecurityServiceException.
					_iaMBean.addIdPPartner(_wssIdpPartnerMBean);	

				} catch (ServiceNotFoundException e) {
					throw new SecurityServiceException(e.getMessage(),e);
				} catch (InvalidParameterException e) {
					throw new SecurityServiceException("Invalid Parameter Exception",e);
				} catch (AlreadyExistsException e) {
					throw new SecurityServiceException(
							"Identity Asserter IDPartner already exists",e);
				} catch (CreateException e) {
					throw new SecurityServiceException(
							"Exception creating the Identity Asserter IDPartner",e);
				} catch (ServiceInitializationException e) {
					throw new SecurityServiceException(e.getMessage(),e);
				}
			}

		}
	}
	
	
	
	/**
	 * Runs after initCSSConfig, so it sees the final store flag; when the store is disabled, the
	 * factory is never initialized.
	 */
	private void initNonCss() {
		// init persistence manager factory
		if (this.storeServiceAvailable)
			this.persistenceManagerFactory.initialize();
	}
	
	public void setEntityMethodAccessDecisionManager(
			IEntityMethodAccessDecisionManager entityMethodAccessDecisionManager) {
		this.entityMethodAccessDecisionManager = entityMethodAccessDecisionManager;
	}

	public IEntityMethodAccessDecisionManager getEntityMethodAccessDecisionManager() {
		return entityMethodAccessDecisionManager;
	}

	/**
	 * No service check happens here; the session itself receives the credentials.
	 */
	public IXPSecuritySession authenticate(String username, String password) {
		return new SecuritySessionImpl(this, username, password);
	}
	
	/**
	 * Uses the default token type both for the availability check and for the session, so the
	 * token string must be of that type.
	 */
	public IXPSecuritySession authenticate(String logintoken) {
		if (!loginTokenStringAuthenticationAvailable())
			throw new ServiceUnavailableException(
					"Services required to authenticate with LoginTokens are not currently available");
		return new SecuritySessionImpl(this, logintoken,
				defaultLoginTokenType);
	}

	public IXPSecuritySession getAnonymousSession() {
		return new SecuritySessionImpl(this);
	}

	/**
	 * Resolves the username to a CSS Identity, asks the processor for the default token type to
	 * mint a trusted token using the shared key, and opens a session from that token's value. Each
	 * of the four checked failures along the way becomes an AuthenticationException whose message
	 * starts with "Authentication failed: ".
	 */
	public IXPSecuritySession authenticateAsTrustedClient(String username, String sharedKey) {
		
		if (!trustedAuthenticationAvailable()) {
			throw new ServiceUnavailableException(
					"Services required to authenticate as a Trusted Client are not currently available");
		}
		
		Identity _identity;
		try {
			_identity = IdentityHelper.getIdentityFromUsername(username, css);
		} catch (XPSecurityServiceException e) {
			throw new AuthenticationException("Authentication failed: " + 
					e.getMessage(), e);
		} catch (XPInvalidLoginNameAndOrPasswordException e) {
			throw new AuthenticationException("Authentication failed: " + 
					e.getMessage(), e);
		}
		try {
			LoginToken _login_token = 
					getLoginTokenProcessorFactory().getLoginTokenProcessor(
							defaultLoginTokenType)
							.createTrustedLoginToken(_identity, sharedKey);
			return new SecuritySessionImpl(this, _login_token.getValue(), 
					defaultLoginTokenType);
		} catch (LoginTokenCreationException e) {
			throw new AuthenticationException("Authentication failed: " + 
					e.getMessage(), e);
		} catch (LoginTokenNotSupportedException e) {
			throw new AuthenticationException("Authentication failed: " + 
					e.getMessage(), e);
		}

	}
	/**
	 * Unlike the string variant, the availability check uses the caller's token type rather than
	 * the default. A token that is not a String, and not null, causes a ClassCastException.
	 */
	public IXPSecuritySession authenticate(int authenticationMethod, Object token) {
		if (!loginTokenObjectAuthenticationAvailable(authenticationMethod))
			throw new ServiceUnavailableException(
					"Services required to authenticate with LoginTokens are not currently available");
		
		// The token is treated as a String-based login token.
		return new SecuritySessionImpl(this, (String)token, 
				authenticationMethod);
	}
	
	public CSS getCss() {
		return css;
	}

	public void setCss(CSS css) {
		this.css = css;
	}

	/**
	 * An unknown service type matches no case and returns false.
	 */
	public boolean isServiceAvailable(int serviceType) {
		boolean _available = false;
		switch (serviceType) {
		case SecurityConstants.CREDENTIAL_MAPPER_SERVICE:
			_available = credentialMapperServiceAvailable;
			break;
		case SecurityConstants.DIRECTORY_SERVICE:
			_available = authenticationServiceAvailable;
			break;
		case SecurityConstants.KEY_SERVICE:
			_available = keyServiceAvailable;
			break;
		case SecurityConstants.STORE_SERVICE:
			_available = storeServiceAvailable;
			break;
		case SecurityConstants.IDENTITY_IMPERSONATION_SERVICE:
			_available = identityImpersonatorServiceAvailable;
			break;
		case SecurityConstants.IDENTITY_ASSERTER_SERVICE:
			_available = identityAsserterServiceAvailable;
			break;
		case SecurityConstants.ROLE_MAPPER_SERVICE:
			_available = roleMapperServiceAvailable;
			break;
		case SecurityConstants.SSO_SERVICE:
			_available = ssoServiceAvailable;
			break;
		case SecurityConstants.AUTHORIZATION_SERVICE:
			_available = authorizationServiceAvailable;
			break;
		}
		return _available;
	}
	
	/**
	 * Unknown types are ignored. Disabling a single service does not recompute
	 * identityImpersonatorServiceAvailable.
	 */
	public void disableService(int serviceType) {
		switch (serviceType) {
		case SecurityConstants.CREDENTIAL_MAPPER_SERVICE:
			credentialMapperServiceAvailable = false;
			break;
		case SecurityConstants.DIRECTORY_SERVICE:
			authenticationServiceAvailable = false;
			break;
		case SecurityConstants.KEY_SERVICE:
			keyServiceAvailable = false;
			break;
		case SecurityConstants.STORE_SERVICE:
			storeServiceAvailable = false;
			break;
		case SecurityConstants.IDENTITY_IMPERSONATION_SERVICE:
			identityImpersonatorServiceAvailable = false;
			break;
		case SecurityConstants.IDENTITY_ASSERTER_SERVICE:
			identityAsserterServiceAvailable = false;
			break;
		case SecurityConstants.ROLE_MAPPER_SERVICE:
			roleMapperServiceAvailable = false;
			break;
		case SecurityConstants.SSO_SERVICE:
			ssoServiceAvailable = false;
			break;
		case SecurityConstants.AUTHORIZATION_SERVICE:
			authorizationServiceAvailable = false;
			break;
		}
	}
	
	/**
	 * With TOKEN_TYPE_LOGINTOKEN only the directory service is needed. SAML2 assertions also need
	 * the store, key, SSO and identity asserter services, and any other type needs the four common
	 * services.
	 */
	private boolean loginTokenStringAuthenticationAvailable() {
		boolean _common_reqs = 	authenticationServiceAvailable &&
		storeServiceAvailable && keyServiceAvailable && ssoServiceAvailable;
		if (defaultLoginTokenType == SecurityConstants.TOKEN_TYPE_SAML2_ASSERTION) {
			return identityAsserterServiceAvailable && _common_reqs;
		}
		else if (defaultLoginTokenType == SecurityConstants.TOKEN_TYPE_LOGINTOKEN) {
			return authenticationServiceAvailable;
		}
		else {
			return _common_reqs;
		}
		
	}

	/**
	 * Uses the same rules as the string check above, but for the given token type instead of the
	 * default.
	 */
	private boolean loginTokenObjectAuthenticationAvailable(
			int tokenType) {
		boolean _common_reqs = 	authenticationServiceAvailable &&
		storeServiceAvailable && keyServiceAvailable && ssoServiceAvailable;
		if (tokenType == SecurityConstants.TOKEN_TYPE_SAML2_ASSERTION) {
			return identityAsserterServiceAvailable && _common_reqs;
		}
		else if (tokenType == SecurityConstants.TOKEN_TYPE_LOGINTOKEN) {
			return authenticationServiceAvailable;
		}
		else {
			return _common_reqs;
		}
	}
	
	/**
	 * Trusted login always needs the four common services. For SAML2 it also needs the asserter
	 * and the mapper, and for TOKEN_TYPE_LOGINTOKEN it also needs the impersonation flag computed
	 * at startup.
	 */
	private boolean trustedAuthenticationAvailable() {
		
		boolean _common_reqs = 	authenticationServiceAvailable &&
		storeServiceAvailable && keyServiceAvailable && ssoServiceAvailable;
		if (defaultLoginTokenType == SecurityConstants.TOKEN_TYPE_SAML2_ASSERTION) {
			return identityAsserterServiceAvailable &&
			credentialMapperServiceAvailable && _common_reqs;
		}
		else if (defaultLoginTokenType == SecurityConstants.TOKEN_TYPE_LOGINTOKEN) {
			return identityImpersonatorServiceAvailable && _common_reqs;
		}
		else {
			return _common_reqs;
		}
	}
	
	/**
	 * Delegates to the factory, which initNonCss initializes only when the store service was
	 * enabled.
	 */
	public PersistenceManager getPersistenceManager() {
		return persistenceManagerFactory.getPersistenceManager();
	}

	public void setPersistenceManagerFactory(
			ICssPersistenceManagerFactory persistenceManagerFactory) {
		this.persistenceManagerFactory = persistenceManagerFactory;
	}

	public LoggerService getLogService() {
		return logService;
	}

	public void setLogService(LoggerService logService) {
		this.logService = logService;
	}

	public LoginTokenProcessorFactory getLoginTokenProcessorFactory() {
		return loginTokenProcessorFactory;
	}

	public int getDefaultLoginTokenType() {
		return defaultLoginTokenType;
	}
	/**
	 * The value is the TTL in milliseconds computed in initLoginTokens, and it is 0 before that
	 * method runs.
	 */
	public int getLoginTokenTTLInMS() {
		return loginTokenTTLInMS;
	}
	public String getLoginTokenMACSeed() {
		return loginTokenMACSeed;
	}
}
