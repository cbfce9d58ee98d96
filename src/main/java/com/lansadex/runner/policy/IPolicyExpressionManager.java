/*
 * Looks up policy expressions (all of them, by a criteria map or by numeric id) and creates new
 * simple or complex policy expressions.
 */
package com.lansadex.runner.policy;

import com.lansadex.runner.rules.IExpressionManager;

import java.util.List;
import java.util.Map;

public interface IPolicyExpressionManager extends IExpressionManager {

	public List<IPolicyExpression> getExpressions();

	public List<IPolicyExpression> getExpressions(Map searchCriteria);

	public IPolicyExpression getExpression(int id);

	public IPolicySimpleExpression createSimpleExpression();

	public IPolicyComplexExpression createComplexExpression();

}
