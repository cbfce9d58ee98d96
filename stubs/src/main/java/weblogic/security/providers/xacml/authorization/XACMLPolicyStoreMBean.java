package weblogic.security.providers.xacml.authorization;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.bea.common.security.xacml.policy.Policy;

import weblogic.management.security.ProviderMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.NotFoundException;

/*
 * Stand-in for the application server's security framework (not available here): the policy store of the XACML role mapper and authorizer; the services answer from the policies held here.
 */
public abstract class XACMLPolicyStoreMBean extends ProviderMBean {

    private static final long serialVersionUID = 1L;

    /** Policies by id, kept in memory for the life of the process; one version of each. */
    private transient Map<String, Policy> policies;

    private synchronized Map<String, Policy> store() {
        if (policies == null) {
            policies = new LinkedHashMap<String, Policy>();
        }
        return policies;
    }

    public synchronized void addPolicy(Policy policy) throws CreateException, AlreadyExistsException {
        String id = id(policy);
        if (store().containsKey(id)) {
            throw new AlreadyExistsException("Policy " + id + " already exists");
        }
        store().put(id, policy);
    }

    public synchronized void modifyPolicy(Policy policy) throws CreateException {
        String id = id(policy);
        if (!store().containsKey(id)) {
            throw new CreateException("Policy " + id + " does not exist");
        }
        store().put(id, policy);
    }

    public synchronized Policy readPolicy(String id, String version) throws NotFoundException {
        Policy policy = store().get(id);
        if (policy == null) {
            throw new NotFoundException("Policy " + id + " not found");
        }
        return policy;
    }

    public synchronized void deletePolicy(String id, String version) throws NotFoundException {
        if (store().remove(id) == null) {
            throw new NotFoundException("Policy " + id + " not found");
        }
    }

    /** A copy of the policies held. */
    public synchronized Collection<Policy> getPolicies() {
        return new ArrayList<Policy>(store().values());
    }

    private static String id(Policy policy) throws CreateException {
        if (policy == null || policy.getId() == null) {
            throw new CreateException("A policy needs an id");
        }
        return policy.getId().toString();
    }
}
