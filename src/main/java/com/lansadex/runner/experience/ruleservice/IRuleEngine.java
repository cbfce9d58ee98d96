package com.lansadex.runner.experience.ruleservice;

import com.lansadex.runner.rules.util.RuleDebugger;

import java.util.Map;

/**
 * The rule evaluator object responsible for evaluating rules.
 */
public interface IRuleEngine {
	
	/**
	 * Value that evaluate returns when no rule matches.
	 */
	static int NO_MATCHING_RULE = -1;
	
	int evaluate(Map requestParameters, boolean preferLowestPriorityRule, RuleDebugger debugger);
}
