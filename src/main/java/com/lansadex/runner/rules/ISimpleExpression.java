package com.lansadex.runner.rules;

/**
 * Interface for accessing the simple expression portions of an SimpleExpression.
 * Used to provide the conditionType information to the SimpleExpressionRuleValidator for
 * testing.
 *
 */
public interface ISimpleExpression extends IExpression {
	/**
	 * Condition values are stored as strings, and the condition type converts them. The second
	 * value matters only for operators that take two values.
	 */
	public IConditionType getConditionType();

	public void setConditionType(IConditionType conditionType);

	public String getConditionValueStr();

	public void setConditionValueStr(String value);

	public String getConditionValue2Str();

	public void setConditionValue2Str(String value);

	public ConditionOperator getConditionOperator();

	public void setConditionOperator(ConditionOperator operator);
}
