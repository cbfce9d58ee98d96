/*
 * Entry point to experience selection. evaluate maps an HTTP request and a target resource to one
 * experience definition, and three getters expose the condition type, expression and rule managers
 * behind it.
 */
package com.lansadex.runner.experience;

import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.rules.IConditionTypeManager;

import javax.servlet.http.HttpServletRequest;

public interface IExperienceService
{
	public IExperienceDefinition evaluate(HttpServletRequest httpRequest, IRunnerResource resource);
	
	IConditionTypeManager getConditionTypeManager();
	IExperienceExpressionManager getExpressionManager();
	IExperienceRuleManager getRuleManager();
}
