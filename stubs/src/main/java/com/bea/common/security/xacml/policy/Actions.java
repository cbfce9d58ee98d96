package com.bea.common.security.xacml.policy;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the application server's security framework (not available here): the XACML actions of a target: one of them must match.
 */
public class Actions extends PolicyElement {

    private final List<Action> items;

    public Actions(List<Action> items) {
        this.items = new ArrayList<Action>(items);
    }

    public List<Action> getActions() {
        return items;
    }

    void toXML(StringBuilder sb) {
        sb.append("<Actions>");
        all(sb, items);
        sb.append("</Actions>");
    }
}
