package com.lansadex.remote.prc.search.procedural.xp;

/**
 * Carries a filter statement, a nested XPClause, or both. Nothing here enforces which one is set.
 */
public class XPClauseItem
{
	private XPFilterStatement statement;
	private XPClause clause;
	/**
	 * @return Returns the statement.
	 */
	public XPFilterStatement getStatement()
	{
		return statement;
	}
	/**
	 * @param statement The statement to set.
	 */
	public void setStatement(XPFilterStatement statement)
	{
		this.statement = statement;
	}
	/**
	 * @return Returns the clause.
	 */
	public XPClause getClause()
	{
		return clause;
	}
	/**
	 * @param clause The clause to set.
	 */
	public void setClause(XPClause clause)
	{
		this.clause = clause;
	}
}
