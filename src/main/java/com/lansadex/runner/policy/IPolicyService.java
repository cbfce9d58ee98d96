/*
 * Entry point to policy handling that hands out the authorization engine and the condition type,
 * rule and expression managers.
 */
package com.lansadex.runner.policy;

import com.lansadex.runner.experience.ruleservice.IRuleEngine;

public interface IPolicyService {

	public IRuleEngine getAuthorizationEngine();

	public IPolicyConditionTypeManager getConditionTypeManager();

	public IPolicyRuleManager getRuleManager();

	public IPolicyExpressionManager getExpressionManager();

}
