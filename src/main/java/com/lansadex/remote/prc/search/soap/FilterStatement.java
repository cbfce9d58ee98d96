package com.lansadex.remote.prc.search.soap;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class FilterStatement implements java.io.Serializable {
    private Field operand;
    private int operator;
    private Object value;

    public Field getOperand() {
        return operand;
    }

    public void setOperand(Field operand) {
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
