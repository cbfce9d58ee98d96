package com.bea.common.security.xacml.policy;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the application server's security framework (not available here): one XACML action: all its matches must hold.
 */
public class Action extends PolicyElement {

    private final List<ActionMatch> items;

    public Action(List<ActionMatch> items) {
        this.items = new ArrayList<ActionMatch>(items);
    }

    public List<ActionMatch> getMatches() {
        return items;
    }

    void toXML(StringBuilder sb) {
        sb.append("<Action>");
        all(sb, items);
        sb.append("</Action>");
    }
}
