package com.lansadex.runner.impl.core;

import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.IRunnerManager;
import com.lansadex.runner.audit.IAuditRecord;
import com.lansadex.runner.crapi.IRunnerManagerSecurity;
import com.lansadex.runner.crapi.IRunnerManagerSecurityLoader;
import com.lansadex.runner.experience.IComplexExperienceExpression;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.experience.IExperienceDefinitionSearch;
import com.lansadex.runner.experience.IExperienceExpression;
import com.lansadex.runner.experience.IExperienceExpressionSearch;
import com.lansadex.runner.experience.IExperienceRule;
import com.lansadex.runner.experience.IExperienceRuleSearch;
import com.lansadex.runner.experience.ISimpleExperienceExpression;
import com.lansadex.runner.i18n.I18NMessageSets;
import com.lansadex.runner.i18n.II18NService;
import com.lansadex.runner.i18n.IPTMessageSet;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeConstants;
import com.lansadex.runner.integrity.ExperienceDefinitionValidator;
import com.lansadex.runner.integrity.ExperienceRuleValidator;
import com.lansadex.runner.integrity.IObjectIntegrityValidator;
import com.lansadex.runner.integrity.PageletValidator;
import com.lansadex.runner.integrity.PolicyValidator;
import com.lansadex.runner.integrity.ProxyAuthenticatorValidator;
import com.lansadex.runner.integrity.ResourceValidator;
import com.lansadex.runner.integrity.RuleLibraryValidator;
import com.lansadex.runner.integrity.WebInjectorValidator;
import com.lansadex.runner.pagelets.IPageletSearch;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.persistence.IHQLPersistenceQuery;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.persistence.IPersistenceSessionManager;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.impl.PersistentObjectCreator;
import com.lansadex.runner.policy.IPolicy;
import com.lansadex.runner.policy.IPolicyComplexExpression;
import com.lansadex.runner.policy.IPolicyExpression;
import com.lansadex.runner.policy.IPolicyExpressionSearch;
import com.lansadex.runner.policy.IPolicyRule;
import com.lansadex.runner.policy.IPolicyRuleSearch;
import com.lansadex.runner.policy.IPolicySimpleExpression;
import com.lansadex.runner.resource.IResourceSearch;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.resource.RunnerSearchProperty;
import com.lansadex.runner.rules.ConditionOperator;
import com.lansadex.runner.rules.IConditionTypeManager;
import com.lansadex.runner.securityservice.SecurityRole;
import com.lansadex.runner.securityservice.SecurityServiceConstants;
import com.lansadex.runner.sso.authentication.IProxyAuthenticator;
import com.lansadex.runner.webinjector.IInjector;
import com.lansadex.runner.webinjector.IInjectorContainer;
import com.lansadex.runner.webinjector.IInjectorResourceFilterByUrlPattern;
import com.lansadex.runner.webinjector.IInjectorSet;
import com.lansadex.security.ISecurityConfig;
import com.lansadex.security.entity.ISessionUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * the runner manager interface has the account management
 * function and gives access to the application settings as well
 * as the functionality to create and get any entities
 *	ToDoLater:
 * if we need 'performance with atomicity on the front of the data manager' then we could 'bundle calls' and put them behind the interface
 *
 */

public class PTRunnerManager implements IRunnerManager {
	protected IRunnerApplication application = null;
	protected IPersistenceService persistenceService = null;
	protected IOKLogger logger = null;
	protected IRunnerManagerSecurity securityManager = null;
	protected IRunnerManagerSecurityLoader securityLoader = null;
	protected II18NService i18NService = null;
	
	/* (non Javadoc)
	 * @see com.lansadex.runner.IRunnerManager#init(com.lansadex.runner.IRunnerApplication, com.lansadex.runner.crapi.IRunnerManagerSecurity, com.lansadex.runner.crapi.IRunnerManagerSecurityLoader)
	 */
	public void init(IRunnerApplication underlyingApplication, IRunnerManagerSecurity securityManager, IRunnerManagerSecurityLoader securityLoader) {
		//would abstract the application here!
		application = underlyingApplication;

		//set up proper logging
		RunnerAssert.assertNotNull("This cannot be null", underlyingApplication);
		logger = application.getLogger("Persistence", this);
		RunnerAssert.assertNotNull("Logger cannot be null", logger);
		
		//hold the persistence service for easy reuse
		
		persistenceService = application.getPersistenceService();
		RunnerAssert.assertNotNull(logger, persistenceService);
		
		//hold the security manager and loader for easy reuse
		this.securityManager = securityManager;
		RunnerAssert.assertNotNull(logger, securityManager);
		
		this.securityLoader = securityLoader;
		RunnerAssert.assertNotNull(logger, securityLoader);
		
		//set up the i18n
		i18NService = application.getI18NService();
		RunnerAssert.assertNotNull(logger, i18NService);
		
	}
	
