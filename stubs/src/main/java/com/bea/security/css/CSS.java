package com.bea.security.css;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bea.common.engine.ServiceInitializationException;
import com.bea.common.engine.ServiceNotFoundException;
import com.bea.common.logger.service.LoggerService;
import com.bea.common.management.configuration.CSSConfigMBean;
import com.bea.security.saml2.providers.SAML2CredentialMapperMBean;
import com.bea.security.saml2.providers.SAML2IdentityAsserterMBean;

import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;
import weblogic.security.providers.authentication.LDAPAuthenticatorMBean;
import weblogic.security.providers.authentication.NegotiateIdentityAsserterMBean;
import weblogic.security.providers.xacml.authorization.XACMLAuthorizerMBean;
import weblogic.security.providers.xacml.authorization.XACMLPolicyStoreMBean;
import weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean;

/*
 * Stand-in for the application server's security framework (not available here): the framework
 * itself. initialize() reads the configuration and starts the services its realm's providers
 * give: "JAASAuthenticationService" and "ImpersonationService" (LDAP authenticators),
 * "RoleMappingService" (XACML role mappers), "AuthorizationService" (XACML authorizers),
 * "CredentialMappingService" (SAML 2 credential mappers), "IdentityAssertionService" (SAML 2
 * identity asserters) and "ChallengeIdentityAssertionService" (a SPNEGO identity asserter beside
 * LDAP authenticators, see NegotiateAsserter). The providers' management objects are named "<Kind>Provider_<name>".
 * The XACML providers keep their policies in the store service's database, when it is configured.
 */
public class CSS {

    private static final CSS INSTANCE = new CSS();

    private Map<String, Object> services;
    private Map<String, Object> managementObjects;

    public static CSS getInstance() {
        return INSTANCE;
    }

    /** Starts (or restarts) the services from the configuration. */
    public synchronized void initialize(CSSConfig config, Object reserved1, Object reserved2, LoggerService logService)
            throws ServiceInitializationException {
        CSSConfigMBean root = config == null ? null : config.getConfigMBean();
        if (root == null || root.getRealm() == null) {
            throw new ServiceInitializationException("The configuration has no realm");
        }
        RealmMBean realm = root.getRealm();
        Map<String, Object> found = new HashMap<String, Object>();
        Map<String, Object> managed = new HashMap<String, Object>();

        List<LdapAuthenticator> authenticators = new ArrayList<LdapAuthenticator>();
        List<SAML2IdentityAsserterMBean> asserters = new ArrayList<SAML2IdentityAsserterMBean>();
        for (ProviderMBean p : realm.getAuthenticationProviders()) {
            if (p instanceof LDAPAuthenticatorMBean) {
                authenticators.add(new LdapAuthenticator((LDAPAuthenticatorMBean) p));
            } else if (p instanceof SAML2IdentityAsserterMBean) {
                asserters.add((SAML2IdentityAsserterMBean) p);
                managed.put("IdentityAsserterProvider_" + p.getName(), p);
            }
        }
        PasswordAuthentication passwords = null;
        if (!authenticators.isEmpty()) {
            passwords = new PasswordAuthentication(authenticators);
            found.put("JAASAuthenticationService", passwords);
            found.put("ImpersonationService", passwords);
            for (ProviderMBean p : realm.getAuthenticationProviders()) {
                if (p instanceof NegotiateIdentityAsserterMBean) {
                    found.put("ChallengeIdentityAssertionService", new NegotiateAsserter(passwords));
                }
            }
        }

        List<XACMLRoleMapperMBean> roleMappers = new ArrayList<XACMLRoleMapperMBean>();
        for (ProviderMBean p : realm.getRoleMappers()) {
            if (p instanceof XACMLRoleMapperMBean) {
                roleMappers.add(useStore(root, (XACMLRoleMapperMBean) p));
                managed.put("RoleMapperProvider_" + p.getName(), p);
            }
        }
        if (!roleMappers.isEmpty()) {
            found.put("RoleMappingService", new XacmlServices(roleMappers));
        }
        List<XACMLAuthorizerMBean> authorizers = new ArrayList<XACMLAuthorizerMBean>();
        for (ProviderMBean p : realm.getAuthorizers()) {
            if (p instanceof XACMLAuthorizerMBean) {
                authorizers.add(useStore(root, (XACMLAuthorizerMBean) p));
                managed.put("AuthorizerProvider_" + p.getName(), p);
            }
        }
        if (!authorizers.isEmpty()) {
            found.put("AuthorizationService", new XacmlServices(authorizers));
        }

        List<SAML2CredentialMapperMBean> mappers = new ArrayList<SAML2CredentialMapperMBean>();
        for (ProviderMBean p : realm.getCredentialMappers()) {
            if (p instanceof SAML2CredentialMapperMBean) {
                mappers.add((SAML2CredentialMapperMBean) p);
                managed.put("CredentialMapperProvider_" + p.getName(), p);
            }
        }
        if (!mappers.isEmpty() || !asserters.isEmpty()) {
            KeyService keys = null;
            if (root.getSAMLKeyService() != null && root.getSAMLKeyService().getFilename() != null) {
                try {
                    keys = new KeyService(root.getSAMLKeyService());
                } catch (Exception e) {
                    throw new ServiceInitializationException("The key service cannot read its key store: " + e.getMessage(), e);
                }
            }
            Saml2Services saml = new Saml2Services(mappers, asserters, keys, passwords);
            if (!mappers.isEmpty()) {
                found.put("CredentialMappingService", saml);
            }
            if (!asserters.isEmpty()) {
                found.put("IdentityAssertionService", saml);
            }
        }
        services = found;
        managementObjects = managed;
        if (logService != null) {
            logService.getLogger(CSS.class.getName()).info("Started realm " + realm.getName() + " with services " + found.keySet());
        }
    }

    /** The XACML provider's policies kept in the security store, when the configuration has one. */
    private static <T extends XACMLPolicyStoreMBean> T useStore(CSSConfigMBean root, T provider) throws ServiceInitializationException {
        if (root.getStoreService() != null) {
            try {
                provider.useStore(root.getStoreService().getStoreProperties());
            } catch (Exception e) {
                throw new ServiceInitializationException("The policies of " + provider.getName() + " cannot be read from the store: " + e.getMessage(), e);
            }
        }
        return provider;
    }

    public synchronized Object getService(String name) throws ServiceNotFoundException, ServiceInitializationException {
        return lookup(services, name, "service");
    }

    public synchronized Object getServiceManagementObject(String name) throws ServiceNotFoundException, ServiceInitializationException {
        return lookup(managementObjects, name, "management object");
    }

    private static Object lookup(Map<String, Object> map, String name, String what)
            throws ServiceNotFoundException, ServiceInitializationException {
        if (map == null) {
            throw new ServiceInitializationException("The security framework is not initialized");
        }
        Object found = map.get(name);
        if (found == null) {
            throw new ServiceNotFoundException("No " + what + " named " + name);
        }
        return found;
    }
}
