/*
 * Declares the administrative API for persisted runner objects: resources, pagelets, policies with
 * their rules and expressions, experience expressions, rules and definitions, proxy authenticators
 * and web injectors. Most operations take the ISessionUser they act for. Each object kind is
 * reached through create, get-by-id and search methods, and the searches return query or search
 * objects rather than result lists. Validators, condition type managers, logging, i18n and HTTP
 * services sit alongside. RunnerManagerFactory builds an instance over an initialized
 * IRunnerApplication.
 */
package com.lansadex.runner;

import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.crapi.IRunnerManagerSecurityLoader;
import com.lansadex.runner.experience.IComplexExperienceExpression;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.experience.IExperienceDefinitionSearch;
import com.lansadex.runner.experience.IExperienceExpression;
import com.lansadex.runner.experience.IExperienceExpressionSearch;
import com.lansadex.runner.experience.IExperienceRule;
import com.lansadex.runner.experience.IExperienceRuleSearch;
import com.lansadex.runner.experience.ISimpleExperienceExpression;
import com.lansadex.runner.i18n.II18NService;
import com.lansadex.runner.integrity.IObjectIntegrityValidator;
import com.lansadex.runner.pagelets.IPageletSearch;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.persistence.IHQLPersistenceQuery;
import com.lansadex.runner.persistence.IPersistenceSessionManager;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.policy.IPolicy;
import com.lansadex.runner.policy.IPolicyComplexExpression;
import com.lansadex.runner.policy.IPolicyExpression;
import com.lansadex.runner.policy.IPolicyExpressionSearch;
import com.lansadex.runner.policy.IPolicyRule;
import com.lansadex.runner.policy.IPolicyRuleSearch;
import com.lansadex.runner.policy.IPolicySimpleExpression;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.rules.IConditionTypeManager;
import com.lansadex.runner.sso.authentication.IProxyAuthenticator;
import com.lansadex.runner.webinjector.IInjector;
import com.lansadex.runner.webinjector.IInjectorContainer;
import com.lansadex.runner.webinjector.IInjectorResourceFilterByUrlPattern;
import com.lansadex.runner.webinjector.IInjectorSet;
import com.lansadex.security.ISecurityConfig;
import com.lansadex.security.entity.ISessionUser;

import java.util.List;

public interface IRunnerManager {
	/**
	 * Creation takes the alias string, while the viewing lookups below accept either the alias or
	 * an integer id.
	 */
	public IRunnerResource createResource(ISessionUser user, String resourceAlias);
	/**
	 * The ResourceViewing family and the AuditViewing family below have the same four shapes:
	 * lookup by id, lookup by alias, a full list, and a search query.
	 */
	public IRunnerResource getResourceForResourceViewing(ISessionUser user, int resourceId);
	public IRunnerResource getResourceForResourceViewing(ISessionUser user, String resourceAlias);
	/**
	 * This returns the results directly. The matching createResourceSearch method returns an
	 * IHQLPersistenceQuery instead.
	 */
	public List<IRunnerResource> getResourcesForResourceViewing(ISessionUser user);
	public IHQLPersistenceQuery createResourceSearchForResourceViewing(ISessionUser user);
	public IHQLPersistenceQuery createLoginResourceSearch(ISessionUser user);
	public IRunnerResource getResourceForAuditViewing(ISessionUser user, int resourceId);
	public IRunnerResource getResourceForAuditViewing(ISessionUser user, String resourceAlias);
	public List<IRunnerResource> getResourcesForAuditViewing(ISessionUser user);
	public IHQLPersistenceQuery createResourceSearchForAuditViewing(ISessionUser user);
	
	public IPersistentPagelet createPagelet(ISessionUser user);
	public IPersistentPagelet getPagelet(ISessionUser user, int pageletId);
	public IHQLPersistenceQuery createPageletSearch(ISessionUser user);	
	/**
	 * Takes a library name instead of a user. getPublishedPageletLibraries returns names as plain
	 * strings.
	 */
	public IPageletSearch createPublishedPageletSearch(String libName);
	public List<String> getPublishedPageletLibraries();
	
	public IHQLPersistenceQuery createPolicySearch(ISessionUser user);
	/**
	 * A policy rule is created for an existing IPolicy, so the caller needs that policy first, for
	 * example from getPolicy.
	 */
	public IPolicyRule createPolicyRule(ISessionUser user, IPolicy policy);
	public IPolicyRule getPolicyRule(ISessionUser user, int policyRuleId);
	public IPolicyRuleSearch createPolicyRuleSearch(ISessionUser user);
	
