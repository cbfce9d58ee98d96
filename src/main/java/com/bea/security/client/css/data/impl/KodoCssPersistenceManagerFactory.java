package com.bea.security.client.css.data.impl;

import java.util.HashMap;
import java.util.Map;

import javax.jdo.PersistenceManager;

import kodo.jdo.KodoJDOHelper;

import org.apache.openjpa.kernel.Bootstrap;
import org.apache.openjpa.kernel.BrokerFactory;
import org.apache.openjpa.lib.conf.MapConfigurationProvider;

import com.bea.security.client.css.data.ICssPersistenceManagerFactory;
import com.lansadex.security.client.config.util.SecurityClientConfig;

/**
 * JDO persistence managers over the security store: the entities of css.data (mapped in
 * META-INF/css-orm.xml) in the database the store settings name. The tables are made on first use.
 */
public class KodoCssPersistenceManagerFactory implements ICssPersistenceManagerFactory {

    private BrokerFactory brokerFactory;

    public synchronized void initialize() {
        SecurityClientConfig config = SecurityClientConfig.getInstance();
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("openjpa.ConnectionURL", config.getDatabaseConnectURL());
        props.put("openjpa.ConnectionDriverName", config.getDatabaseDriver());
        props.put("openjpa.ConnectionUserName", config.getDatabaseUser());
        props.put("openjpa.ConnectionPassword", config.getDatabasePassword());
        props.put("openjpa.MetaDataFactory", "jpa(Resources=META-INF/css-orm.xml)");
        props.put("openjpa.jdbc.MappingDefaults", "jpa(DataStoreIdColumnName=ID)");
        props.put("openjpa.jdbc.SynchronizeMappings", "buildSchema(ForeignKeys=true)");
        props.put("openjpa.RuntimeUnenhancedClasses", "unsupported");
        // detachCopy hands out the default fetch group, loaded first if need be, as JDO does
        props.put("openjpa.DetachState", "fetch-groups");
        props.put("openjpa.Log", "DefaultLevel=WARN");
        brokerFactory = Bootstrap.newBrokerFactory(new MapConfigurationProvider(props), getClass().getClassLoader());
    }

    /** A new persistence manager; the caller closes it. */
    public synchronized PersistenceManager getPersistenceManager() {
        if (brokerFactory == null) {
            throw new IllegalStateException("The security store is not initialized");
        }
        return KodoJDOHelper.toPersistenceManager(brokerFactory.newBroker());
    }
}
