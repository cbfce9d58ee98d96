package com.bea.common.security.xacml.policy;

import java.net.URI;

/*
 * Stand-in for the application server's security framework (not available here): an XACML target match.
 */
public class ActionMatch extends Match {

    public ActionMatch(URI matchId, AttributeValue value, ActionAttributeDesignator designator) {
        super(matchId, value, designator);
    }

    String elementName() {
        return "ActionMatch";
    }
}
