package com.bea.common.security.xacml.policy;

/*
 * Stand-in for the application server's security framework (not available here): the XACML condition of a rule.
 */
public class Condition extends PolicyElement {

    private final Expression expression;

    public Condition(Expression expression) {
        this.expression = expression;
    }

    public Expression getExpression() {
        return expression;
    }

    void toXML(StringBuilder sb) {
        sb.append("<Condition>");
        expression.toXML(sb);
        sb.append("</Condition>");
    }
}
