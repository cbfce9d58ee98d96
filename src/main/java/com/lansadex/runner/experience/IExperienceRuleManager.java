/*
 * Rule manager narrowed to experience rules: it lists all of them or those matching a criteria
 * map, fetches one by id, and creates new ones.
 */
package com.lansadex.runner.experience;

import com.lansadex.runner.rules.IRuleManager;

import java.util.List;
import java.util.Map;

public interface IExperienceRuleManager extends IRuleManager
{
	List<IExperienceRule> getRules();
	List<IExperienceRule> getRules(Map searchCriteria);
	
	IExperienceRule getRule(int ruleId);
	IExperienceRule createRule();
}
