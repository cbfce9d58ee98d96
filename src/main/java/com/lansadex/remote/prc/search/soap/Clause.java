package com.lansadex.remote.prc.search.soap;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class Clause implements java.io.Serializable {
    private ClauseItem[] clauseItems;
    private int operator;

    public ClauseItem[] getClauseItems() {
        return clauseItems;
    }

    public void setClauseItems(ClauseItem[] clauseItems) {
        this.clauseItems = clauseItems;
    }

    public int getOperator() {
        return operator;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }
}
