/*
 * Search over policy rules, returning the matching rules from performSearch.
 */
package com.lansadex.runner.policy;

import com.lansadex.runner.resource.IRunnerSearch;

import java.util.List;

public interface IPolicyRuleSearch extends IRunnerSearch {

	public List<IPolicyRule> performSearch();

}
