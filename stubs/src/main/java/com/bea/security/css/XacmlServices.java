package com.bea.security.css;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.bea.common.security.service.AuthorizationService;
import com.bea.common.security.service.Identity;
import com.bea.common.security.service.RoleMappingService;
import com.bea.common.security.xacml.PolicyEvaluator;
import com.bea.common.security.xacml.policy.Policy;

import weblogic.security.principal.WLSUserImpl;
import weblogic.security.service.ResourceBase;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;
import weblogic.security.providers.xacml.authorization.XACMLPolicyStoreMBean;

/*
 * Stand-in for the application server's security framework (not available here): role mapping
 * and authorization answered from the XACML policies held by the role mappers and authorizers.
 * A role policy grants the role its target names (subject:role) on the resources it targets; an
 * access policy permits the resources it targets to the subjects and roles its rules name.
 */
class XacmlServices implements RoleMappingService, AuthorizationService {

    static final String ANCESTOR_OR_SELF = "urn:oasis:names:tc:xacml:2.0:resource:resource-ancestor-or-self";
    static final String SUBJECT_ID = "urn:oasis:names:tc:xacml:1.0:subject:subject-id";
    static final String GROUP = "urn:oasis:names:tc:xacml:2.0:subject:group";
    static final String ROLE = "urn:oasis:names:tc:xacml:2.0:subject:role";
    static final String ACTION_ID = "urn:oasis:names:tc:xacml:1.0:action:action-id";
    static final String ENABLE_ROLE = "urn:oasis:names:tc:xacml:2.0:actions:enableRole";

    private final List<? extends XACMLPolicyStoreMBean> stores;

    XacmlServices(List<? extends XACMLPolicyStoreMBean> stores) {
        this.stores = stores;
    }

    public Map<String, Object> getRoles(Identity identity, Resource resource, Object context) {
        Map<String, Collection<String>> request = request(identity, resource);
        request.put(ACTION_ID, Collections.singleton(ENABLE_ROLE));
        Map<String, Object> roles = new LinkedHashMap<String, Object>();
        for (XACMLPolicyStoreMBean store : stores) {
            for (Policy policy : store.getPolicies()) {
                String role = PolicyEvaluator.resourceValue(policy, ROLE);
                if (role != null) {
                    request.put(ROLE, Collections.singleton(role));
                    if (PolicyEvaluator.permits(policy, request)) {
                        roles.put(role, role);
                    }
                }
            }
        }
        return roles;
    }

    public boolean isAccessAllowed(Identity identity, Map<String, Object> roles, Resource resource, Object context, Direction direction) {
        Map<String, Collection<String>> request = request(identity, resource);
        request.put(ROLE, roles == null ? Collections.<String>emptySet() : roles.keySet());
        for (XACMLPolicyStoreMBean store : stores) {
            for (Policy policy : store.getPolicies()) {
                if (PolicyEvaluator.permits(policy, request)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The subject's user and group names and the resource with its ancestors. */
    private static Map<String, Collection<String>> request(Identity identity, Resource resource) {
        Map<String, Collection<String>> request = new HashMap<String, Collection<String>>();
        request.put(SUBJECT_ID, SubjectIdentity.names(identity, WLSUserImpl.class));
        request.put(GROUP, SubjectIdentity.groupNames(identity));
        List<String> resources = new ArrayList<String>();
        for (Resource r = resource; r != null; r = r instanceof ResourceBase ? ((ResourceBase) r).getParentResource() : null) {
            resources.add(r.toString());
        }
        request.put(ANCESTOR_OR_SELF, resources);
        return request;
    }
}
