/*
 * Forwards each DataSource call to the instance given to the constructor, which subclasses reach
 * through the protected source field. unwrap and isWrapperFor check the proxy itself first and
 * only then ask the source.
 */
package com.lansadex.connectionpool.pool;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;
import java.sql.SQLFeatureNotSupportedException;

/** A trivial class that proxies calls to a DataSource instance.  This class
 * is used by the various DataSource implementations in the package.
 */
abstract class 
DataSourceProxy 
implements DataSource {
    
    /**
     * Set once and not checked, so a null source fails with NullPointerException at the first
     * delegated call.
     */
    protected final DataSource source;
    
    protected
    DataSourceProxy(DataSource source) {
        this.source = source;
    }
    
    public Connection
    getConnection()
    throws SQLException {
        return source.getConnection();
    }
    
    public Connection
    getConnection(String username, String password)
    throws SQLException {
        return source.getConnection(username, password);
    }

    public int
    getLoginTimeout()
    throws SQLException {
        return source.getLoginTimeout();
    }

    public PrintWriter
    getLogWriter()
    throws SQLException {
        return source.getLogWriter();
    }

    public void
    setLoginTimeout(int seconds)
    throws SQLException {
        source.setLoginTimeout(seconds);
    }

    public void 
    setLogWriter(PrintWriter out)
    throws SQLException {
        source.setLogWriter(out);
    }
    
    /**
     * Equality is decided by the source, so a proxy equals whatever its source considers equal.
     */
    public boolean
    equals(Object obj) {
        return source.equals(obj);
    }
    
    public int
    hashCode() {
        return source.hashCode();
    }
    
    public String
    toString() {
        return source.toString();
    }

    // JDBC 4.1: handed on to the source

    public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
        return source.getParentLogger();
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        // Checking this first means unwrap(DataSource.class) returns the proxy itself, not the
        // source; only a type the proxy is not an instance of goes to source.unwrap.
        if (iface.isInstance(this))
            return iface.cast(this);
        return source.unwrap(iface);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return iface.isInstance(this) || source.isWrapperFor(iface);
    }
}
