/*
 * Wraps one JDBC Driver taken from the configuration and connects it to a fixed URL with a stored
 * property set. The constructor reads the id, driver, URL and properties once. It then pushes the
 * connect timeout and log writer into DriverManager's JVM-wide settings, so those values are
 * shared by the whole process rather than kept per instance. Connections come straight from
 * Driver.connect, and a null or closed result is turned into an SQLException. Equality and hashing
 * use only the config id, while toString opens a live connection to add meta-data.
 */
package com.lansadex.connectionpool.driver;

import com.lansadex.connectionpool.config.ConfigHelper;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.sql.SQLFeatureNotSupportedException;

/**
    Instances of this class are used by the PoolDriverManager to delegate
    to real JDBC driver instances.
*/
final class StandardPoolDriver
    implements PoolDriver
{
    StandardPoolDriver(PoolDriverConfig config) throws SQLException
    {
        id = config.getId();
        driver = config.getDriverInstance();
        url = config.getDatabaseURL();
        info = config.getDriverInfoProperties();
        // The default credentials come from the "user" and "password" driver properties and are
        // null when a property is absent; only isDefaultLogin reads them.
        defaultUser = info.getProperty("user");
        defaultPassword = info.getProperty("password");

        // Both setters write global DriverManager state, so the most recently constructed driver's
        // timeout and log writer apply to every driver in the JVM.
        setLoginTimeout(config.getConnectTimeout());
        setLogWriter(config.getLogWriter());
    }

    // METHODS OF THE PoolDriver INTERFACE <============ METHODS OF THE PoolDriver INTERFACE

    public Boolean isDefaultLogin(String username,String password)
        throws SQLException
    {
        return ConfigHelper.isDefaultLogin(defaultUser,defaultPassword,username,password);
    }

    public int getLoginTimeout() throws SQLException {
        // Returns the current global value, which other code may have changed since construction.
        return DriverManager.getLoginTimeout();
    }

    public void setLoginTimeout(int seconds) throws SQLException {
        DriverManager.setLoginTimeout(seconds);
    }

    public PrintWriter getLogWriter() throws SQLException {
        return DriverManager.getLogWriter();
    }

    public void setLogWriter(PrintWriter out) throws SQLException {
        try {
          // If a security manager denies the change, the previous global log writer stays in place
          // without any error.
          DriverManager.setLogWriter(out);
        }
        catch (SecurityException x) {
            // ignore
        }
    }

    public Connection getConnection() throws SQLException {
        Connection con;
        con = driver.connect(url,info);
        // Under the JDBC contract, connect returns null when the driver does not accept the URL,
        // so this reports a URL the driver rejects.
        if (con == null)
            throw new SQLException("Driver's connect method returned a null Connection");
        if (con.isClosed())
            throw new SQLException("Driver's connect method returned a closed Connection");
        return con;
    }

    public Connection getConnection(String username,String password) throws SQLException {
        Connection con;
        // The stored properties act as defaults of the new set, so only user and password are
        // overridden and this.info stays unchanged; a null username or password makes setProperty
        // throw NullPointerException.
        Properties info = new Properties(this.info);
        info.setProperty("user",username);
        info.setProperty("password",password);
        con = driver.connect(url,info);
        if (con == null)
            throw new SQLException("Driver's connect method returned a null Connection");
        if (con.isClosed())
            throw new SQLException("Driver's connect method returned a closed Connection");
        return con;
    }

    // BASIC OBJECT METHODS <========== BASIC OBJECT METHODS

    public boolean equals(Object o) {
        // Two drivers built from different settings but the same id compare equal.
        return o instanceof StandardPoolDriver && ((StandardPoolDriver)o).id.equals(id);
    }

    public int hashCode() {
        return id.hashCode();
    }

    public String toString() {
        String url = "url=" + this.url;
        String info = ConfigHelper.toString(this.info);
        String driverClass = driver.getClass().getName();
        String driverName = null;
        String driverVersion = null;
        String databaseProduct = null;
        String databaseVersion = null;
        try {
            // A failed connection or meta-data call is swallowed, leaving the meta-data fields
            // null so the checks below skip them.
            Connection connection = getConnection();
            try {
                DatabaseMetaData meta = connection.getMetaData();
                driverName = meta.getDriverName();
                driverVersion = meta.getDriverVersion();
                databaseProduct = meta.getDatabaseProductName();
                databaseVersion = meta.getDatabaseProductVersion();
            }
            finally {
                connection.close();
            }
        }
        catch (Throwable x) {
            // just listing acceptable values in case the attempt fails
        }

        // assertion(url != null);
        // assertion(info != null);
        // assertion(class != null);

        StringBuffer str = new StringBuffer(128);
        // Each value is appended only if the info text does not already contain it; for example,
        // if info already includes the string "url=jdbc:x", no second url entry is added.
        if (info.indexOf(url) == -1)
            str.append(url);
        if (info.length() > 0)
        {
            if (str.length() > 0)
                str.append(", ");
            str.append(info);
        }
        if (info.indexOf(driverClass) == -1)
            str.append(", driver-class=").append(driverClass);
        if (driverName != null && info.indexOf(driverName) == -1)
            str.append(", driver-name=").append(driverName);
        if (driverVersion != null && info.indexOf(driverVersion) == -1)
            str.append(", driver-version=").append(driverVersion);
        if (databaseProduct != null && info.indexOf(databaseProduct) == -1)
            str.append(", database-product=").append(databaseProduct);
        if (databaseVersion != null && info.indexOf(databaseVersion) == -1)
            str.append(", database-version=").append(databaseVersion);
        return str.toString();
    }

    // ATTRIBUTES <======================== ATTRIBUTES

    private final String id;
    private final Driver driver;
    private final String url, defaultUser, defaultPassword;
    private final Properties info;

    // JDBC 4.1: handed on to the JDBC driver

    public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
        // Delegates to the wrapped Driver, which may itself throw SQLFeatureNotSupportedException.
        return driver.getParentLogger();
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        if (iface.isInstance(this))
            return iface.cast(this);
        // Unwrapping stops at the JDBC driver itself and does not delegate further; any other
        // interface throws.
        if (iface.isInstance(driver))
            return iface.cast(driver);
        throw new SQLException("Not a wrapper for " + iface.getName());
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return iface.isInstance(this) || iface.isInstance(driver);
    }
}
