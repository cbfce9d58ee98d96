package com.lansadex.runner.rules;

import java.util.Date;

/**
 * A named rule that pairs a condition expression with an integer action value.
 */
public interface IRule {

	/**
	 * The identifier IRuleManager.getRule looks up.
	 */
	public abstract int getId();

	/**
	 * 
	 * @return IExpression The wrapper class used to a user specified condition.
	 */
	public abstract IExpression getCondition();

	public abstract void setCondition(IExpression condition);

	public abstract int getActionValue();

	public abstract void setActionValue(int actionValue);

	public abstract String getName();

	public abstract void setName(String name);

	public abstract String getDescription();

	public abstract void setDescription(String desc);

	/**
	 * The creation date stamp of the rule.
	 * @return date
	 */
	public abstract Date getCreated();

	/**
	 * The creation date stamp of the rule.
	 * @param date
	 */
	public abstract void setCreated(Date date);

	/**
	 * The last modified date stamp of the rule.
	 * @return date
	 */
	public abstract Date getLastModified();

	/**
	 * The last modified date stamp of the rule.
	 * @param date
	 */
	public abstract void setLastModified(Date date);

}
