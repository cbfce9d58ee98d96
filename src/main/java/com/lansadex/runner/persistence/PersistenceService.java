/*
 * Central persistence service for the runner application. The constructor builds one Hibernate
 * session factory and a session manager that wraps it. The remaining methods fall into three
 * groups: factory methods that build new persistent objects with default values, loaders that
 * fetch an object by integer id through a lazily built PersistentObjectLoader, and builders for
 * search or HQL query objects. Most objects that are created or fetched are handed the application
 * through init before they are returned, and a fetch returns null when the loader finds nothing.
 * close() releases the Hibernate factory and clears the shared references, so the service cannot
 * be used afterwards.
 */
package com.lansadex.runner.persistence;

import com.lansadex.openkernel.config.IOKConfig;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.audit.AccessRecord;
import com.lansadex.runner.audit.AuthorizationConfigRecord;
import com.lansadex.runner.audit.IAccessRecord;
import com.lansadex.runner.audit.IAccessRecordSearch;
import com.lansadex.runner.audit.IAuthorizationConfigRecord;
import com.lansadex.runner.audit.IAuthorizationConfigRecordSearch;
import com.lansadex.runner.audit.IResourceConfigRecord;
import com.lansadex.runner.audit.IResourceConfigRecordSearch;
import com.lansadex.runner.audit.PersistentAccessRecordSearch;
import com.lansadex.runner.audit.PersistentAuthorizationConfigRecordSearch;
import com.lansadex.runner.audit.PersistentResourceConfigRecordSearch;
import com.lansadex.runner.audit.ResourceConfigRecord;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.experience.IComplexExperienceExpression;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.experience.IExperienceDefinitionSearch;
import com.lansadex.runner.experience.IExperienceExpression;
import com.lansadex.runner.experience.IExperienceExpressionSearch;
import com.lansadex.runner.experience.IExperienceRule;
import com.lansadex.runner.experience.IExperienceRuleSearch;
import com.lansadex.runner.experience.ISimpleExperienceExpression;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.pagelets.IPageletSearch;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.persistence.appinfo.IApplicationInfo;
import com.lansadex.runner.persistence.appinfo.PersistentApplicationInfo;
import com.lansadex.runner.persistence.authentication.htmlform.PersistentBasicAuthLoginInfo;
import com.lansadex.runner.persistence.authentication.htmlform.PersistentRemoteLoginInfo;
import com.lansadex.runner.persistence.experience.PersistentExperienceDefinition;
import com.lansadex.runner.persistence.experience.PersistentExperienceDefinitionSearch;
import com.lansadex.runner.persistence.experience.PersistentExperienceExpression;
import com.lansadex.runner.persistence.experience.PersistentExperienceExpressionSearch;
import com.lansadex.runner.persistence.experience.PersistentExperienceRule;
import com.lansadex.runner.persistence.experience.PersistentExperienceRuleSearch;
import com.lansadex.runner.persistence.impl.HibernateSessionFactory;
import com.lansadex.runner.persistence.impl.IPersistentResourceMap;
import com.lansadex.runner.persistence.pagelets.PersistentPagelet;
import com.lansadex.runner.persistence.pagelets.PersistentPageletSearch;
import com.lansadex.runner.persistence.policy.PersistentPolicyComplexExpression;
import com.lansadex.runner.persistence.policy.PersistentPolicyExpression;
import com.lansadex.runner.persistence.policy.PersistentPolicyExpressionSearch;
import com.lansadex.runner.persistence.policy.PersistentPolicySimpleExpression;
import com.lansadex.runner.persistence.policy.PolicyRule;
import com.lansadex.runner.persistence.policy.PolicyRuleSearch;
import com.lansadex.runner.persistence.policy.PolicyRuleStaticVersion;
import com.lansadex.runner.persistence.policy.PolicySearch;
import com.lansadex.runner.persistence.resource.PersistentExternalUrlPrefix;
import com.lansadex.runner.persistence.resource.PersistentPolicy;
import com.lansadex.runner.persistence.resource.PersistentProxyAuthenticator;
import com.lansadex.runner.persistence.resource.PersistentProxyAuthenticatorSearch;
import com.lansadex.runner.persistence.resource.PersistentResource;
import com.lansadex.runner.persistence.resource.PersistentResourceMap;
import com.lansadex.runner.persistence.resource.PersistentResourceSearch;
import com.lansadex.runner.persistence.webinjector.Injector;
import com.lansadex.runner.persistence.webinjector.InjectorContainer;
import com.lansadex.runner.persistence.webinjector.InjectorLocatorBasic;
import com.lansadex.runner.persistence.webinjector.InjectorResourceFilterByUrlPattern;
import com.lansadex.runner.persistence.webinjector.InjectorSet;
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
import com.lansadex.runner.resource.RunnerSearchProperty;
import com.lansadex.runner.rules.ConditionOperator;
import com.lansadex.runner.sso.authentication.IProxyAuthenticator;
import com.lansadex.runner.sso.authentication.IProxyAuthenticatorSearch;
import com.lansadex.runner.webinjector.IInjector;
import com.lansadex.runner.webinjector.IInjectorContainer;
import com.lansadex.runner.webinjector.IInjectorResourceFilter;
import com.lansadex.runner.webinjector.IInjectorResourceFilterByUrlPattern;
import com.lansadex.runner.webinjector.IInjectorSet;
import com.lansadex.runner.webinjector.InjectorAction;
import com.lansadex.runner.webinjector.InjectorLocatorBasicScope;
import com.lansadex.security.ISecuritySession;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PersistenceService implements IPersistenceService
{
	public static final String NAME_PERSISTENT_OBJECT_PROPERTY = "name";
	public static final String NAME_PERSISTENT_OBJECT_GETTER = "getName";
	
	/**
	 * Application that owns this service; it is passed to init on nearly every object handed out,
	 * and close() sets it to null.
	 */
	protected IRunnerApplication _app;
	protected IOKLogger _logger;
	protected IPersistenceFactory persistenceFactory;
	protected IHibernateSessionFactory hibernateFactory;
	/**
	 * Not set in init; getPersistentObjectLoader builds it on first use, and close() resets it to
	 * null.
	 */
	protected PersistentObjectLoader persistentObjectLoader;
	protected PersistenceSessionManager persistenceSessionMgr;
	/**
	 * Created on the first call to getResourceMap and reused on later calls.
	 */
	protected PersistentResourceMap resourceMap;
	/**
	 * Created on the first call to getApplicationInfo and reused on later calls.
	 */
	protected PersistentApplicationInfo appInfo;

	public PersistenceService(IRunnerApplication app)
	{
		init(app);
	}

	/**
	 * The order of these steps matters: the Hibernate factory must exist before the session
	 * manager is built, because the manager receives it together with this service.
	 */
	protected void init(IRunnerApplication app)
	{
		this._app = app;
		// The logger is tagged "Persistence" and is used for the debug messages written by the
		// lazy getters below.
		this._logger = app.getLogger("Persistence", this);
		
		this.persistenceFactory = this._app.getPersistenceFactory();
		this.hibernateFactory = new HibernateSessionFactory(this._app);
		this.persistenceSessionMgr = new PersistenceSessionManager(this._app, this, this.hibernateFactory);

		IOKContext applicationContext = app.getConfigurationContext();
		IOKConfig applicationConfig = applicationContext.getConfig();
		applicationConfig.getContext("runnercontext");
	}

	public IHibernateSessionFactory getHibernateSessionFactory()
	{
		return this.hibernateFactory;
	}

	/**
	 * Builds the loader around the session manager on first use and returns the same instance
	 * afterwards. Every get...ById style method in this class fetches through it.
	 */
	public PersistentObjectLoader getPersistentObjectLoader()
	{
		if (null == this.persistentObjectLoader)
		{
			this.persistentObjectLoader = new PersistentObjectLoader(this.getPersistenceSessionManager());
		}
		return this.persistentObjectLoader;
	}

	public IPersistenceSessionManager getPersistenceSessionManager()
	{
		return this.persistenceSessionMgr;
	}

	/**
	 * Runs the operation on the given object through the session manager and returns whatever the
	 * manager returns.
	 */
	public Object executePersistenceOperation(IPersistentObject obj, PersistentOperation op)
	{
		return this.persistenceSessionMgr.executeOperation(obj, op);
	}
	
	public void LoadIntrinsicObjects()
	{
	}

	/**
	 * Lazily creates the application info for this application; repeat calls return the cached
	 * instance.
	 */
	public IApplicationInfo getApplicationInfo()
	{
		if (this.appInfo == null)
		{
			this._logger.Debug("initializing (creating) resource map manager for the first time");
			this.appInfo = new PersistentApplicationInfo(this._app);
		}
		return this.appInfo;
	}
	
	/**
	 * Lazily creates the resource map on first request; repeat calls return the cached instance
	 * until close() clears it.
	 */
	public IPersistentResourceMap getResourceMap()
	{
		if (this.resourceMap == null)
		{
			this._logger.Debug("initializing (creating) resource map manager for the first time");
			this.resourceMap = new PersistentResourceMap(this._app);
		}
		return this.resourceMap;
	}

	/**
	 * Builds a new resource with its own authorization policy and basic-auth login info. The
	 * policy is linked both ways: the resource holds the policy, and the policy is constructed
	 * with the resource and also given it as owner. All three objects are initialized with the
	 * application before the resource is returned, but none is persisted here.
	 */
	public IRunnerResource createResource()
	{
		PersistentResource resource = new PersistentResource();
		PersistentPolicy policy = new PersistentPolicy(resource);
		PersistentBasicAuthLoginInfo info = new PersistentBasicAuthLoginInfo();
		resource.setAuthorizationPolicy(policy);
		policy.setOwningResource(resource);
		resource.setBasicAuthLoginInfo(info);
		
		resource.init(this._app);
		policy.init(this._app);
		info.init(_app);
		return resource;
	}

	/**
	 * The ignore-port flag and the resource are set before init, while the prefix text is set
	 * after it; keep this order when adding fields.
	 */
	public IExternalUrlPrefix createExternalUrlPrefix(String strPrefix, boolean ignorePort, IRunnerResource resource)
	{
		PersistentExternalUrlPrefix externalUrlPrefix = new PersistentExternalUrlPrefix();
		externalUrlPrefix.setIgnorePort(ignorePort);
		externalUrlPrefix.setResource(resource);
		externalUrlPrefix.init(this._app);
		externalUrlPrefix.setExternalUrlPrefix(strPrefix);
		return externalUrlPrefix;
	}
	
	public IResourceSearch createResourceSearch()
	{
		return new PersistentResourceSearch(this._app);
	}
	
	/**
	 * Typical fetch pattern: the loader looks the id up for the given class, the result is cast,
	 * and init runs only on a non-null result. An unknown id therefore yields null rather than an
	 * exception. The cast throws ClassCastException if the loader returns another type.
	 */
	public IRunnerResource getResource(int resourceId)
	{
		PersistentResource resource = (PersistentResource)this.getPersistentObjectLoader()
																.getPersistentObjectByID(PersistentResource.class, resourceId);
		if (resource != null)
		{
			resource.init(this._app);
		}
		return resource;
	}
	
	/**
	 * Same fetch-by-id pattern as getResource, applied to remote login info; returns null for an
	 * unknown id.
	 */
	public IResourceRemoteLoginInfo getResourceRemoteLoginInfo(int remoteLoginInfoId)
	{
		PersistentRemoteLoginInfo obj = (PersistentRemoteLoginInfo) this.getPersistentObjectLoader()
																.getPersistentObjectByID(PersistentRemoteLoginInfo.class, remoteLoginInfoId);
		if (obj != null)
		{
			obj.init(this._app);
		}
		return obj;
	}
	
	public IPersistentPagelet createPagelet()
	{
		PersistentPagelet pagelet = new PersistentPagelet();
		pagelet.init(this._app);
		return pagelet;
	}
	
	/**
	 * Fetches a pagelet by id; null is returned as is, and init runs only on a found pagelet.
	 */
	public IPersistentPagelet getPagelet(int pageletId)
	{
		PersistentPagelet pagelet = (PersistentPagelet)this.getPersistentObjectLoader()
														.getPersistentObjectByID(PersistentPagelet.class, pageletId);
		if (pagelet != null)
		{
			pagelet.init(this._app);
		}
		return pagelet;
	}
	
	/**
	 * Looks up a pagelet by name and library name using like-style search properties. No results
	 * gives null. Otherwise the result count is asserted to be exactly 1; for example, two matches
	 * make assertEquals compare 1 with 2 and fail. Only a single match is initialized and
	 * returned.
	 */
	public IPersistentPagelet getPagelet(String pageletName, String pageletLibraryName)
	{
		IPageletSearch pageletSearch = this.createPageletSearch();
		pageletSearch.addSearchPropertyLike(RunnerSearchProperty.NAME, pageletName);	
		pageletSearch.addSearchPropertyLike(RunnerSearchProperty.PAGELET_LIBRARYNAME, pageletLibraryName);
		List<IPersistentPagelet> results = pageletSearch.performSearch();
		PersistentPagelet pagelet = null;
		if (results != null && results.size() > 0)
		{
			RunnerAssert.assertEquals("Pagelet library name combinations must be unique. " +
					"Library [" + pageletLibraryName + "] and name [" + pageletName + " returned " + results.size() + " entries.", 1,results.size());
			pagelet = (PersistentPagelet)results.get(0);
			pagelet.init(this._app);
		}
		return pagelet;
	}
	
	public IPageletSearch createPageletSearch()
	{
		return new PersistentPageletSearch(this._app);
	}

	public IProxyAuthenticator createProxyAuthenticator()
	{
		PersistentProxyAuthenticator proxyAuthenticator = new PersistentProxyAuthenticator();
		proxyAuthenticator.init(this._app);
		return proxyAuthenticator;
	}
	
	public IProxyAuthenticator getProxyAuthenticator(int proxyAuthenticatorID)
	{
		PersistentProxyAuthenticator auth = (PersistentProxyAuthenticator)this.getPersistentObjectLoader()
				.getPersistentObjectByID(PersistentProxyAuthenticator.class, proxyAuthenticatorID);
		if (auth != null)
		{
			auth.init(this._app);
		}
		return auth;
	}
	
	public IProxyAuthenticatorSearch createProxyAuthenticatorSearch()
	{
		return new PersistentProxyAuthenticatorSearch(this._app);
	}
	
	/**
	 * A simple experience expression starts with the EQUAL condition operator. The complex variant
	 * below uses the same class but leaves the operator unset.
	 */
	public ISimpleExperienceExpression createSimpleExperienceExpression()
	{
		PersistentExperienceExpression expr = new PersistentExperienceExpression();
		expr.init(this._app);
		expr.setConditionOperator(ConditionOperator.EQUAL);
		return expr;
	}

	public IComplexExperienceExpression createComplexExperienceExpression()
	{
		PersistentExperienceExpression expr = new PersistentExperienceExpression();
		expr.init(this._app);
		return expr;
	}
	
	/**
	 * Fetch by id; init is skipped and null is returned when no expression has that id.
	 */
	public IExperienceExpression getExperienceExpression(int expressionID)
	{
		PersistentExperienceExpression expr = (PersistentExperienceExpression)this.getPersistentObjectLoader()
				.getPersistentObjectByID(PersistentExperienceExpression.class, expressionID);
		if (null != expr)
			expr.init(this._app);
		return expr;
	}
	
	public IExperienceExpressionSearch createExperienceExpressionSearch()
	{
		return new PersistentExperienceExpressionSearch(this._app);
	}
	
	/**
	 * New experience rule, initialized but not saved.
	 */
	public IExperienceRule createExperienceRule()
	{
		PersistentExperienceRule rule  = new PersistentExperienceRule();
		rule.init(this._app);
		return rule;
	}

	/**
	 * Same null-passing fetch pattern as the other getters, for experience rules.
	 */
	public IExperienceRule getExperienceRule(int ruleID)
	{
		PersistentExperienceRule rule = (PersistentExperienceRule)this.getPersistentObjectLoader()
				.getPersistentObjectByID(PersistentExperienceRule.class, ruleID);
		if (null != rule)
			rule.init(this._app);
		return rule;
	}
	
	public IExperienceRuleSearch createExperienceRuleSearch()
	{
		return new PersistentExperienceRuleSearch(this._app);
	}
	
	public IExperienceDefinition createExperienceDefinition()
	{
		PersistentExperienceDefinition xd = new PersistentExperienceDefinition();
		xd.init(this._app);
		return xd;
	}
	
	/**
	 * Fetch by id for experience definitions; a missing id yields null.
	 */
	public IExperienceDefinition getExperienceDefinition(int expDefID)
	{
		PersistentExperienceDefinition xd = (PersistentExperienceDefinition) this.getPersistentObjectLoader()
				.getPersistentObjectByID(PersistentExperienceDefinition.class, expDefID);
		if (null != xd)
			xd.init(this._app);
		return xd;
	}
	
	public IExperienceDefinitionSearch createExperienceDefinitionSearch()
	{
		return new PersistentExperienceDefinitionSearch(this._app);
	}
	
	/**
	 * The three audit record factories below each construct a record, call init with the
	 * application, and return it unsaved.
	 */
	public IAccessRecord createAccessRecord()
	{
		AccessRecord newRecord = new AccessRecord();
		newRecord.init(this._app);
		return newRecord;
	}
	public IAuthorizationConfigRecord createAuthorizationConfigRecord()
	{
		AuthorizationConfigRecord newRecord = new AuthorizationConfigRecord();
		newRecord.init(this._app);
		return newRecord;
	}
	public IResourceConfigRecord createResourceConfigRecord()
	{
		ResourceConfigRecord newRecord = new ResourceConfigRecord();
		newRecord.init(this._app);
		return newRecord;
	}
	
	/**
	 * The three audit searches are each built fresh per call with the application; no search state
	 * is shared between calls.
	 */
	public IAccessRecordSearch createAccessRecordSearch()
	{
		return new PersistentAccessRecordSearch(this._app);
	}
	
	public IAuthorizationConfigRecordSearch createAuthorizationConfigRecordSearch()
	{
		return new PersistentAuthorizationConfigRecordSearch(this._app);
	}
	
	public IResourceConfigRecordSearch createResourceConfigRecordSearch()
	{
		return new PersistentResourceConfigRecordSearch(this._app);
	}
	
	/**
	 * The rule receives the application and its policy in the constructor and is initialized with
	 * the application again before being returned.
	 */
	public IPolicyRule createPolicyRule(IPolicy policy)
	{
		PolicyRule rule  = new PolicyRule(this._app, policy);
		rule.init(this._app);
		return rule;
	}

	/**
	 * Wraps an existing rule in a static version. There is no init call and no database access,
	 * unlike the other factories.
	 */
	public IPolicyRule createStaticPolicyRule(IPolicyRule rule)
	{
		return new PolicyRuleStaticVersion(rule);
	}
	
	/**
	 * Fetches a policy rule by id, calling init only when the loader finds one.
	 */
	public IPolicyRule getPolicyRule(int ruleID)
	{
		PolicyRule rule = (PolicyRule)this.getPersistentObjectLoader().getPersistentObjectByID(PolicyRule.class, ruleID);
		if (null != rule)
		{
			rule.init(this._app);
		}
		return rule;
	}
	
	public IPolicyRuleSearch createPolicyRuleSearch()
	{
		return new PolicyRuleSearch(this._app);
	}
	
	public IPolicySearch createPolicySearch()
	{
		return new PolicySearch(this._app);
	}
	
	/**
	 * Each call asks the session manager for a new HQL query; the injector-container queries below
	 * are built on this.
	 */
	public IHQLPersistenceQuery createHQLSearch()
	{
		return this.getPersistenceSessionManager().createHQLPersistenceQuery();
	}
	
	/**
	 * New policy expressions start unpublished and hidden from the library; the simple form also
	 * defaults to the EQUAL operator.
	 */
	public IPolicySimpleExpression createPolicySimpleExpression()
	{
		PersistentPolicySimpleExpression expr = new PersistentPolicySimpleExpression();
		expr.init(this._app);
		expr.setIsPublished(false);
		expr.setShownInLibrary(false);
		expr.setConditionOperator(ConditionOperator.EQUAL);
		return expr;
	}

	/**
	 * Same defaults as the simple expression, minus the condition operator.
	 */
	public IPolicyComplexExpression createPolicyComplexExpression()
	{
		PersistentPolicyComplexExpression expr = new PersistentPolicyComplexExpression();
		expr.init(this._app);
		expr.setIsPublished(false);
		expr.setShownInLibrary(false);
		return expr;
	}
	
	/**
	 * Fetch by id; null passes through without init.
	 */
	public IPolicyExpression getPolicyExpression(int expressionID)
	{
		PersistentPolicyExpression expr = (PersistentPolicyExpression)this.getPersistentObjectLoader()
				.getPersistentObjectByID(PersistentPolicyExpression.class, expressionID);
		if (null != expr)
			expr.init(this._app);
		return expr;
	}
	
	public IPolicyExpressionSearch createPolicyExpressionSearch()
	{
		return new PersistentPolicyExpressionSearch(this._app);
	}
	
	/**
	 * Both administrative-session accessors delegate directly to the application.
	 */
	public String getAdministrativeSecuritySessionUsername()
	{
		return this._app.getAdministrativeSecuritySessionUsername();
	}
	
	public ISecuritySession getAdministrativeSecuritySession()
	{
		return this._app.getAdministrativeSecuritySession();
	}
	
	/**
	 * Closes the Hibernate factory first, then drops references held here and inside the session
	 * manager, including the static threadedSessionMgr. After this, _app, the session manager and
	 * the Hibernate factory are all null, so nearly every other method throws
	 * NullPointerException. Calling close a second time also fails, on the first line.
	 */
	public void close()
	{
		this.hibernateFactory.close();
		this.hibernateFactory = null;
		this._app = null;
		this._logger = null;
		this.persistenceFactory = null;
		this.persistentObjectLoader = null;
		// The manager's fields are cleared directly through field access, not through methods, so
		// this code depends on those fields staying accessible from this package.
		this.persistenceSessionMgr._app = null;
		this.persistenceSessionMgr._logger = null;	
		this.persistenceSessionMgr._hsf = null;
		this.persistenceSessionMgr = null;
		this.resourceMap = null;
		
		// Clears the class-level session manager reference shared through the static field, not
		// just this instance's copy.
		PersistenceSessionManager.threadedSessionMgr = null;
	}
	
	/**
	 * Fetches a policy by id; a found policy is initialized, and null is returned otherwise.
	 */
	public IPolicy getPolicy(int policyId) 
	{
		PersistentPolicy policy = (PersistentPolicy)this.getPersistentObjectLoader().getPersistentObjectByID(PersistentPolicy.class, policyId);
		if (null != policy)
		{
			policy.init(this._app);
		}
		return policy;
	}
	
	/**
	 * Fetches an injector container by id; init runs only on a non-null result.
	 */
	public IInjectorContainer getInjectorContainer(int id)
	{
		InjectorContainer inj = (InjectorContainer)this.getPersistentObjectLoader().getPersistentObjectByID(InjectorContainer.class, id);
		if (null != inj)
		{
			inj.init(_app);
		}
		return inj;
	}
	
	/**
	 * A resource is required, and null raises RunnerException with
	 * UNEXPECTED_PERSISTENCE_OPERATION. The new filter starts with no injector and an empty URL
	 * pattern, and is returned without an init call.
	 */
	public IInjectorResourceFilterByUrlPattern createInjectorResourceFilterByUrlPattern(IRunnerResource resource)
	{
		if (null == resource)
			throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION, "Cannot create an injector filter without specifying a resource");
			
		InjectorResourceFilterByUrlPattern filter = new InjectorResourceFilterByUrlPattern();
		filter.setResource(resource);
		filter.setInjector(null);
		filter.setUrlPattern("");
		return filter;
	}
	
	/**
	 * An injector set starts with an empty parent set and an empty child list, is not public, and
	 * is visible in the library.
	 */
	public IInjectorSet createInjectorSet()
	{
		InjectorSet injector = new InjectorSet();
		
		injector.init(this._app);
		injector.setParents(new HashSet<>());
		injector.setChildrenObj(new ArrayList<>());
		injector.setIsPublic(false);
		injector.setIsVisibleInLibrary(true);
		
		return injector;
	}
	
	/**
	 * A new injector gets a basic locator scoped to a markup fragment, with empty target markup
	 * and case-insensitive matching. The injector itself starts with the REPLACE action, empty
	 * text, and is not applied to pagelets, not public, and hidden from the library.
	 */
	public IInjector createInjector()
	{
		InjectorLocatorBasic locatorBasic = new InjectorLocatorBasic();
		locatorBasic.setScope(InjectorLocatorBasicScope.MARKUP_FRAGMENT);
		locatorBasic.setTargetMarkup("");
		locatorBasic.setIsCaseSensitive(false);
		
		Injector injector = new Injector();
		
		injector.init(this._app);
		injector.setParents(new HashSet<>());
		injector.setApplyToPagelets(false);
		injector.setInjectorAction(InjectorAction.REPLACE);
		injector.setInjectorLocator(locatorBasic);
		injector.setInjectorText("");
		injector.setIsPublic(false);
		injector.setIsVisibleInLibrary(false);
		
		return injector;
	}
	
	/**
	 * Builds the HQL from the container class's canonical name. When the flag is false there is no
	 * where clause and every container is returned; when true, only those visible in the library
	 * are returned.
	 */
	public List<IInjectorContainer> getInjectorContainers(boolean bOnlyVisibleInLibrary)
	{
		IHQLPersistenceQuery query = this.createHQLSearch();
		StringBuffer queryStr = new StringBuffer();
		queryStr.append("from " + InjectorContainer.class.getCanonicalName());
		if (bOnlyVisibleInLibrary)
			queryStr.append(" where isVisibleInLibrary=true");
		query.setQuery(queryStr.toString());
		
		List<IInjectorContainer> ret = query.getResultList();
		return ret;
	}
	
	/**
	 * The partial name is wrapped in % wildcards and bound as a named parameter rather than
	 * concatenated into the HQL. For example, "nav" becomes "%nav%" and matches "topnav". A null
	 * argument becomes the literal text "%null%" through string concatenation.
	 */
	public List<IInjectorContainer> getInjectorContainersByPartialName(String partialName, boolean bOnlyVisibleInLibrary)
	{
		IHQLPersistenceQuery query = this._app.getPersistenceService().createHQLSearch();
		StringBuffer queryStr = new StringBuffer();
		
		
		queryStr.append("from " + InjectorContainer.class.getCanonicalName());
		queryStr.append(" where name like :partialName");
		// The visibility condition is appended with "and" because the where clause already exists
		// at this point.
		if (bOnlyVisibleInLibrary)
			queryStr.append(" and isVisibleInLibrary=true");
		
		query.setQuery(queryStr.toString());
		query.setParameter("partialName", "%" + partialName + "%");
		
		List<IInjectorContainer> result = query.getResultList();
		return result;
	}
	
	public List<IInjectorResourceFilter> getInjectorFiltersByInjector(IInjectorSet inj)
	{
		IHQLPersistenceQuery query = this._app.getPersistenceService().createHQLSearch();
		StringBuffer queryStr = new StringBuffer();
		
		// Find the resources that have a filter for this injector, then pick the matching filters from each resource
		queryStr.append("select distinct resource from " + PersistentResource.class.getCanonicalName() + " as resource");
		queryStr.append(" join resource.injectorFilters as resourceinjector");
		queryStr.append(" where resourceinjector.injector=:injector");
		query.setQuery(queryStr.toString());
		query.setParameter("injector", inj);
		
		List<IRunnerResource> resourceResults = query.getResultList();

		List<IInjectorResourceFilter> results = new ArrayList<IInjectorResourceFilter>();
		for (IRunnerResource currResource : resourceResults)
		{
			// Every filter of a matched resource is checked, and only those whose injector equals
			// inj are kept. For example, a resource with three filters, two of them for inj, adds
			// those two. This assumes each filter on a matched resource has a non-null injector,
			// since equals is called on it.
			for (IInjectorResourceFilter currFilter : currResource.getInjectorFilters())
			{
				if (currFilter.getInjector().equals(inj))
				{
					results.add(currFilter);
				}
			}
		}
        return results;
	}
}
