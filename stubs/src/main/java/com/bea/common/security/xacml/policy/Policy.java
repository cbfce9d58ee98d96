package com.bea.common.security.xacml.policy;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * Stand-in for the application server's security framework (not available here): an XACML policy: a target and rules combined by an algorithm.
 */
public class Policy extends PolicyElement {

    private final URI id;
    private final Target target;
    private final URI combiningAlgId;
    private final String description;
    private final List<Rule> rules;

    public Policy(URI id, Target target, URI combiningAlgId, String description, List<Rule> rules) {
        this.id = id;
        this.target = target;
        this.combiningAlgId = combiningAlgId;
        this.description = description;
        this.rules = Collections.unmodifiableList(new ArrayList<Rule>(rules));
    }

    public URI getId() {
        return id;
    }

    public Target getTarget() {
        return target;
    }

    public URI getCombiningAlgId() {
        return combiningAlgId;
    }

    public String getDescription() {
        return description;
    }

    public List<Rule> getRules() {
        return rules;
    }

    void toXML(StringBuilder sb) {
        sb.append("<Policy xmlns=\"urn:oasis:names:tc:xacml:2.0:policy:schema:os\" PolicyId=\"").append(esc(id))
          .append("\" RuleCombiningAlgId=\"").append(esc(combiningAlgId)).append("\">");
        if (description != null) {
            sb.append("<Description>").append(esc(description)).append("</Description>");
        }
        target.toXML(sb);
        all(sb, rules);
        sb.append("</Policy>");
    }
}
