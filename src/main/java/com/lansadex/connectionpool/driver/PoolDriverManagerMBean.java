package com.lansadex.connectionpool.driver;

import java.sql.SQLException;

/**
 * The custom MBean interface supported by PoolDriverManager objects.
 */
public interface PoolDriverManagerMBean {

    // CHAR STRING ATTRIBUTES

    /**
     * Gets the id. Not writable.
     */
    public String getId();

    /**
     * Gets the driver-class.
     * @returns the driver-class for this connection pool driver manager
     */
    public String getDriverClassName();

    /**
     * Gets the driver-info without its password property.
     * @returns the driver-info for this connection pool driver manager
     */
    public String getDriverInfo();

    /**
     * Gets the driver-info-delimiters.
     * @returns the driver-info-delimiters for this connection pool driver manager
     */
    public String getDriverInfoDelimiters();

    /**
     * Gets the database-url.
     * @returns the database-url for this connection pool driver manager
     */
    public String getDatabaseURL();

    /**
     * Gets the database-user.
     * @returns the database-user for this connection pool driver manager
     */
    public String getDatabaseUser();

    // INT ATTRIBUTES

    /**
     * Gets the connect-timeout.
     * @returns the value of local attribute connect-timeout
     */
    public int getConnectTimeout();

    // BOOLEAN ATTRIBUTES

    /**
     * @returns true if this connection pool driver manager was started
     */
    public boolean isStarted();

    // NON-STANDARD PROPERTIES

    /**
     * @returns the driver-version provided by this driver's meta-data
     */
    public String getDriverVersion() throws SQLException;

    /**
     * @returns the database-version provided by this driver's meta-data
     */
    public String getDatabaseVersion() throws SQLException;
}
