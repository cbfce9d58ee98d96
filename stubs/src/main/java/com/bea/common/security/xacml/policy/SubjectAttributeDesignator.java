package com.bea.common.security.xacml.policy;

import java.net.URI;

/*
 * Stand-in for the application server's security framework (not available here): an XACML designator that names an attribute of the subject (user, group or role).
 */
public class SubjectAttributeDesignator extends AttributeDesignator {

    private final URI subjectCategory;

    public SubjectAttributeDesignator(URI attributeId, URI dataType, boolean mustBePresent, URI subjectCategory) {
        super(attributeId, dataType, mustBePresent);
        this.subjectCategory = subjectCategory;
    }

    String elementName() {
        return "SubjectAttributeDesignator";
    }

    void extraAttributes(StringBuilder sb) {
        sb.append(" SubjectCategory=\"").append(esc(subjectCategory)).append('"');
    }
}
