package weblogic.management.security;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the application server's security framework (not available here): the configuration of a security realm and its providers.
 */
public class RealmMBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private final List<ProviderMBean> authenticationProviders = new ArrayList<ProviderMBean>();
    private final List<ProviderMBean> credentialMappers = new ArrayList<ProviderMBean>();
    private final List<ProviderMBean> roleMappers = new ArrayList<ProviderMBean>();
    private final List<ProviderMBean> authorizers = new ArrayList<ProviderMBean>();

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Authenticators and identity asserters. */
    public ProviderMBean createAuthenticationProvider(Class<? extends ProviderMBean> type, String name) {
        return create(authenticationProviders, type, name);
    }

    public ProviderMBean createCredentialMapper(Class<? extends ProviderMBean> type, String name) {
        return create(credentialMappers, type, name);
    }

    public ProviderMBean createRoleMapper(Class<? extends ProviderMBean> type, String name) {
        return create(roleMappers, type, name);
    }

    public ProviderMBean createAuthorizer(Class<? extends ProviderMBean> type, String name) {
        return create(authorizers, type, name);
    }

    public List<ProviderMBean> getAuthenticationProviders() {
        return authenticationProviders;
    }

    public List<ProviderMBean> getCredentialMappers() {
        return credentialMappers;
    }

    public List<ProviderMBean> getRoleMappers() {
        return roleMappers;
    }

    public List<ProviderMBean> getAuthorizers() {
        return authorizers;
    }

    private static ProviderMBean create(List<ProviderMBean> list, Class<? extends ProviderMBean> type, String name) {
        ProviderMBean provider;
        try {
            provider = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create provider of type " + type.getName(), e);
        }
        provider.setName(name);
        list.add(provider);
        return provider;
    }
}
