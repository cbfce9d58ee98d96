package com.bea.security.client.css.data;

import javax.jdo.PersistenceManager;

/**
 * Facilitates retrieval and initialization of a JDO-based persistence manager.
 * 
 */
public interface ICssPersistenceManagerFactory {

    /**
     * Name of the username property.
     */
    public static final String USERNAME = "Username";
    /**
     * Name of the password property.
     */
    public static final String PASSWORD = "Password";
    /**
     * Name of the connection url property.
     */
    public static final String CONNECTION_URL = "ConnectionURL";
    /**
     * Name of the database driver property.
     */
    public static final String DRIVER_NAME = "DriverName";

    /**
     * Initializes the persistence manager factory.
     */
    public void initialize();

    /**
     * Returns a JDO persistence manager.
     * 
     * @return a JDO persistence manager.
     */
    public PersistenceManager getPersistenceManager();

}
