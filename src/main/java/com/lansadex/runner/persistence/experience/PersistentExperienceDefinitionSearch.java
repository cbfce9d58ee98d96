package com.lansadex.runner.persistence.experience;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.experience.IExperienceDefinitionSearch;
import com.lansadex.runner.persistence.resource.PersistentSearch;

import java.util.List;

/*
 * Implementation of the IExperienceDefinitionSearch interface for persistence
 * service implementations to extend.
 */
public class PersistentExperienceDefinitionSearch extends PersistentSearch
	implements IExperienceDefinitionSearch
{
	public PersistentExperienceDefinitionSearch(IRunnerApplication app)
	{
		// Binds results to PersistentExperienceDefinition, which the cast in performSearch relies
		// on.
		super(app, PersistentExperienceDefinition.class);
	}

	/**
	 * Initializes any transient properties in the results retrieved by
	 * PersistentSearch.getResultList()
	 */
	public List<IExperienceDefinition> performSearch()
	{
		// Each result gets the search's application through init before it is returned. Objects
		// that were already initialized are left unchanged.
		List results = super.getResultList();

		for (PersistentExperienceDefinition object : (List<PersistentExperienceDefinition>) results)
		{
			object.init(_app);
		}

		return results;
	}
}
