/*
 * Evaluates policy rules for an accessed URL, either against a resource with indirect input values
 * or statically from the URL alone.
 */
package com.lansadex.runner.policy;

import com.lansadex.runner.resource.IRunnerResource;

import java.util.Map;
import java.util.Set;

public interface IPolicyRuleEngine {

	public Set<IPolicyRule> evaluatePolicy(String accessedUrl, IRunnerResource owningResource, Map indirectInputValues);

	public Set<IPolicyRule> staticallyEvaluatePolicy(String accessedUrl);

}
