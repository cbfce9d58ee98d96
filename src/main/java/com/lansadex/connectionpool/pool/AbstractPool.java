/*
 * Provides a base pool that wraps the manager's data source through DataSourceProxy and fixes its
 * settings when it is built. The config comes from copy(), and the id, isolation level,
 * auto-commit flag and logger are read from that copy into final fields. The connection tests open
 * a connection straight from the wrapped source and close it at once. The control and statistics
 * methods of Pool get inert defaults here, either doing nothing or returning zero, so a subclass
 * overrides only what it supports.
 */
package com.lansadex.connectionpool.pool;

import com.lansadex.connectionpool.logging.Logger;
import com.lansadex.connectionpool.logging.NullLogger;

import java.io.PrintWriter;
import java.sql.SQLException;

import javax.sql.DataSource;

/** Abstract implementation of Pool.
 */
abstract class
AbstractPool
extends DataSourceProxy
implements Pool {
    
    protected final PoolManager manager;
    
    /**
     * Obtained by copy() on the manager's config, and the id, isolation and autocommit fields
     * below are read from this object, not from the manager's config.
     */
    protected final PoolConfig config;
    /**
     * equals and hashCode depend on this value alone, so it must be non-null or both throw
     * NullPointerException.
     */
    protected final String id;
    protected final int isolation;
    protected final boolean autocommit;
    /**
     * Set to a NullLogger when the config gives none, so logging calls need no null check.
     */
    protected final Logger logger;

    
    protected 
    AbstractPool(PoolManager manager)
    throws SQLException {
        // The superclass keeps this data source as source, so the delegated DataSource calls, the
        // connection tests and toString all reach it.
        super(manager.getDataSource());
        this.manager = manager;
        config = manager.getConfig().copy();
        id = config.getId();
        isolation = config.getTransactionIsolation();
        autocommit = config.getAutoCommit();
        if(config.getLogger() == null)
            logger = new NullLogger();
        else
            logger = config.getLogger();
    }
    
    public PoolManager
    getManager() {
        return manager;
    }
    
    public PoolConfig
    getConfig() {
        return config;
    }
    
    Logger
    getLogger() {
        return logger;
    }
    
    /**
     * Returns the wrapped source rather than this proxy, so connections taken from it do not go
     * through this class.
     */
    public DataSource
    getDataSource() {
        return source;
    }
    
    public void
    testConnection()
    throws SQLException {
        // Opens one connection directly on the source and closes it at once; a driver SQLException
        // reaches the caller, so a normal return means a connection could be made.
        source.getConnection().close();
    }
    
    public void
    testConnection(String user, String password)
    throws SQLException {
        source.getConnection(user, password).close();
    }
    
    /**
     * The tracing, stop, reset, prime and flush operations are left empty, so a subclass overrides
     * only those it supports.
     */
    public void
    traceConnectionsInUse() {}
    
    public void
    traceConnectionsInUse(PrintWriter writer) {}
    
    public void
    stop() {}
    
    public void
    resetConnections() {}
    
    public void
    primeConnections() {}
    
    public void
    flush()
    throws SQLException {}
    
    public boolean
    equals(Object o) {
        // Only the id is compared, so two pools of different AbstractPool subclasses with the same
        // id are equal; hashCode hashes the same id to stay consistent with this.
        return o instanceof AbstractPool && ((AbstractPool)o).id.equals(id);
    }

    public int
    hashCode() {
        return id.hashCode();
    }
    
    public String
    toString() {
        return source.toString();
    }
    
    //--- Pool statistics methods ---
    public long
    getRunningTime() {
        // Each statistics getter here returns zero and the trace and reset methods do nothing, so
        // a pool that does not override them reports every count, average and highest value as
        // zero.
        return 0;
    }
    
    public long
    getConnectRequestCount() {
        return 0;
    }
    
    public long
    getConnectFailureCount() {
        return 0;
    }
    
    public long
    getConnectTimeoutCount() {
        return 0;
    }
    
    public double
    getAverageConnectTime() {
        return 0;
    }
    
    public int
    getHighestConnectTime() {
        return 0;
    }
    
    public long
    getDataSourceConnectRequestCount() {
        return 0;
    }
    
    public long
    getDataSourceConnectFailureCount() {
        return 0;
    }
    
    public long
    getDataSourceConnectionClosedCount() {
        return 0;
    }
    
    public long
    getDataSourceConnectionFailedCount() {
        return 0;
    }
    
    public long
    getDataSourceConnectionSelfClosedCount() {
        return 0;
    }
    
    public long
    getDataSourceConnectionValidateFailedCount() {
        return 0;
    }
    
    public long
    getDataSourceConnectionResetFailedCount() {
        return 0;
    }
    
    public long
    getDataSourceConnectionExpiredCount() {
        return 0;
    }
    
    public long
    getDataSourceConnectionExcessStaleCount() {
        return 0;
    }
    
    public long
    getDataSourceConnectionMaxExceededCount() {
        return 0;
    }
    
    public long
    getDataSourceConnectionUserContentionCount() {
        return 0;
    }
    
    public long
    getDataSourceConnectionPoolResetCount() {
        return 0;
    }
    
    public double
    getAverageDataSourceConnectTime() {
        return 0;
    }
    
    public int
    getHighestDataSourceConnectTime() {
        return 0;
    }
    
    public int
    getCurrentWaitCount() {
        return 0;
    }
    
    public int
    getHighestWaitCount() {
        return 0;
    }
    
    public int
    getCurrentConnectionCount() {
        return 0;
    }
    
    public double
    getAverageConnectionCount() {
        return 0;
    }
    
    public int
    getHighestConnectionCount() {
        return 0;
    }
    
    public int
    getCurrentConnectionInUseCount() {
        return 0;
    }
    
    public double
    getAverageConnectionInUseCount() {
        return 0;
    }
    
    public int
    getHighestConnectionInUseCount() {
        return 0;
    }
    
    public double
    getAverageConnectionInUseTime() {
        return 0;
    }
    
    public long
    getHighestConnectionInUseTime() {
        return 0;
    }
    
    public int 
    getHighestPooledStatementCount() {
        return 0;
    }
    
    public long
    getConnectionRefreshedCount() {
        return 0;
    }
    
    public long
    getConnectionLeakCount() {
        return 0;
    }
    
    public long
    getValidationCount() {
        return 0;
    }
    
    public double 
    getAverageValidationTime() {
        return 0;
    }
    
    public int 
    getHighestValidationTime() {
        return 0;
    }
    
    public void
    traceStatistics() {}

    public void
    traceStatistics(PrintWriter writer) {}

    public void
    resetStatistics()
    throws SQLException {}
}
