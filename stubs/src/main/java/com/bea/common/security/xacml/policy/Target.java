package com.bea.common.security.xacml.policy;

/*
 * Stand-in for the application server's security framework (not available here): the XACML target: which resources and actions a policy applies to.
 */
public class Target extends PolicyElement {

    private final Resources resources;
    private final Actions actions;

    public Target(Resources resources) {
        this(resources, null);
    }

    public Target(Resources resources, Actions actions) {
        this.resources = resources;
        this.actions = actions;
    }

    public Resources getResources() {
        return resources;
    }

    /** Null when the target applies to any action. */
    public Actions getActions() {
        return actions;
    }

    void toXML(StringBuilder sb) {
        sb.append("<Target>");
        if (resources != null) {
            resources.toXML(sb);
        }
        if (actions != null) {
            actions.toXML(sb);
        }
        sb.append("</Target>");
    }
}
