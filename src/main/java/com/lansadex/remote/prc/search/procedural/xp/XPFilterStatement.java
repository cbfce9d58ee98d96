package com.lansadex.remote.prc.search.procedural.xp;

/**
 * One statement of a search filter: a field, an operator code (XPOperator) and a value.
 */
public class XPFilterStatement {

    private XPField operand;

    private int operator;

    private Object value;

    public XPField getOperand() {
        return operand;
    }

    public void setOperand(XPField operand) {
        this.operand = operand;
    }

    public int getOperator() {
        return operator;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
