package com.lansadex.remote.prc.search.xp;

/**
 * One entry of a filter clause, holding a statement, a nested clause or both; the converter
 * translates each part separately and keeps a null part null.
 */
public class XPClauseItem {
    private XPFilterStatement statement;
    private XPClause clause;    
    public XPClauseItem(){       
    }
	public XPFilterStatement getStatement() {
		return statement;
	}
	public void setStatement(XPFilterStatement statement) {
		this.statement = statement;
	}
	public XPClause getClause() {
		return clause;
	}
	public void setClause(XPClause clause) {
		this.clause = clause;
	}
}