	/**
	 * the persistence manager delegates the access to the common persistence service
	 */
	public IPersistenceSessionManager getPersistenceSessionManager()
	{
		return this.persistenceService.getPersistenceSessionManager();
	}
	
	/**
	 * create a new resource
	 */
	public IRunnerResource createResource(ISessionUser currentUser, String userLanguage) {
		this.securityManager.assertAccess(currentUser, IRunnerResource.class, SecurityServiceConstants.SecurityAction.CREATE);

		IRunnerResource resource = this.persistenceService.createResource();
		
		//get the authorization policy that gets embedded with the resource
		resource.getAuthorizationPolicy();
		
		//get the localized default values
		this.application.getPersistenceService();
		IPTMessageSet coreMsgSet = this.i18NService.GetMessageSet(I18NMessageSets.CORE);
		String defaultRuleName = coreMsgSet.GetString(DefaultNames.DEFAULT_ROLE, userLanguage);
		String defaultUserExpRuleName = coreMsgSet.GetString(DefaultNames.DEFAULT_USER_EXPRESSION_RULE, userLanguage);
		String defaultEnvExpRuleName = coreMsgSet.GetString(DefaultNames.DEFAULT_ENV_EXPRESSION_RULE, userLanguage);
		String defaultPolicyName = coreMsgSet.GetString(DefaultNames.DEFAULT_POLICY_NAME, userLanguage);
		String defaultPolicyDesc = coreMsgSet.GetString(DefaultNames.DEFAULT_POLICY_DESCRIPTION, userLanguage);
		//it needs a default role, default policy (and that policy needs expressions that reference the default role
		PersistentObjectCreator.populateDefaultResourceSettings(resource, currentUser, defaultRuleName, defaultUserExpRuleName, defaultEnvExpRuleName, defaultPolicyName, defaultPolicyDesc);
		
		return resource;
	}
	/**
	 * The following section deals with coordination around getting resources
	 * for viewing, editing
	 * these have the authorization policy attached to them
	 *
	 * This is one of the key areas where security needs to be coded in.
	 * 
	 */
	
