package com.bea.common.security.xacml.policy;

import com.bea.common.security.xacml.attr.TypedAttribute;

/*
 * Stand-in for the application server's security framework (not available here): a literal XACML attribute value.
 */
public class AttributeValue extends Expression {

    private final TypedAttribute<?> value;

    public AttributeValue(TypedAttribute<?> value) {
        this.value = value;
    }

    public TypedAttribute<?> getValue() {
        return value;
    }

    void toXML(StringBuilder sb) {
        sb.append("<AttributeValue DataType=\"").append(value.getDataType()).append("\">")
          .append(esc(value)).append("</AttributeValue>");
    }
}
