/*
 * Fills a runner resource with a default authorization setup: one new role, and one new rule in
 * the resource's own policy that grants that role. The rule's user-group part compares the given
 * user's UUID string with EQUAL, and its environment part uses the TRUE condition type. Both the
 * persistence service and the condition types come from the ApplicationService singleton, so it
 * must have its persistence and authorization services available before the call.
 */
package com.lansadex.runner.persistence.impl;

import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeConstants;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.policy.IPolicy;
import com.lansadex.runner.policy.IPolicyRule;
import com.lansadex.runner.policy.IPolicySimpleExpression;
import com.lansadex.runner.resource.IResourceRole;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.rules.ConditionOperator;
import com.lansadex.runner.rules.IConditionType;
import com.lansadex.security.entity.ISessionUser;

/**
 * Holds only a static helper, so callers never need an instance.
 */
public class PersistentObjectCreator {

	/**
	 * The constructor does no setup because the class keeps no state.
	 */
	public PersistentObjectCreator() {
		/* do nothing */
	}

	/**
	 * The five strings supply the role name, the two expression names, the rule name and the rule
	 * description; the resource supplies the policy and owns the new role.
	 */
	public static void populateDefaultResourceSettings(IRunnerResource resource, ISessionUser currentUser, String defaultRoleName, String defaultUserGroupExpressionName, String defaultEnvironmentExpressionExpressionName, String defaultRuleName, String defaultRuleDescription)
	{
		// The policy is read first so that the new rule is created inside this resource's own
		// authorization policy.
		IPolicy policy = resource.getAuthorizationPolicy();
		
		// grab Runner services
		IPersistenceService runnerPersistence = ApplicationService.getInstance().getPersistenceService();
		
		// create default resource role
		IResourceRole defaultRole = resource.createResourceRole();
		defaultRole.setName( defaultRoleName);
		// The role is added to the resource here and assigned to the rule at the end, so the
		// resource and the rule refer to the same role object.
		resource.addRole(defaultRole);
		
		// create default resource rule
		IPolicyRule rule = runnerPersistence.createPolicyRule(policy);
		
		// create default USER GROUP expression (user condition type)
		IConditionType userCondition = ApplicationService.getInstance().getAuthorizationService().getPolicyService().getConditionTypeManager().getConditionType(
				8);
			
		// assign current logged in user as the default
		String currentUserUUIDSIDStr = null;
		// With no current user, the value string stays null, so the user-group expression gets a
		// null comparison value instead of a UUID.
		if (null != currentUser)
		{
			currentUserUUIDSIDStr = currentUser.getUUID().getUUIDString();	
		}
		IPolicySimpleExpression defaultUserGroupExpression = runnerPersistence.createPolicySimpleExpression();
		// Both default expressions are created unpublished and hidden from the library, and each
		// receives the EQUAL operator.
		defaultUserGroupExpression.setIsPublished(false);
		defaultUserGroupExpression.setShownInLibrary(false);
		defaultUserGroupExpression.setName(defaultUserGroupExpressionName);
		defaultUserGroupExpression.setConditionType(userCondition);
		defaultUserGroupExpression.setConditionOperator(ConditionOperator.EQUAL);
		defaultUserGroupExpression.setConditionValueStr(currentUserUUIDSIDStr);
		
		// create default ENVIRONMENT expression (current environment condition type)
		IPolicySimpleExpression defaultEnvironmentExpression = runnerPersistence.createPolicySimpleExpression();
		defaultEnvironmentExpression.setIsPublished(false);
		defaultEnvironmentExpression.setShownInLibrary(false);
		defaultEnvironmentExpression.setName(defaultEnvironmentExpressionExpressionName);
		defaultEnvironmentExpression.setConditionType(ApplicationService.getInstance().getAuthorizationService().getPolicyService().getConditionTypeManager().getConditionType(
				ConditionTypeConstants.CONDITION_TYPE_ID_TRUE));
		defaultEnvironmentExpression.setConditionOperator(ConditionOperator.EQUAL);
		// No comparison value is set for this expression, whose condition type is the one named by
		// CONDITION_TYPE_ID_TRUE.
		defaultEnvironmentExpression.setConditionValueStr(null);
		
		// tie them all together
		rule.getUserGroupSubExpression().addSubExpression(defaultUserGroupExpression);
		// Each new simple expression is added under the matching sub-expression of the rule: the
		// user one under user-group and the environment one under environment.
		rule.getEnvironmentSubExpression().addSubExpression(defaultEnvironmentExpression);
		rule.setName(defaultRuleName);
		rule.setDescription(defaultRuleDescription);
		// Linking the role last makes the rule grant the role that was just added to the resource.
		rule.setRole(defaultRole);
	}
}
