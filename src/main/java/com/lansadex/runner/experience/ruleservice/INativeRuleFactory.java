package com.lansadex.runner.experience.ruleservice;

/**
 * Factory for creating the native experience rules service.
 *
 */
public interface INativeRuleFactory {
	
	/**
	 * Returns a service that exposes the rule evaluator and the three managers.
	 */
	INativeRuleService createRuleService();
	
}
