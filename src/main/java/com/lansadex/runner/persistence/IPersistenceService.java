/*
 * Declares the application's access point to stored data. It has factory methods that create new
 * persistent objects, lookups by integer id, and search objects for each domain area: resources,
 * pagelets, proxy authenticators, experience and policy rules and expressions, audit records and
 * injectors. It also gives access to the session manager and Hibernate session factory beneath
 * them. Save, delete, evict and merge of a single object go through executePersistenceOperation,
 * and free HQL text queries go through createHQLSearch.
 */
package com.lansadex.runner.persistence;

import com.lansadex.runner.audit.IAccessRecord;
import com.lansadex.runner.audit.IAccessRecordSearch;
import com.lansadex.runner.audit.IAuthorizationConfigRecord;
import com.lansadex.runner.audit.IAuthorizationConfigRecordSearch;
import com.lansadex.runner.audit.IResourceConfigRecord;
import com.lansadex.runner.audit.IResourceConfigRecordSearch;
import com.lansadex.runner.experience.IComplexExperienceExpression;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.experience.IExperienceDefinitionSearch;
import com.lansadex.runner.experience.IExperienceExpression;
import com.lansadex.runner.experience.IExperienceExpressionSearch;
import com.lansadex.runner.experience.IExperienceRule;
import com.lansadex.runner.experience.IExperienceRuleSearch;
import com.lansadex.runner.experience.ISimpleExperienceExpression;
import com.lansadex.runner.pagelets.IPageletSearch;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.persistence.appinfo.IApplicationInfo;
import com.lansadex.runner.persistence.impl.IPersistentResourceMap;
import com.lansadex.runner.policy.IPolicy;
import com.lansadex.runner.policy.IPolicyComplexExpression;
import com.lansadex.runner.policy.IPolicyExpression;
import com.lansadex.runner.policy.IPolicyExpressionSearch;
import com.lansadex.runner.policy.IPolicyRule;
import com.lansadex.runner.policy.IPolicyRuleSearch;
import com.lansadex.runner.policy.IPolicySearch;
import com.lansadex.runner.policy.IPolicySimpleExpression;
import com.lansadex.runner.resource.IExternalUrlPrefix;
import com.lansadex.runner.resource.IResourceRemoteLoginInfo;
import com.lansadex.runner.resource.IResourceSearch;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.authentication.IProxyAuthenticator;
import com.lansadex.runner.sso.authentication.IProxyAuthenticatorSearch;
import com.lansadex.runner.webinjector.IInjector;
import com.lansadex.runner.webinjector.IInjectorContainer;
import com.lansadex.runner.webinjector.IInjectorResourceFilter;
import com.lansadex.runner.webinjector.IInjectorResourceFilterByUrlPattern;
import com.lansadex.runner.webinjector.IInjectorSet;
import com.lansadex.security.ISecuritySession;

import java.util.List;

/**
 * This interface provides generic access to query and perform CRUD operations with persistent objects.
 * The concrete implementation of this interface will provide the actual interaction with the underlying database/store.
 */
public interface IPersistenceService 
{
    /**
     * Lists the four operations that executePersistenceOperation can apply to one object; each
     * matches a method of the same name on IPersistenceSession.
     */
    public static enum PersistentOperation {SAVE, DELETE, EVICT, MERGE};
    
    public String getAdministrativeSecuritySessionUsername();
    /**
     * Gives the administrative security session itself, while the method above gives only its user
     * name.
     */
    public ISecuritySession getAdministrativeSecuritySession();
    
    public void close();
    
    /**
     * Gives the manager that opens, closes or aborts a persistence session and builds property and
     * HQL queries.
     */
    public IPersistenceSessionManager getPersistenceSessionManager();
    
    /**
     * Returns Object because MERGE maps to IPersistenceSession.merge, which is the only one of the
     * four session calls with a return value; this signature does not fix the result for the other
     * operations.
     */
    public Object executePersistenceOperation(IPersistentObject persistentObject, PersistentOperation operation);
    
    // HQL search
    public IHQLPersistenceQuery createHQLSearch();
    
    /**
     * As IApplicationInfo states, the object holds only the first row of the appinfo table.
     */
    public IApplicationInfo getApplicationInfo();
    
