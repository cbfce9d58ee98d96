package com.lansadex.runner.rules;

import java.util.Date;
import java.util.Set;

/**
 * Base for simple and complex expressions, and isComplexExpression tells which one this is. An
 * expression can have several parents, so complex expressions may share it.
 */
public interface IExpression {
	/**
	 * The ID of the expression, uniquely identifying the expression.
	 * @return
	 */
	public int getId();

	/**
	 * The name of the expression, specified by the user.
	 * @return
	 */
	public String getName();

	/**
	 * Sets the name of the expression
	 * @param name
	 */
	public void setName(String name);

	/**
	 * The description of the expression, specified by the user.
	 * @return
	 */
	public String getDescription();

	/**
	 * Sets the description of the expression.
	 * @param description
	 */
	public void setDescription(String description);

	/**
	 * The date the expression was created.
	 * @return
	 */
	public Date getCreated();

	/**
	 * Sets the date the expression was created.
	 * @param created
	 */
	public void setCreated(Date created);

	/**
	 * The date the expression was last modified.
	 * @return
	 */
	public Date getLastModified();

	/**
	 * Sets the date the expression was last modified.
	 * @param lastModified
	 */
	public void setLastModified(Date lastModified);

	/**
	 * Returns a boolean indiciating if this expression is a complex expression.  Complex expressions
	 * are made up of sub expressions.  Simple expressions represents a user conditions to evaluate.
	 * @return
	 */
	public boolean isComplexExpression();

	/**
	 * Gets the set of parent expressions to this expression.
	 * @return
	 */
	public Set<? extends IExpression> getParentExpressions();
}
