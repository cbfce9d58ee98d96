package com.bea.common.security.xacml.policy;

import java.net.URI;

/*
 * Stand-in for the application server's security framework (not available here): the base of the XACML attribute designators.
 */
public abstract class AttributeDesignator extends Expression {

    private final URI attributeId;
    private final URI dataType;
    private final boolean mustBePresent;

    protected AttributeDesignator(URI attributeId, URI dataType, boolean mustBePresent) {
        this.attributeId = attributeId;
        this.dataType = dataType;
        this.mustBePresent = mustBePresent;
    }

    public URI getAttributeId() {
        return attributeId;
    }

    /** The element name, e.g. "ResourceAttributeDesignator". */
    abstract String elementName();

    void toXML(StringBuilder sb) {
        sb.append('<').append(elementName()).append(" AttributeId=\"").append(esc(attributeId))
          .append("\" DataType=\"").append(esc(dataType)).append("\" MustBePresent=\"").append(mustBePresent).append('"');
        extraAttributes(sb);
        sb.append("/>");
    }

    void extraAttributes(StringBuilder sb) {
    }
}
