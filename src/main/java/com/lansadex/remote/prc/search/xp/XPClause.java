/*
 * Mutable node of a client filter tree, holding an operator code and the items it joins; the
 * converter copies both to the procedural clause.
 */
package com.lansadex.remote.prc.search.xp;

public class XPClause {
    private int op;
    private XPClauseItem[] clauseItems;
    public XPClause(){
        
    }        
    public int getOperator() {
		return op;
	}
	public void setOperator(int op) {
		this.op = op;
	}
	public XPClauseItem[] getClauseItems() {
		return clauseItems;
	}
	public void setClauseItems(XPClauseItem[] clauseItems) {
		this.clauseItems = clauseItems;
	}    
}
