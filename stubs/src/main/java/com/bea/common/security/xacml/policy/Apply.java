package com.bea.common.security.xacml.policy;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the application server's security framework (not available here): an XACML function applied to its argument expressions.
 */
public class Apply extends Expression {

    private final URI functionId;
    private final List<Expression> expressions;

    public Apply(URI functionId, List<Expression> expressions) {
        this.functionId = functionId;
        this.expressions = new ArrayList<Expression>(expressions);
    }

    public URI getFunctionId() {
        return functionId;
    }

    public List<Expression> getExpressions() {
        return expressions;
    }

    void toXML(StringBuilder sb) {
        sb.append("<Apply FunctionId=\"").append(esc(functionId)).append("\">");
        all(sb, expressions);
        sb.append("</Apply>");
    }
}