	/**
	 * return the resource to edit.  This is a security check, 
	 * which traps the retrieve call to the persistence layer
	 * and ensures that the editor is allowed to view this resource
	 * for edit and changes
	 */
	public IRunnerResource getResourceForResourceViewing(ISessionUser currentUser, int resourceID)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IRunnerResource.class, SecurityServiceConstants.SecurityAction.GET);

		//now find the resource
		IHQLPersistenceQuery resourceSearch = this.persistenceService.createHQLSearch();
		if (this.canUserSeeAllPersistentObjects(currentUser))
		{
			resourceSearch.setQuery("from " + "com.lansadex.runner.persistence.resource.PersistentResource" +" r where r.id = :id");
		}
		else
		{
			
			resourceSearch.setQuery("from " + "com.lansadex.runner.persistence.resource.PersistentResource" +" r where r.owner = :ownerUuid" + " and r.id = :id");
			resourceSearch.setParameter("ownerUuid", currentUser.getUUID().getUUIDString());
		}
		
		resourceSearch.setParameter("id", resourceID);

		//get back just one of them 
		List<IRunnerResource> results = resourceSearch.getResultList();
		
		
		if ((null == results) || (results.size() == 0))
		{
			return null;
		}
		
		if (results.size() > 1)
		{
			this.logger.Warn("getResource returned more than the single result that was expected");
		}
		
		IRunnerResource resource = results.get(0);
		//return the resource object
		return resource;
		
	}
	
	/**
	 * return the resource to edit based on its url
	 *
	 */
	public IRunnerResource getResourceForResourceViewing(ISessionUser currentUser, String urlString)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IRunnerResource.class, SecurityServiceConstants.SecurityAction.GET);

		//now find the resource
		IRunnerResource resource = this.application.getResourceMappingService().getRunnerResource(urlString);
		if (null == resource)
		{
			//couldnt find it
			return null;
		}
		
		if (this.canUserSeeAllPersistentObjects(currentUser))
		{
			//this guy can see it throw out to caller
			return resource;
		}
		
		//is the resource owned by this guy
		if (!currentUser.getUUID().getUUIDString().equals(resource.getOwner()))
		{
			//can't call him out
			return null;
		}
		
		//its yours throw it out
		return resource;
	}
	
	/**
	 * return all the resources
	 */
	public List<IRunnerResource> getResourcesForResourceViewing(ISessionUser currentUser)
	{
		//the following will do security check, and apply implicit constraints
		this.securityManager.assertAccess(currentUser, IRunnerResource.class, SecurityServiceConstants.SecurityAction.GET);

		IHQLPersistenceQuery resourceSearch = this.persistenceService.createHQLSearch();
		
		this.addSearchConstraintAsResourceOwner(currentUser, resourceSearch);
		
		List<IRunnerResource> results = resourceSearch.getResultList();
		return results;
	}
	
	/**
	 * return a search builder pre-loaded with constraint for user
	 */
	public IHQLPersistenceQuery createResourceSearchForResourceViewing(ISessionUser currentUser)
	{
		//the following will do security check, and apply implicit constraints
		this.securityManager.assertAccess(currentUser, IRunnerResource.class, SecurityServiceConstants.SecurityAction.GET);

		IHQLPersistenceQuery search = this.persistenceService.createHQLSearch();
		this.addSearchConstraintAsResourceOwner(currentUser, search);
		return search;
	}
	
	public IHQLPersistenceQuery createLoginResourceSearch(ISessionUser currentUser) {
		this.securityManager.assertAccess(currentUser, IExperienceExpression.class, SecurityServiceConstants.SecurityAction.GET);
		IHQLPersistenceQuery search = this.persistenceService.createHQLSearch();
		search.setQuery("from com.lansadex.runner.persistence.resource.PersistentResource r where r.authenticationInfo.isLoginResource = true");
		return search;
	}
	
	/**
	 * return the resource to edit.  This is a security check, 
	 * which traps the retrieve call to the persistence layer
	 * and ensures that the editor is allowed to view this resource
	 * for audits
	 */
	public IRunnerResource getResourceForAuditViewing(ISessionUser currentUser, int resourceID)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IAuditRecord.class, SecurityServiceConstants.SecurityAction.GET);

		//now find the resource
		IResourceSearch resourceSearch = this.persistenceService.createResourceSearch();
		resourceSearch.addSearchPropertyEquals(RunnerSearchProperty.ID, resourceID);
		List<IRunnerResource> results = resourceSearch.performSearch();
		
		if ((null == results) || (results.size() == 0))
		{
			return null;
		}
		
		if (results.size() > 1)
		{
			this.logger.Warn("getResource returned more than the single result that was expected");
		}
		
		IRunnerResource resource = results.get(0);
		//return the resource object
		return resource;
		
	}
	
	/**
	 * return the resource to edit based on its url
	 *
	 */
	public IRunnerResource getResourceForAuditViewing(ISessionUser currentUser, String urlString)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IAuditRecord.class, SecurityServiceConstants.SecurityAction.GET);

		//now find the resource
		IRunnerResource resource = this.application.getResourceMappingService().getRunnerResource(urlString);
		if (null == resource)
		{
			//couldnt find it
			return null;
		}
		
		return resource;
		
	}
	
	/**
	 * return all the resources
	 */
	public List<IRunnerResource> getResourcesForAuditViewing(ISessionUser currentUser)
	{
		//the following will do security check
		this.securityManager.assertAccess(currentUser, IAuditRecord.class, SecurityServiceConstants.SecurityAction.GET);

		//get the resources
		IResourceSearch resourceSearch = this.persistenceService.createResourceSearch();
		
		//return the sorted resources
		resourceSearch.addOrderProperty(RunnerSearchProperty.NAME, true);
		
		List<IRunnerResource> results = resourceSearch.performSearch();
		return results;
	}
	
	/**
	 * return a search builder for resources
	 */
	public IHQLPersistenceQuery createResourceSearchForAuditViewing(ISessionUser currentUser)
	{
		//the following will do security check, and apply implicit constraints
		this.securityManager.assertAccess(currentUser, IAuditRecord.class, SecurityServiceConstants.SecurityAction.GET);

		IHQLPersistenceQuery search = this.persistenceService.createHQLSearch();
		search.setQuery("from " + "com.lansadex.runner.persistence.resource.PersistentResource" +" r");
		return search;
	}
	
	/**
	 * puts a search constraint on the search for resource ownership
	 * @param currentUser
	 * @param search
	 */
	protected void addSearchConstraintAsResourceOwner(ISessionUser currentUser, IHQLPersistenceQuery search)
	{
		if (!this.canUserSeeAllPersistentObjects(currentUser))
		{
			//build the constraint and pass it back
			search.setQuery("from " + "com.lansadex.runner.persistence.resource.PersistentResource" +" r where r.owner = :ownerUuid");
			search.setParameter("ownerUuid", currentUser.getUUID().getUUIDString());
		}
		else
		{
			//no constraint needed
			search.setQuery("from " + "com.lansadex.runner.persistence.resource.PersistentResource" +" r");
		}
	}
	
	/**
	 * puts a search constraint on the search for policy ownership
	 * @param currentUser
	 * @param search
	 */
	protected void addSearchConstraintAsPolicyOwner(ISessionUser currentUser, IHQLPersistenceQuery search)
	{
		if (!this.canUserSeeAllPersistentObjects(currentUser))
		{
			//build the constraint and pass it back
			search.setQuery("from " + "com.lansadex.runner.persistence.resource.PersistentPolicy" +" p where p.owningResource.policyOwner = :ownerUuid");
			search.setParameter("ownerUuid", currentUser.getUUID().getUUIDString());
		}
		else
		{
			//no constraint needed
			search.setQuery("from " + "com.lansadex.runner.persistence.resource.PersistentPolicy" +" p");
		}
	}
	
	/**
	 * puts a search constraint on the search for pagelet ownership
	 * @param currentUser
	 * @param search
	 */
	protected void addSearchConstraintAsPageletOwner(ISessionUser currentUser, IHQLPersistenceQuery search)
	{
		if (!this.canUserSeeAllPersistentObjects(currentUser))
		{
			//build the constraint and pass it back
			search.setQuery("from " + "com.lansadex.runner.persistence.pagelets.PersistentPagelet" +" p where p.internalResource.owner = :ownerUuid");
			search.setParameter("ownerUuid", currentUser.getUUID().getUUIDString());
		}
		else
		{
			//no constraint needed
			search.setQuery("from " + "com.lansadex.runner.persistence.pagelets.PersistentPagelet" +" p");
		}
	}
	
	/**
	 * for global visibility on persistent objects the user must be in the administrator or the manager role
	 * this method accepts a user and returns true if we should allow this user to view 
	 * @param currentUser
	 * @return true if the user may see all persistent objects
	 */
	protected boolean canUserSeeAllPersistentObjects(ISessionUser currentUser)
	{
		//look up both role memberships once up front
		this.securityLoader.isSessionUserInRole(currentUser, this.securityLoader.getRole(this.securityManager.getAdministrativeSecuritySession(), SecurityRole.ROLE_NAME_ADMINISTRATORS));
		this.securityLoader.isSessionUserInRole(currentUser, this.securityLoader.getRole(this.securityManager.getAdministrativeSecuritySession(), SecurityRole.ROLE_NAME_MANAGERS));
		
		//determine if this use can see all the objects, eg he's an administrator or manager
		//get the administrators and managers role
		if ((this.securityLoader.isSessionUserInRole(currentUser, this.securityLoader.getRole(this.securityManager.getAdministrativeSecuritySession(), SecurityRole.ROLE_NAME_ADMINISTRATORS))) || 
			(this.securityLoader.isSessionUserInRole(currentUser, this.securityLoader.getRole(this.securityManager.getAdministrativeSecuritySession(), SecurityRole.ROLE_NAME_MANAGERS))))
		{	
			return true;
		}

		return false;
	}

	/**
	 * methods used to manipulate policy rules
	 */
	
	/**
	 * create a new policy rule
	 */
	public IPolicyRule createPolicyRule(ISessionUser currentUser, IPolicy owningPolicy)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IPolicyRule.class, SecurityServiceConstants.SecurityAction.CREATE);

		IPolicyRule rule = this.persistenceService.createPolicyRule(owningPolicy);
		return rule;
	}
	
	/**
	 * get the rule with the given id
	 */
	public IPolicyRule getPolicyRule(ISessionUser currentUser, int ruleID)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IPolicyRule.class, SecurityServiceConstants.SecurityAction.GET);

		return this.persistenceService.getPolicyRule(ruleID);
	}
	
	/**
	 * create a policy rule search
	 */
	public IPolicyRuleSearch createPolicyRuleSearch(ISessionUser currentUser)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IPolicyRule.class, SecurityServiceConstants.SecurityAction.GET);

		IPolicyRuleSearch ruleSearch = this.persistenceService.createPolicyRuleSearch();
		return ruleSearch;
	}
	
	/*
	 * methods for manipulating authorization policies
	 */
	
	/**
	 * create a policy search
	 * @param currentUser
	 * @return
	 */
	public IHQLPersistenceQuery createPolicySearch(ISessionUser currentUser)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IPolicy.class, SecurityServiceConstants.SecurityAction.GET);

		IHQLPersistenceQuery search = this.persistenceService.createHQLSearch();
		this.addSearchConstraintAsPolicyOwner(currentUser, search);
		return search;
	}

	/**
	 * get the policy with the given id.  this is a security check, 
	 * which traps the retrieve call to the persistence layer
	 * and ensures that the editor is allowed to view this policy
	 */
	public IPolicy getPolicy(ISessionUser currentUser, int policyID)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IPolicy.class, SecurityServiceConstants.SecurityAction.GET);

		//now return the policy if the guy has access to it
		IPolicy policy = this.persistenceService.getPolicy(policyID);
		if (null == policy)
		{
			return null;
		}
		
		if (!this.canUserSeeAllPersistentObjects(currentUser))
		{
			//is the policy owned by this guy
			if ((null == policy.getOwningResource().getPolicyOwner()) || !policy.getOwningResource().getPolicyOwner().equals(currentUser.getUUID().getUUIDString()))
			{
				//can't call him out
				return null;
			}
		}
		return policy;
	}
	
	/**
	 * this is a special method to return a policy expression that is an 'always true' default policy
	 * 
	 * this IFF we want to pick this one up from the database we would go here
	 */
	public IPolicySimpleExpression getAlwaysTrueExpression(ISessionUser currentUser)
	{
		IPolicySimpleExpression alwaysTrueExp = this.createSimplePolicyExpression(currentUser);
		alwaysTrueExp.setName("Always True");
		alwaysTrueExp.setConditionOperator(ConditionOperator.EQUAL);
		alwaysTrueExp.setIsPublished(false);
		alwaysTrueExp.setShownInLibrary(false);
		//1001 is the id of the 'always true' condition type
		alwaysTrueExp.setConditionType(this.application.getAuthorizationService().getPolicyService().getConditionTypeManager().getConditionType(ConditionTypeConstants.CONDITION_TYPE_ID_TRUE));

		return alwaysTrueExp;
	}

	/**
	 * methods to manage policy expressions
	 */

	/**
	 * create a simple expression
	 * @return the type created
	 */
	public IPolicySimpleExpression createSimplePolicyExpression(ISessionUser currentUser)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IPolicySimpleExpression.class, SecurityServiceConstants.SecurityAction.CREATE);

		return this.persistenceService.createPolicySimpleExpression();
	}
	
	/**
	 * create a complex expression
	 * @return the type created
	 */
	public IPolicyComplexExpression createComplexPolicyExpression(ISessionUser currentUser)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IPolicyComplexExpression.class, SecurityServiceConstants.SecurityAction.CREATE);

		return this.persistenceService.createPolicyComplexExpression();
	}
	
	/**
	 * get an expression
	 * @param exprID id of the expression
	 * @return the expression
	 */
	public IPolicyExpression getPolicyExpression(ISessionUser currentUser, int exprID)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IPolicyExpression.class, SecurityServiceConstants.SecurityAction.GET);

		return this.persistenceService.getPolicyExpression(exprID);
	}
	
	
	/**
	 * get a search for expressions
	 * @return the search
	 */
	public IPolicyExpressionSearch createPolicyExpressionSearch(ISessionUser currentUser)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IPolicyExpression.class, SecurityServiceConstants.SecurityAction.GET);

		return this.persistenceService.createPolicyExpressionSearch();
	}
	
	/**
	 * 
	 * methods to handle pagelets
	 */
	
	/**
	 * create a pagelet that is 'disembodied'.  This allows someone to create a pagelet then 'attach' it to 
	 * a resource, which moves the pagelet to a different place in the object hierarchy (like 'attach the comment'
	 * 
	 * @return
	 */
	public IPersistentPagelet createPagelet(ISessionUser currentUser)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IPersistentPagelet.class, SecurityServiceConstants.SecurityAction.CREATE);

		return this.persistenceService.createPagelet();
	}
	
	/**
	 * look up the pagelet
	 * @param pageletID
	 * @return
	 */
	public IPersistentPagelet getPagelet(ISessionUser currentUser, int pageletID)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IPersistentPagelet.class, SecurityServiceConstants.SecurityAction.GET);

		IHQLPersistenceQuery search = this.persistenceService.createHQLSearch();
		this.addSearchConstraintAsPageletOwner(currentUser, search);
		
		IPersistentPagelet pagelet = this.persistenceService.getPagelet(pageletID);
		
		if (null == pagelet)
		{
			return null;
		}
		
		if (!this.canUserSeeAllPersistentObjects(currentUser))
		{
			//is the pagelet's resource owned by this guy
			if ((null == pagelet.getResource().getOwner()) || !pagelet.getResource().getOwner().equals(currentUser.getUUID().getUUIDString()))
			{
				//can't call him out
				return null;
			}
		}
		return pagelet;
	}
	
	public IHQLPersistenceQuery createPageletSearch(ISessionUser currentUser)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IPersistentPagelet.class, SecurityServiceConstants.SecurityAction.GET);

		IHQLPersistenceQuery search = this.persistenceService.createHQLSearch();
		this.addSearchConstraintAsPageletOwner(currentUser, search);

		return search;
	}
	
	/*
	 * methods for experience expressions, see policies above for documentation
	 */
	
	public ISimpleExperienceExpression createSimpleExperienceExpression(ISessionUser currentUser)
	{
		//check security
		this.securityManager.assertAccess(currentUser, ISimpleExperienceExpression.class, SecurityServiceConstants.SecurityAction.CREATE);

		return this.persistenceService.createSimpleExperienceExpression();
	}
	
	public IComplexExperienceExpression createComplexExperienceExpression(ISessionUser currentUser)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IComplexExperienceExpression.class, SecurityServiceConstants.SecurityAction.CREATE);

		return this.persistenceService.createComplexExperienceExpression();
	}
	
	public IExperienceExpression getExperienceExpression(ISessionUser currentUser, int experienceExprID)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IExperienceExpression.class, SecurityServiceConstants.SecurityAction.GET);

		return this.persistenceService.getExperienceExpression(experienceExprID);
	}
	
	public IExperienceExpressionSearch createExperienceExpressionSearch(ISessionUser currentUser)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IExperienceExpression.class, SecurityServiceConstants.SecurityAction.GET);

		return this.persistenceService.createExperienceExpressionSearch();
	}
	
	/**
	 * methods for experience rule, see policies above for documentation
	 */
	
	public IExperienceRule createExperienceRule(ISessionUser currentUser)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IExperienceRule.class, SecurityServiceConstants.SecurityAction.CREATE);

		return this.persistenceService.createExperienceRule();
	}
	
	public IExperienceRule getExperienceRule(ISessionUser currentUser, int experienceRuleID)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IExperienceRule.class, SecurityServiceConstants.SecurityAction.GET);

		return this.persistenceService.getExperienceRule(experienceRuleID);
	}
	
	public IExperienceRuleSearch createExperienceRuleSearch(ISessionUser currentUser)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IExperienceRule.class, SecurityServiceConstants.SecurityAction.GET);

		return this.persistenceService.createExperienceRuleSearch();
	}
	
	/**
	 * methods for experience definition, see policies above for documentation
	 */
	public IExperienceDefinition createExperienceDefinition(ISessionUser currentUser)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IExperienceDefinition.class, SecurityServiceConstants.SecurityAction.CREATE);

		return this.persistenceService.createExperienceDefinition();
	}
	
	public IExperienceDefinition getExperienceDefinition(ISessionUser currentUser, int experienceDefID)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IExperienceDefinition.class, SecurityServiceConstants.SecurityAction.GET);

		return this.persistenceService.getExperienceDefinition(experienceDefID);
	}
	
	public IExperienceDefinitionSearch createExperienceDefinitionSearch(ISessionUser currentUser)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IExperienceDefinition.class, SecurityServiceConstants.SecurityAction.GET);

		return this.persistenceService.createExperienceDefinitionSearch();
	}
	

	/**
	 * This section handles proxy authenticators
	 */
	
	public IProxyAuthenticator getProxyAuthenticator(ISessionUser currentUser, int proxyAuthenticatorID)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IProxyAuthenticator.class, SecurityServiceConstants.SecurityAction.GET);


		return this.persistenceService.getProxyAuthenticator(proxyAuthenticatorID);
	}
	
	public List<IProxyAuthenticator> getAllProxyAuthenticators(ISessionUser currentUser)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IProxyAuthenticator.class, SecurityServiceConstants.SecurityAction.GET);

		return this.application.getProxyAuthenticatorManager().getAllProxyAuthenticators();
		
	}
	
	public IProxyAuthenticator createProxyAuthenticator(ISessionUser currentUser)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IProxyAuthenticator.class, SecurityServiceConstants.SecurityAction.CREATE);

		return this.persistenceService.createProxyAuthenticator();
	}
	
	/**
	 * This section handles web injectors
	 */
	
	public IInjectorSet createInjectorSet(ISessionUser currentUser)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IInjectorContainer.class, SecurityServiceConstants.SecurityAction.CREATE); 
		return this.persistenceService.createInjectorSet();
	}
	
	public IInjector createInjector(ISessionUser currentUser)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IInjectorContainer.class, SecurityServiceConstants.SecurityAction.CREATE); 
			
		return this.persistenceService.createInjector();
	}	
	
	public IInjectorResourceFilterByUrlPattern createInjectorResourceFilterByUrlPattern(ISessionUser currentUser, IRunnerResource resource)
	{
		//check security
		this.securityManager.assertAccess(currentUser, IInjectorContainer.class, SecurityServiceConstants.SecurityAction.CREATE); 
			
		if (!this.canUserSeeAllPersistentObjects(currentUser))
		{
			//is the resource owned by this guy
			if (!currentUser.getUUID().getUUIDString().equals(resource.getOwner()))
			{
				//can't call him out
				return null;
			}
		}

		
		return this.persistenceService.createInjectorResourceFilterByUrlPattern(resource);
	}	
	
	public IInjectorContainer getInjectorContainer(ISessionUser currentUser, int id)
	{
		//check security
		
		this.securityManager.assertAccess(currentUser, IInjectorContainer.class, SecurityServiceConstants.SecurityAction.GET); 
		
		return this.persistenceService.getInjectorContainer(id);
	}
	
	public boolean isInjectorSetEditableByUser(ISessionUser currentUser, int id)
	{
		IInjectorContainer inj = this.persistenceService.getInjectorContainer(id);
		if (null == inj)
		{
			return true;
		}
		
		if (inj instanceof IInjectorSet)
		{
			return this.canUserSeeAllPersistentObjects(currentUser);
		}
		
		return false;
	}
	
	public IHQLPersistenceQuery createHtmlInjectorSearchForDisplay(ISessionUser currentUser)
	{
		//only users who can see all objects get the library search
		 if (this.canUserSeeAllPersistentObjects(currentUser))
		{
			IHQLPersistenceQuery query = this.persistenceService.createHQLSearch();
			StringBuffer queryStr = new StringBuffer();
			queryStr.append("from com.lansadex.runner.persistence.webinjector.InjectorSet");
			queryStr.append(" where isVisibleInLibrary=true");
			query.setQuery(queryStr.toString());
			return query;
		}
		return null;
	}
	
	public IHQLPersistenceQuery createHtmlInjectorSearchForAttachment()
	{
		IHQLPersistenceQuery query = this.persistenceService.createHQLSearch();
		StringBuffer queryStr = new StringBuffer();
		queryStr.append("from com.lansadex.runner.persistence.webinjector.InjectorSet");
		queryStr.append(" where isVisibleInLibrary=true");
		query.setQuery(queryStr.toString());
		return query;
	}
	/**
	 * This section has the factories for making the object integrity checks
	 */
	
	public IObjectIntegrityValidator createResourceValidator(IPersistentObject resourceToValidateParam)
	{
		return new ResourceValidator(this.application, resourceToValidateParam);
	}
	
	public IObjectIntegrityValidator createPageletValidator(IPersistentObject pageletToValidateParam)
	{
		return new PageletValidator(this.application, pageletToValidateParam);
	}
	
	public IObjectIntegrityValidator createWebInjectorValidator(IPersistentObject pageletToValidateParam)
	{
		return new WebInjectorValidator(this.application, pageletToValidateParam);
	}
	
	public IObjectIntegrityValidator createPolicyValidator(IPersistentObject policyToValidateParam)
	{
		return new PolicyValidator(this.application, policyToValidateParam);
	}
	
	public IObjectIntegrityValidator createExperienceDefinitionValidator(IPersistentObject expDefToValidateParam)
	{
		return new ExperienceDefinitionValidator(this.application, expDefToValidateParam);
	}
	
	public IObjectIntegrityValidator createExperienceRuleValidator(IPersistentObject expRuleToValidateParam)
	{
		return new ExperienceRuleValidator(this.application, expRuleToValidateParam);
	}
	
	public IObjectIntegrityValidator createRuleLibraryValidator(IPersistentObject ruleToValidateParam)
	{
		return new RuleLibraryValidator(this.application, ruleToValidateParam);
	}

	public IObjectIntegrityValidator createProxyAuthenticatorValidator(IPersistentObject ruleToValidateParam)
	{
		return new ProxyAuthenticatorValidator(this.application, ruleToValidateParam);
	}
	
	/**
	 * return the session username that should be used for all administrative tasks
	 */
	public String getAdministrativeSecuritySessionUsername()
	{
		return this.application.getAdministrativeSecuritySessionUsername();
	}

	public ISecurityConfig getSecurityService()
	{
		return this.securityManager.getSecurityService();
	}
	
	/**
	 * get the condition type manager for experiences
	 */
	public IConditionTypeManager getExperienceConditionTypeManager() {
		return this.application.getExperienceService().getConditionTypeManager();
	}
	
	/**
	 * get an openlog service with the given name
	 */
	public IOKLogger getLoggingService(String openlogComponentName, Object callingClass)
	{
		//delegate to that object
		return this.application.getLogger(openlogComponentName, callingClass);
	}
	
	/** get the i18n service object
	 * @return
	 */
	public II18NService getI18NService()
	{
		return this.application.getI18NService();
	}
	
	/**
	 * create a search for published pagelets, optionally restricted to one library
	 * @return the search object
	 */
	public IPageletSearch createPublishedPageletSearch(String libraryName)
	{
		IPageletSearch search = this.persistenceService.createPageletSearch();
		search.addSearchPropertyEquals(RunnerSearchProperty.PAGELET_ISPUBLISHED, true);
 	
		if (null != libraryName)
		{
			search.addSearchPropertyEquals(RunnerSearchProperty.PAGELET_LIBRARYNAME, libraryName);
	
		}

		return search;
	}
	
	/**
	 * This method returns a list of the distinct pagelet library names 
	 * @return
	 */
	public List<String> getPublishedPageletLibraries()
	{
		//query the persistence layer with a pointed query
		//ToDoLater! implement this as a 'set' method above
		IPageletSearch search = this.persistenceService.createPageletSearch();
		search.addSearchPropertyEquals(RunnerSearchProperty.PAGELET_ISPUBLISHED, true);
 	
		List<IPersistentPagelet> pagelets = search.performSearch();
		//get the distinct library names
		Set<String> distinctLibraries = new HashSet<String>();
		Iterator<IPersistentPagelet> pageletIterator = pagelets.iterator();
		while (pageletIterator.hasNext())
		{
			distinctLibraries.add(pageletIterator.next().getLibraryName());
		}

		List<String> orderedDistinctLibraries = new ArrayList<String>(distinctLibraries);
		//order the results alphabetically
		Collections.sort(orderedDistinctLibraries);
		
		return orderedDistinctLibraries;
	}	

	/**
	 * get the condition type manager for policies
	 */
	public IConditionTypeManager getPolicyConditionTypeManager() {
		return this.application.getAuthorizationService().getPolicyService().getConditionTypeManager();
	}

	/**
	 * delegate to the application
	 */
	public IOKHttpService getHttpService() {
		return application.getHttpService();
	}

	@Override
	public IRunnerManagerSecurityLoader getSecurityLoader() {		
		return this.securityLoader;
	}
	
	
}
