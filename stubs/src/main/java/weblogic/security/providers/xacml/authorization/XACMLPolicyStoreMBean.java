package weblogic.security.providers.xacml.authorization;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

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

    /** Policies by id, one version of each; kept in the security store too once useStore has run. */
    private transient Map<String, Policy> policies;
    /** The security store's settings (ConnectionURL, DriverName, Username, Password); null: memory only. */
    private transient Properties storeProperties;

    private synchronized Map<String, Policy> store() {
        if (policies == null) {
            policies = new LinkedHashMap<String, Policy>();
        }
        return policies;
    }

    /** Keeps the policies in the security store's table XACMLPOLICIES (made if missing) and loads this provider's. */
    public synchronized void useStore(Properties settings) throws Exception {
        storeProperties = settings;
        try (Connection c = connect()) {
            c.createStatement().execute("CREATE TABLE IF NOT EXISTS XACMLPOLICIES (PROVIDER VARCHAR(255) NOT NULL, "
                    + "ID VARCHAR(1024) NOT NULL, POLICY BLOB NOT NULL, PRIMARY KEY (PROVIDER, ID))");
            PreparedStatement query = c.prepareStatement("SELECT ID, POLICY FROM XACMLPOLICIES WHERE PROVIDER = ?");
            query.setString(1, getName());
            store().clear();
            try (ResultSet rows = query.executeQuery()) {
                while (rows.next()) {
                    try (ObjectInputStream in = new ObjectInputStream(rows.getBinaryStream(2))) {
                        store().put(rows.getString(1), (Policy) in.readObject());
                    }
                }
            }
        }
    }

    private Connection connect() throws Exception {
        Class.forName(storeProperties.getProperty("DriverName"));
        return DriverManager.getConnection(storeProperties.getProperty("ConnectionURL"),
                storeProperties.getProperty("Username"), storeProperties.getProperty("Password"));
    }

    /** Writes the policy of the id to the security store (null: removes it), when there is one. */
    private void keep(String id, Policy policy) throws Exception {
        if (storeProperties == null) {
            return;
        }
        try (Connection c = connect()) {
            PreparedStatement delete = c.prepareStatement("DELETE FROM XACMLPOLICIES WHERE PROVIDER = ? AND ID = ?");
            delete.setString(1, getName());
            delete.setString(2, id);
            delete.executeUpdate();
            if (policy != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                    out.writeObject(policy);
                }
                PreparedStatement insert = c.prepareStatement("INSERT INTO XACMLPOLICIES (PROVIDER, ID, POLICY) VALUES (?, ?, ?)");
                insert.setString(1, getName());
                insert.setString(2, id);
                insert.setBytes(3, bytes.toByteArray());
                insert.executeUpdate();
            }
        }
    }

    private void write(String id, Policy policy) throws CreateException {
        try {
            keep(id, policy);
        } catch (Exception e) {
            throw new CreateException("Policy " + id + " could not be stored: " + e.getMessage(), e);
        }
        store().put(id, policy);
    }

    public synchronized void addPolicy(Policy policy) throws CreateException, AlreadyExistsException {
        String id = id(policy);
        if (store().containsKey(id)) {
            throw new AlreadyExistsException("Policy " + id + " already exists");
        }
        write(id, policy);
    }

    public synchronized void modifyPolicy(Policy policy) throws CreateException {
        String id = id(policy);
        if (!store().containsKey(id)) {
            throw new CreateException("Policy " + id + " does not exist");
        }
        write(id, policy);
    }

    public synchronized Policy readPolicy(String id, String version) throws NotFoundException {
        Policy policy = store().get(id);
        if (policy == null) {
            throw new NotFoundException("Policy " + id + " not found");
        }
        return policy;
    }

    public synchronized void deletePolicy(String id, String version) throws NotFoundException {
        if (!store().containsKey(id)) {
            throw new NotFoundException("Policy " + id + " not found");
        }
        try {
            keep(id, null);
        } catch (Exception e) {
            throw new NotFoundException("Policy " + id + " could not be removed from the store: " + e.getMessage(), e);
        }
        store().remove(id);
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
