/*
 * Search over policy expressions whose performSearch returns the matching expressions as a list.
 */
package com.lansadex.runner.policy;

import com.lansadex.runner.resource.IRunnerSearch;

import java.util.List;

public interface IPolicyExpressionSearch extends IRunnerSearch {

    public List<IPolicyExpression> performSearch();

}
