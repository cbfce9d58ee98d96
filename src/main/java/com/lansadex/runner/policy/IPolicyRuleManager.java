/*
 * Finds policy rules (all of them, by a criteria map or by id) and creates a new rule for a given
 * policy.
 */
package com.lansadex.runner.policy;

import com.lansadex.runner.rules.IRuleManager;

import java.util.List;
import java.util.Map;

public interface IPolicyRuleManager extends IRuleManager {

	public List<IPolicyRule> getRules();

	public List<IPolicyRule> getRules(Map searchCriteria);

	public IPolicyRule getRule(int id);

	public IPolicyRule createRule(IPolicy rulesPolicy);

}
