package com.bea.common.security.xacml.policy;

import java.net.URI;

/*
 * Stand-in for the application server's security framework (not available here): an XACML designator that names an attribute of the resource asked about.
 */
public class ResourceAttributeDesignator extends AttributeDesignator {

    public ResourceAttributeDesignator(URI attributeId, URI dataType, boolean mustBePresent) {
        super(attributeId, dataType, mustBePresent);
    }

    String elementName() {
        return "ResourceAttributeDesignator";
    }
}
