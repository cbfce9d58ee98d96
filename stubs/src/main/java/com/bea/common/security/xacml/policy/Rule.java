package com.bea.common.security.xacml.policy;

/*
 * Stand-in for the application server's security framework (not available here): an XACML rule: its effect applies when its condition holds.
 */
public class Rule extends PolicyElement {

    private final String ruleId;
    private final boolean permit;
    private final Condition condition;

    /** A rule without a condition: it always applies. */
    public Rule(String ruleId, boolean permit) {
        this(ruleId, permit, null);
    }

    public Rule(String ruleId, boolean permit, Condition condition) {
        this.ruleId = ruleId;
        this.permit = permit;
        this.condition = condition;
    }

    public String getRuleId() {
        return ruleId;
    }

    /** True for Permit, false for Deny. */
    public boolean isPermit() {
        return permit;
    }

    /** Null when the rule has no condition. */
    public Condition getCondition() {
        return condition;
    }

    void toXML(StringBuilder sb) {
        sb.append("<Rule RuleId=\"").append(esc(ruleId)).append("\" Effect=\"").append(permit ? "Permit" : "Deny").append("\">");
        if (condition != null) {
            condition.toXML(sb);
        }
        sb.append("</Rule>");
    }
}
