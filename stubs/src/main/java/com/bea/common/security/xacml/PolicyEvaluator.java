package com.bea.common.security.xacml;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.bea.common.security.xacml.policy.Action;
import com.bea.common.security.xacml.policy.Apply;
import com.bea.common.security.xacml.policy.AttributeDesignator;
import com.bea.common.security.xacml.policy.AttributeValue;
import com.bea.common.security.xacml.policy.Expression;
import com.bea.common.security.xacml.policy.Match;
import com.bea.common.security.xacml.policy.Policy;
import com.bea.common.security.xacml.policy.Resource;
import com.bea.common.security.xacml.policy.ResourceMatch;
import com.bea.common.security.xacml.policy.Rule;
import com.bea.common.security.xacml.policy.Target;

/*
 * Stand-in for the application server's security framework (not available here): evaluation of
 * the XACML policies held by the role mapper and the authorizer. A request is a map from attribute
 * id (resource, action or subject designator) to the values it has.
 */
public final class PolicyEvaluator {

    private static final String FUNCTION_PREFIX = "urn:oasis:names:tc:xacml:1.0:function:";

    private PolicyEvaluator() {
    }

    /**
     * Whether the policy permits the request. Its target must match; its rules are combined by
     * permit-overrides, or else deny-overrides; a policy none of whose rules applies does not permit.
     */
    public static boolean permits(Policy policy, Map<String, ? extends Collection<String>> request) {
        if (!matches(policy.getTarget(), request)) {
            return false;
        }
        boolean permit = false;
        boolean deny = false;
        for (Rule rule : policy.getRules()) {
            if (rule.getCondition() == null || isTrue(rule.getCondition().getExpression(), request)) {
                if (rule.isPermit()) {
                    permit = true;
                } else {
                    deny = true;
                }
            }
        }
        if (policy.getCombiningAlgId().toString().endsWith(":permit-overrides")) {
            return permit;
        }
        return permit && !deny;
    }

    /** The value of the policy's first target resource match on that attribute, or null. */
    public static String resourceValue(Policy policy, String attributeId) {
        if (policy.getTarget() != null && policy.getTarget().getResources() != null) {
            for (Resource r : policy.getTarget().getResources().getResources()) {
                for (ResourceMatch m : r.getMatches()) {
                    if (m.getDesignator().getAttributeId().toString().equals(attributeId)) {
                        return valueOf(m.getAttributeValue());
                    }
                }
            }
        }
        return null;
    }

    private static boolean matches(Target target, Map<String, ? extends Collection<String>> request) {
        if (target == null) {
            return true;
        }
        boolean resources = target.getResources() == null;
        if (!resources) {
            for (Resource r : target.getResources().getResources()) {
                resources |= all(r.getMatches(), request);
            }
        }
        boolean actions = target.getActions() == null;
        if (!actions) {
            for (Action a : target.getActions().getActions()) {
                actions |= all(a.getMatches(), request);
            }
        }
        return resources && actions;
    }

    /** Every match holds; only the "...-equal" match functions are known. */
    private static boolean all(List<? extends Match> matches, Map<String, ? extends Collection<String>> request) {
        for (Match m : matches) {
            if (!m.getMatchId().toString().endsWith("-equal")
                    || !bag(m.getDesignator(), request).contains(valueOf(m.getAttributeValue()))) {
                return false;
            }
        }
        return true;
    }

    /** string-is-in / string-equal of a value and a designator's bag; other functions are false. */
    private static boolean isTrue(Expression expression, Map<String, ? extends Collection<String>> request) {
        if (!(expression instanceof Apply)) {
            return false;
        }
        Apply apply = (Apply) expression;
        String function = apply.getFunctionId().toString();
        List<Expression> args = apply.getExpressions();
        if ((function.equals(FUNCTION_PREFIX + "string-is-in") || function.equals(FUNCTION_PREFIX + "string-equal"))
                && args.size() == 2 && args.get(0) instanceof AttributeValue && args.get(1) instanceof AttributeDesignator) {
            return bag((AttributeDesignator) args.get(1), request).contains(valueOf((AttributeValue) args.get(0)));
        }
        return false;
    }

    private static Collection<String> bag(AttributeDesignator designator, Map<String, ? extends Collection<String>> request) {
        Collection<String> values = request.get(designator.getAttributeId().toString());
        return values == null ? Collections.<String>emptySet() : values;
    }

    private static String valueOf(AttributeValue value) {
        return String.valueOf(value.getValue().getValue());
    }
}
