package com.lansadex.runner.rules;

import java.util.List;
import java.util.Map;

/**
 * IRuleManager: The primary means of operating on the IRule objects 
 * 
 */
public interface IRuleManager {
	/**
	 * Get the rules.
	 * @return rules
	 */
	public List<? extends IRule> getRules();

	/**
	 * Get the rules which are included by the filter.
	 * @param filter
	 * @return
	 */
	public List<? extends IRule> getRules(Map filter);

	/**
	 * Returns and instance of the rule represented by the given id, or null 
	 * if the rule does not exist.
	 * @param nRuleId
	 * @return
	 */
	public IRule getRule(int nRuleId);

	/**
	 * Creates a new instance of an IRule that can be used to create a new rule via {@link #saveRule(IRule)}.
	 * This method will set any initial default options for the rule.
	 * @return
	 */
	public IRule createRule();

	/**
	 * Adds the Rule to the backend resource.
	 * This method is responsible for validating the contents of the IRule using the Runner Validation mechanism
	 * @param rule
	 */
	public void saveRule(IRule rule);

	/**
	 * Deletes the Rule from the backend resource.  The rule identifier references the IRule that will be
	 * deleted.
	 * @param rule
	 */
	public void deleteRule(IRule rule);

}
