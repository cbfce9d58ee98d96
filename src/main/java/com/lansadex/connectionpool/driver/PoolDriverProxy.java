package com.lansadex.connectionpool.driver;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

/**
    A proxy for <code>PoolDriver</code> instances.
    Subclasses should extend upon the behavior of the wrapped class.
*/
abstract class PoolDriverProxy
    implements PoolDriver
{
    /**
     * Every PoolDriver method forwards to this wrapped driver unless a subclass overrides it.
     */
    protected final PoolDriver driver;
    
    protected PoolDriverProxy(PoolDriver driver)
    {
        this.driver = driver;
    }

    // METHODS OF THE PoolDriver INTERFACE <============ METHODS OF THE PoolDriver INTERFACE

    public Boolean isDefaultLogin(String username,String password)
        throws SQLException
    {
        return driver.isDefaultLogin(username,password);
    }

    public Connection getConnection() throws SQLException {
        return driver.getConnection();
    }

    public Connection getConnection(String username,String password) throws SQLException {
        return driver.getConnection(username,password);
    }

    public int getLoginTimeout() throws SQLException {
        return driver.getLoginTimeout();
    }

    public PrintWriter getLogWriter() throws SQLException {
        return driver.getLogWriter();
    }

    public void setLoginTimeout(int seconds) throws SQLException {
        driver.setLoginTimeout(seconds);
    }

    public void setLogWriter(PrintWriter out) throws SQLException {
        driver.setLogWriter(out);
    }

    // BASIC OBJECT METHODS <========== BASIC OBJECT METHODS

    public boolean equals(Object obj) {
        // Equality and hash come from the wrapped driver, so a proxy hashes like the driver it
        // wraps.
        return obj == this || driver.equals(obj); // not straight, but fine
    }

    public int hashCode() {
        return driver.hashCode(); // not straight, but fine
    }

    public String toString() {
        return driver.toString();
    }

    // JDBC 4.1: handed on to the wrapped driver

    public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
        return driver.getParentLogger();
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        if (iface.isInstance(this))
            return iface.cast(this);
        return driver.unwrap(iface);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return iface.isInstance(this) || driver.isWrapperFor(iface);
    }
}
