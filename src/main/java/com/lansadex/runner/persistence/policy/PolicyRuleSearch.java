/*
 * Runs a search over stored policy rules and calls init on each result, which cascades to the
 * rule's expressions and owning policy before the list is returned.
 */
package com.lansadex.runner.persistence.policy;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.persistence.resource.PersistentSearch;
import com.lansadex.runner.policy.IPolicyRule;
import com.lansadex.runner.policy.IPolicyRuleSearch;

import java.util.List;

public class PolicyRuleSearch extends PersistentSearch implements IPolicyRuleSearch
{

	public PolicyRuleSearch(IRunnerApplication app)
	{
		super(app,PolicyRule.class);
	}

	@Override
	public List<IPolicyRule> performSearch()
	{
		List results =  super.getResultList();
		// Unchecked assignment: the raw result list is taken to hold only rules, since the search
		// targets PolicyRule.
		List<IPolicyRule> rules=results;
		
		// must re-attach the runner registry property after the query
		for ( IPolicyRule object : rules )
		{
			object.init(_app);
		}
		return rules;
	}
	
}
