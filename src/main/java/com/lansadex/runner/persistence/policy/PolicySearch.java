/*
 * Runs a persistence search over PersistentPolicy objects and returns the results as IPolicy
 * instances, each bound to the application before it is returned.
 */
package com.lansadex.runner.persistence.policy;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.persistence.resource.PersistentPolicy;
import com.lansadex.runner.persistence.resource.PersistentSearch;
import com.lansadex.runner.policy.IPolicy;
import com.lansadex.runner.policy.IPolicySearch;

import java.util.List;

public class PolicySearch extends PersistentSearch implements IPolicySearch
{

	public PolicySearch(IRunnerApplication app)
	{
		super(app, PersistentPolicy.class);
	}

	public List<IPolicy> performSearch()
	{		
		List results = super.getResultList();
		List<IPolicy> objs = results;
	
		for(IPolicy object: objs)
		{
			// init gives each loaded policy the application it belongs to, so callers get results
			// already tied to _app.
			object.init(_app);
		}
		
		return objs;
	}

}
