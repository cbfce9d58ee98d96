package com.lansadex.runner.rules;

import java.util.Set;

/**
 * An expression whose value comes from applying one OperatorLogical across its sub-expressions.
 * Sub-expressions are returned as a Set, so they carry no fixed order.
 */
public interface IComplexExpression extends IExpression {
	/**
	 * Gets the operator used to apply sub expression values against each other.
	 * @return
	 */
	public OperatorLogical getOperator();

	/**
	 * Sets the operator used to apply all sub expression values against each other.  Cannot change
	 * once meaningful sub expressions are added.
	 * @param operator
	 */
	public void setOperator(OperatorLogical operator);

	/**
	 * Gets the sub-expressions used to provide values to the root operator applied against each other.
	 * Use {@link #getOperator()} to determine the operator for this expression
	 * @return
	 */
	public Set<? extends IExpression> getSubExpressions();

	/**
	 * Adds a sub expression to this expression.
	 * @param subExpression
	 */
	public void addSubExpression(IExpression subExpression);

	/**
	 * removes the expression from this expression.
	 * @param subExpression
	 */
	public void removeSubExpression(IExpression subExpression);
}
