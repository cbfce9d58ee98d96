/*
 * Runs a stored search over persisted experience expressions and initializes each result with the
 * application before returning the list, so each returned expression's subtree has already been
 * through init.
 */
package com.lansadex.runner.persistence.experience;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.experience.IExperienceExpression;
import com.lansadex.runner.experience.IExperienceExpressionSearch;
import com.lansadex.runner.persistence.resource.PersistentSearch;

import java.util.List;

/*
 * Implementation of the IExperienceExpressionSearch interface for persistence
 * service implementations to extend.
 */
public class PersistentExperienceExpressionSearch extends PersistentSearch
		implements IExperienceExpressionSearch {
	public PersistentExperienceExpressionSearch(IRunnerApplication app) {
		super(app, PersistentExperienceExpression.class);
	}
	public List<IExperienceExpression> performSearch() {
		List results = super.getResultList();
		// The raw result list is cast to the concrete class, so every result must be a
		// PersistentExperienceExpression.
		for (PersistentExperienceExpression object : (List<PersistentExperienceExpression>) results) {
			object.init(_app);
		}
		return results;
	}
}
