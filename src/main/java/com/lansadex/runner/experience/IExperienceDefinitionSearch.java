/*
 * Search over stored experience definitions; performSearch narrows the result type to definitions.
 */
package com.lansadex.runner.experience;

import com.lansadex.runner.resource.IRunnerSearch;

import java.util.List;

public interface IExperienceDefinitionSearch extends IRunnerSearch
{
	public List<IExperienceDefinition> performSearch();
}