    // Runner Resource
    public IRunnerResource createResource();
    /**
     * Builds a URL prefix record linked to the given resource, with isLocal marking whether the
     * prefix is local.
     */
    public IExternalUrlPrefix createExternalUrlPrefix(String externalUrlPrefix, boolean isLocal, IRunnerResource resource);
    /**
     * Gives the map used to find a resource from its external URL prefix.
     */
    public IPersistentResourceMap getResourceMap();
    public IResourceSearch createResourceSearch();
    /**
     * Remote login details are fetched by resource id rather than from an IRunnerResource object.
     */
    public IResourceRemoteLoginInfo getResourceRemoteLoginInfo(int resourceId);
    public IRunnerResource getResource(int id);
    
    // Pagelet
    public IPersistentPagelet createPagelet();
    /**
     * Looks a pagelet up by its integer id; the overload below finds it by the pair of proxy
     * portal pagelet id and server instead.
     */
    public IPersistentPagelet getPagelet(int pageletId);
    public IPersistentPagelet getPagelet(String proxyPortalPageletId, String proxyPortalServer);
    public IPageletSearch createPageletSearch();
    
    // IProxyAuthenticator    
    public IProxyAuthenticator createProxyAuthenticator();
    public IProxyAuthenticator getProxyAuthenticator(int id);
    public IProxyAuthenticatorSearch createProxyAuthenticatorSearch();
    
    // ExperienceExpression
    public ISimpleExperienceExpression createSimpleExperienceExpression();
    public IComplexExperienceExpression createComplexExperienceExpression();
    public IExperienceExpression getExperienceExpression(int id);
    public IExperienceExpressionSearch createExperienceExpressionSearch();
    
    // ExperienceConfiguration
    public IExperienceRule createExperienceRule();
    public IExperienceRule getExperienceRule(int id);
    public IExperienceRuleSearch createExperienceRuleSearch();
    
    // Policy expression
    public IPolicyRule createPolicyRule(IPolicy policy);
    /**
     * Takes an existing rule rather than an IPolicy, unlike createPolicyRule, and returns another
     * IPolicyRule.
     */
    public IPolicyRule createStaticPolicyRule(IPolicyRule policyRule);
    public IPolicyRule getPolicyRule(int id);
    public IPolicyRuleSearch createPolicyRuleSearch();
    
    // Policy
    public IPolicySearch createPolicySearch();
    public IPolicy getPolicy(int id);
    
    // PolicySimpleExpression
    public IPolicySimpleExpression createPolicySimpleExpression();
    
    // PolicyComplexExpression
    public IPolicyComplexExpression createPolicyComplexExpression();
    /**
     * Id lookup covers both the simple and complex policy expressions created above, through the
     * shared IPolicyExpression return type.
     */
    public IPolicyExpression getPolicyExpression(int id);
    public IPolicyExpressionSearch createPolicyExpressionSearch();
    
    // Custom experience def
    public IExperienceDefinition createExperienceDefinition();
    public IExperienceDefinition getExperienceDefinition(int id);
    public IExperienceDefinitionSearch createExperienceDefinitionSearch();
    
    // Custom audit
    public IAccessRecord createAccessRecord();
    /**
     * Each of the three audit record kinds has a create method here and a matching search factory
     * below.
     */
    public IAuthorizationConfigRecord createAuthorizationConfigRecord();
    public IResourceConfigRecord createResourceConfigRecord();
    public IAccessRecordSearch createAccessRecordSearch();
    public IAuthorizationConfigRecordSearch createAuthorizationConfigRecordSearch();
    public IResourceConfigRecordSearch createResourceConfigRecordSearch();
    
    /**
     * Exposes the Hibernate layer under this service, including its Configuration and its cache
     * eviction calls.
     */
    public IHibernateSessionFactory getHibernateSessionFactory();
    
    //Injector
    public IInjectorSet createInjectorSet();
    public IInjector createInjector();
    /**
     * Creates a URL-pattern filter for the given injector resource.
     */
    public IInjectorResourceFilterByUrlPattern createInjectorResourceFilterByUrlPattern(IRunnerResource injectorResource);
    public IInjectorContainer getInjectorContainer(int id);
    /**
     * Narrows getInjectorContainers by part of a container name; both take the same includeDeleted
     * flag.
     */
    public List<IInjectorContainer> getInjectorContainersByPartialName(String partialName, boolean includeDeleted);
    public List<IInjectorContainer> getInjectorContainers(boolean includeDeleted);
    /**
     * Returns the resource filters of one injector set as a typed list, unlike the raw List of the
     * query interfaces.
     */
    public List<IInjectorResourceFilter> getInjectorFiltersByInjector(IInjectorSet injectorSet);
}
