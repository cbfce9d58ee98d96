/*
 * Policy expression that groups a set of policy sub-expressions under the generic complex
 * expression contract.
 */
package com.lansadex.runner.policy;

import com.lansadex.runner.rules.IComplexExpression;

import java.util.Set;

public interface IPolicyComplexExpression extends IPolicyExpression, IComplexExpression {

	public Set<IPolicyExpression> getSubExpressions();

}
