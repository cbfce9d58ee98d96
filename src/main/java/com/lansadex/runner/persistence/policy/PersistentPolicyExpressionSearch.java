/*
 * Runs a search over stored policy expressions, then calls init on each loaded result so callers
 * get expressions that are ready for use.
 */
package com.lansadex.runner.persistence.policy;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.persistence.resource.PersistentSearch;
import com.lansadex.runner.policy.IPolicyExpression;
import com.lansadex.runner.policy.IPolicyExpressionSearch;

import java.util.List;

public class PersistentPolicyExpressionSearch extends PersistentSearch implements IPolicyExpressionSearch
{

	public PersistentPolicyExpressionSearch(IRunnerApplication app)
	{
		super(app, PersistentPolicyExpression.class);
	}

	@Override
	public List<IPolicyExpression> performSearch()
	{
		List results =  super.getResultList();
		// Unchecked assignment: the raw result list is taken to hold only policy expressions,
		// since the search was built for that class.
		List<IPolicyExpression> rules=results;
		
		// must re-attach the runner registry property after the query
		for ( IPolicyExpression object : rules )
		{
			object.init(_app);
		}
		return rules;
	}
	
}
