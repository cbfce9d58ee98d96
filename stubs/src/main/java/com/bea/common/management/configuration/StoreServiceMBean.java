package com.bea.common.management.configuration;

import java.io.Serializable;
import java.util.Properties;

/*
 * Stand-in for the application server's security framework (not available here): the store service: the database the framework keeps its data in.
 */
public class StoreServiceMBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Properties storeProperties;
    private Properties connectionProperties;

    public void setStoreProperties(Properties storeProperties) {
        this.storeProperties = storeProperties;
    }

    public Properties getStoreProperties() {
        return storeProperties;
    }

    public void setConnectionProperties(Properties connectionProperties) {
        this.connectionProperties = connectionProperties;
    }
}
