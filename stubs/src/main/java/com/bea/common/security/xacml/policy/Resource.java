package com.bea.common.security.xacml.policy;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the application server's security framework (not available here): one XACML resource: all its matches must hold.
 */
public class Resource extends PolicyElement {

    private final List<ResourceMatch> items;

    public Resource(List<ResourceMatch> items) {
        this.items = new ArrayList<ResourceMatch>(items);
    }

    public List<ResourceMatch> getMatches() {
        return items;
    }

    void toXML(StringBuilder sb) {
        sb.append("<Resource>");
        all(sb, items);
        sb.append("</Resource>");
    }
}
