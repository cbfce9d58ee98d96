package com.bea.common.security.xacml.policy;

import java.net.URI;

/*
 * Stand-in for the application server's security framework (not available here): an XACML target match.
 */
public class ResourceMatch extends Match {

    public ResourceMatch(URI matchId, AttributeValue value, ResourceAttributeDesignator designator) {
        super(matchId, value, designator);
    }

    String elementName() {
        return "ResourceMatch";
    }
}
