/*
 * Creates, finds, saves and deletes rule expressions; new simple and complex expressions come from
 * the create methods, and deleteExpression reports its outcome as a boolean.
 */
package com.lansadex.runner.rules;

import java.util.List;
import java.util.Map;

public interface IExpressionManager {
	public List<? extends IExpression> getExpressions();

	public List<? extends IExpression> getExpressions(Map criteria);

	public IExpression getExpression(int id);

	public ISimpleExpression createSimpleExpression();

	public IComplexExpression createComplexExpression();

	public void saveExpression(IExpression expression);

	public boolean deleteExpression(IExpression expression);
}
