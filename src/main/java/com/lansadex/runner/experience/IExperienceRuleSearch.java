/*
 * Search over stored experience rules; performSearch narrows results to rules.
 */
package com.lansadex.runner.experience;

import com.lansadex.runner.resource.IRunnerSearch;

import java.util.List;

public interface IExperienceRuleSearch extends IRunnerSearch
{
	public List<IExperienceRule> performSearch();
}
