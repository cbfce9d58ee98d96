/*
 * Runs a stored search over persisted experience rules and initializes each result with the
 * application, which also initializes the rule's condition tree, before returning the list.
 */
package com.lansadex.runner.persistence.experience;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.experience.IExperienceRule;
import com.lansadex.runner.experience.IExperienceRuleSearch;
import com.lansadex.runner.persistence.resource.PersistentSearch;

import java.util.List;

/*
 * Implementation of the IExperienceRuleSearch interface for persistence service
 * implementations to extend.
 */
public class PersistentExperienceRuleSearch extends PersistentSearch implements
		IExperienceRuleSearch {
	public PersistentExperienceRuleSearch(IRunnerApplication app) {
		super(app, PersistentExperienceRule.class);
	}
	public List<IExperienceRule> performSearch() {
		List results = super.getResultList();
		// This cast requires every result to be a PersistentExperienceRule.
		for (PersistentExperienceRule object : (List<PersistentExperienceRule>) results) {
			object.init(_app);
		}
		return results;
	}
}
