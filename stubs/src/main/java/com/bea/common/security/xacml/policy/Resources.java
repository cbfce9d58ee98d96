package com.bea.common.security.xacml.policy;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the application server's security framework (not available here): the XACML resources of a target: one of them must match.
 */
public class Resources extends PolicyElement {

    private final List<Resource> items;

    public Resources(List<Resource> items) {
        this.items = new ArrayList<Resource>(items);
    }

    public List<Resource> getResources() {
        return items;
    }

    void toXML(StringBuilder sb) {
        sb.append("<Resources>");
        all(sb, items);
        sb.append("</Resources>");
    }
}
