package com.lansadex.remote.prc.search.procedural.xp;

/**
 * Holds an int operator and an array of items. Items may hold further clauses, so filters nest to
 * any depth.
 */
public class XPClause
{
	private int op;
	private XPClauseItem[] clauseItems;
	/**
	 * @return Returns the operator.
	 */
	public int getOperator()
	{
		return op;
	}
	/**
	 * @param operator The operator to set.
	 */
	public void setOperator(int operator)
	{
		this.op = operator;
	}
	/**
	 * @return Returns the clauseItems.
	 */
	public XPClauseItem[] getClauseItems()
	{
		return clauseItems;
	}
	/**
	 * @param clauseItems The clauseItems to set.
	 */
	public void setClauseItems(XPClauseItem[] clauseItems)
	{
		this.clauseItems = clauseItems;
	}
}