	/**
	 * Simple and complex expressions have separate create methods but share a single id lookup
	 * that returns IPolicyExpression. The experience expressions below follow the same pattern.
	 */
	public IPolicySimpleExpression createSimplePolicyExpression(ISessionUser user);
	public IPolicySimpleExpression getAlwaysTrueExpression(ISessionUser user);
	public IPolicyComplexExpression createComplexPolicyExpression(ISessionUser user);
	public IPolicyExpression getPolicyExpression(ISessionUser user, int policyExpressionId);
	public IPolicyExpressionSearch createPolicyExpressionSearch(ISessionUser user);
	
	public ISimpleExperienceExpression createSimpleExperienceExpression(ISessionUser user);
	public IComplexExperienceExpression createComplexExperienceExpression(ISessionUser user);
	public IExperienceExpression getExperienceExpression(ISessionUser user, int experienceExpressionId);
	public IExperienceExpressionSearch createExperienceExpressionSearch(ISessionUser user);
	
	/**
	 * Experience rules and definitions each offer create, get by integer id, and a typed search.
	 */
	public IExperienceRule createExperienceRule(ISessionUser user);
	public IExperienceRule getExperienceRule(ISessionUser user, int experienceRuleId);
	public IExperienceRuleSearch createExperienceRuleSearch(ISessionUser user);
	
	public IExperienceDefinition createExperienceDefinition(ISessionUser user);
	public IExperienceDefinition getExperienceDefinition(ISessionUser user, int experienceDefId);
	public IExperienceDefinitionSearch createExperienceDefinitionSearch(ISessionUser user);
	
	/**
	 * Proxy authenticators have no search object; they come one at a time by id or all together as
	 * a list.
	 */
	public IProxyAuthenticator getProxyAuthenticator(ISessionUser user, int proxyAuthId);
	public List<IProxyAuthenticator> getAllProxyAuthenticators(ISessionUser user);
	public IProxyAuthenticator createProxyAuthenticator(ISessionUser user);
	
	/**
	 * From here the methods take no ISessionUser.
	 */
	public IPersistenceSessionManager getPersistenceSessionManager();
	/**
	 * Each validator method takes the general IPersistentObject type, so the caller must pick the
	 * method that matches the object's kind.
	 */
	public IObjectIntegrityValidator createResourceValidator(IPersistentObject object);
	public IObjectIntegrityValidator createPageletValidator(IPersistentObject object);
	public IObjectIntegrityValidator createWebInjectorValidator(IPersistentObject object);
	public IObjectIntegrityValidator createPolicyValidator(IPersistentObject object);
	public IObjectIntegrityValidator createExperienceDefinitionValidator(IPersistentObject object);
	public IObjectIntegrityValidator createExperienceRuleValidator(IPersistentObject object);
	public IObjectIntegrityValidator createRuleLibraryValidator(IPersistentObject object);
	public IObjectIntegrityValidator createProxyAuthenticatorValidator(IPersistentObject object);

	public ISecurityConfig getSecurityService();
	public String getAdministrativeSecuritySessionUsername();
	
	/**
	 * Experience rules and policy rules each have their own condition type manager.
	 */
	public IConditionTypeManager getExperienceConditionTypeManager();
	public IConditionTypeManager getPolicyConditionTypeManager();
	
	/**
	 * Returns one IOKLogger, and its parameters have the same shape as
	 * IRunnerApplication.getLogger(String, Object).
	 */
	public IOKLogger getLoggingService(String string, Object experienceExpressionModification);
	
	public II18NService getI18NService();
	public IPolicy getPolicy(ISessionUser user, int policyId);
	
	public IOKHttpService getHttpService();
	
	//security API
	public IRunnerManagerSecurityLoader getSecurityLoader();
	
	//injector API
	public IInjectorSet createInjectorSet(ISessionUser user);
	public IInjector createInjector(ISessionUser user);
	/**
	 * Unlike the other injector creators, this one also needs the IRunnerResource it filters for.
	 */
	public IInjectorResourceFilterByUrlPattern createInjectorResourceFilterByUrlPattern(ISessionUser user, IRunnerResource resource);
	public IInjectorContainer getInjectorContainer(ISessionUser user, int containerId);
	/**
	 * Answers a yes-or-no question about one injector set by id instead of loading the set.
	 */
	public boolean isInjectorSetEditableByUser(ISessionUser user, int injectorSetId);
	public IHQLPersistenceQuery createHtmlInjectorSearchForDisplay(ISessionUser user);
	/**
	 * Unlike the display search above, this search takes no user.
	 */
	public IHQLPersistenceQuery createHtmlInjectorSearchForAttachment();
}
