/*
 * Search over stored experience expressions; performSearch narrows the result type to expressions.
 */
package com.lansadex.runner.experience;

import com.lansadex.runner.resource.IRunnerSearch;

import java.util.List;

public interface IExperienceExpressionSearch extends IRunnerSearch
{
	public List<IExperienceExpression> performSearch();
}
