/*
 * Expression manager narrowed to experience expressions: it lists all of them or those matching a
 * raw criteria map, fetches one by integer id, and creates simple or complex expressions.
 */
package com.lansadex.runner.experience;

import com.lansadex.runner.rules.IExpressionManager;

import java.util.List;
import java.util.Map;

public interface IExperienceExpressionManager extends IExpressionManager
{		
	List<IExperienceExpression> getExpressions();
	List<IExperienceExpression> getExpressions(Map searchCriteria);
	
	IExperienceExpression getExpression(int expressionId);
	ISimpleExperienceExpression createSimpleExpression();
	IComplexExperienceExpression createComplexExpression();
}
