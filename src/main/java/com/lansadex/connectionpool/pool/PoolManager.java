package com.lansadex.connectionpool.pool;

import com.lansadex.connectionpool.config.ConfigHelper;
import com.lansadex.connectionpool.driver.PoolDriverManager;
import com.lansadex.connectionpool.logging.Logger;
import com.lansadex.connectionpool.logging.LoggerSource;

import java.io.ObjectStreamException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;
import java.sql.SQLFeatureNotSupportedException;

/**
 * Manages a high-performance connection pool: the current set of reusable pooled
 * connections, the connection pool configuration, and the instrumentation of
 * connection pool behavior. Implements the DataSource interface so that it may be
 * used to supply multiplexed pooled connections in place of those obtained directly
 * from the underlying physical DataSource.
 */
public final class PoolManager
  implements PoolManagerMBean, DataSource, LoggerSource, Serializable {

  /* Default connection pool configuration */
  private transient PoolConfig initialConfig;
  // not serialized: initialized during deserialization.

  /* Current connection pool configuration */
  private PoolConfig config;
  // serialized: all behavior depends on it, plus serves as base for readResolve().

  /* MBean name */
  private final String name;
  // serialized so we don't have to recompute it.

  /* Current connection pool */
  private transient Pool pool;
  // not serialized: recreated during deserialization.

  /* True if the pool has been started */
  private transient boolean started = false;
  // not serialized: tracking execution state is undesired.

  /* True if the pool has been destroyed */
  private transient boolean destroyed = false;
  // not serialized: tracking execution state is undesired.

  /**
   * Construct a connection pool manager using the pool configuration found by
   * searching for the specified configuration id. Also registers the connection pool
   * manager within the PoolManagerFactory.
   * 
   * @param id Connection pool manager id.
   * 
   * @exception SQLException If an error occurs during initialization of the
   * connection pool manager instance.
   */
  public PoolManager(String id) throws SQLException {
    // Registration happens after the constructor has already copied the configuration and, if
    // configured, registered the MBean. It throws IllegalStateException when a live, undestroyed
    // manager with this id exists.
    this(new PoolConfig(id));

    PoolManagerFactory.registerInstance(this);
  }

  /**
   * Construct a connection pool manager using the specified pool configuration. Note
   * that the pool configuration used is copied and changes made to it are not
   * reflected in this connection pool manager.
   * 
   * @param config Connection pool configuration.
   * 
   * @exception SQLException If an error occurs during initialization of the
   * connection pool manager instance.
   */
  PoolManager(PoolConfig config) throws SQLException {
    // Copy the configuration so that changes to it are not reflected here.
    this.config = config = config.copy();

    // Initialize the MBean name.
    String name = config.getMBeanName();
    if (name == null) {
      // The default MBean name is built from the id. For example, id "main" gives
      // "connectionpool.lansadex.com:component=PoolManager,id=main".
      name = new StringBuffer().append("connectionpool.lansadex.com:component=PoolManager,id=").append(
        config.getId()).toString();
    }
    this.name = name;

    // Initialization.
    initialize();
  }

  /**
   * Used to merge deserialized PoolManager instances and replace them with the current
   * registered instance.
   * 
   * @return Replacement PoolManager instance.
   * 
   * @exception ObjectStreamException If an error occurs during the readResolve
   * processing.
   */
  private Object readResolve() throws ObjectStreamException {
    // The factory lock makes the lookup and the registration one atomic step. If a live manager
    // with this id exists, the deserialized copy is discarded and the existing manager is
    // returned. Otherwise this copy becomes the registered instance.
    String id = config.getId();
    synchronized (PoolManagerFactory.getLock()) {
      PoolManager manager = PoolManagerFactory.getInstance(id);
      if (manager == null) {
        try {
          // After deserialization the transient fields hold their defaults: pool and initialConfig
          // are null, and started and destroyed are false. The pool and the initial snapshot are
          // rebuilt from the serialized configuration, so restoreInitialConfiguration returns to
          // the deserialized configuration.
          initialize();

          PoolManagerFactory.registerInstance(this);

          try {
            // Any failure to start is ignored here, so deserialization still returns a registered
            // manager, which may be left stopped.
            start();
          }
          catch (Throwable x) {
          }

          manager = this;
        }
        catch (RuntimeException x) {
          // readResolve may only declare ObjectStreamException, so checked exceptions are rethrown
          // unchecked. Only the message text of the wrapped exception is kept.
          throw x;
        }
        catch (Exception x) {
          throw new RuntimeException(x.toString());
        }
      }
      return manager;
    }
  }

  /**
   * Initializes this PoolManager instance as required for readResolve processing
   * and constructors.
   * 
   * @exception SQLException If an error occurs during the initialization.
   */
  private void initialize() throws SQLException {
    // The snapshot is taken before the placeholder data source is filled in, so a restored
    // configuration carries the data source as originally given.
    initialConfig = config.copy();
    // Without a configured data source, a placeholder keeps the data source non-null. The null
    // check in start() can then trip only after setDataSource(null) or a restore.
    if (config.getDataSource() == null)
      config.setDataSource(new NullDataSource());
    // Until start() runs, a NullPool stands in, so getPool() never returns null for the statistics
    // and trace delegates.
    pool = new NullPool(this);
    // The MBean is registered under the precomputed name on every initialization, including after
    // deserialization.
    if (config.getRegisterMBean())
      ConfigHelper.registerMBean(this, name);
  }

  /**
   * Get a reference to the configuration. Package-private because it may not make
   * sense to allow direct access to the configuration.
   */
  synchronized PoolConfig getConfig() {
    return config;
  }

  /**
   * Get the connection pool id.
   * 
   * @return Connection pool id.
   */
  public synchronized String getId() {
    return config.getId();
  }

  /**
   * Get the connection pool driver manager id. Returns <tt>""</tt> if the
   * connection pool does not have an associated connection pool driver manager
   * instance; that is, if the connection pool is not using a connection pool driver
   * manager instance as its JDBC data source.
   * 
   * @return Connection pool driver manager id, or <tt>""</tt> if the connection
   * pool does not have an associated connection pool driver manager instance.
   */
  public synchronized String getDriverId() {
    DataSource ds = config.getDataSource();
    if (ds instanceof PoolDriverManager) {
      PoolDriverManager manager = (PoolDriverManager)ds;
      return manager.getId();
    }
    return "";
  }

  /**
   * Get the connection pool data source; that is, the JDBC DataSource used by the
   * connection pool to obtain JDBC Connection instances.
   * 
   * @return Connection pool DataSource.
   */
  public synchronized DataSource getDataSource() {
    return config.getDataSource();
  }

  /**
   * Set the connection pool data source; that is, the JDBC DataSource used by the
   * connection pool to obtain JDBC Connection instances.
   * 
   * @param value Connection pool DataSource.
   */
  public synchronized void setDataSource(DataSource value) throws SQLException {
    config.setDataSource(value);
  }

  /**
   * Get the maximum wait time for a DataSource connection request.
   * 
   * @return Maximum wait time, in seconds, to wait for a DataSource connection
   * request. Zero indicates no maximum wait time.
   */
  public synchronized int getConnectTimeout() {
    return config.getConnectTimeout();
  }

  /**
   * Set the maximum wait time for a DataSource connection request.
   * 
   * @param value Maximum wait time, in seconds, to wait for a DataSource connection
   * request. Zero indicates no maximum wait time.
   */
  public synchronized void setConnectTimeout(int value) throws SQLException {
    config.setConnectTimeout(value);
  }

  /**
   * Get the connection transaction isolation level. Transaction isolation
   * simultaneously affects all connections and pooled statements.
   * 
   * @return Connection transaction isolation level.
   */
  public String getTransactionIsolation() {
    return ConfigHelper.getTransactionIsolation(getTransactionIsolationValue());
  }

  /**
   * Set the connection transaction isolation level. Transaction isolation
   * simultaneously affects all connections and pooled statements.
   * 
   * @param value Connection transaction isolation level.
   */
  public void setTransactionIsolation(String value) throws SQLException {
    setTransactionIsolationValue(ConfigHelper.getTransactionIsolation(value));
  }

  /**
   * Get the connection transaction isolation level value. Transaction isolation
   * simultaneously affects all connections and pooled statements.
   * 
   * @return Connection transaction isolation level value.
   */
  public synchronized int getTransactionIsolationValue() {
    return config.getTransactionIsolation();
  }

  /**
   * Set the connection transaction isolation level value. Transaction isolation
   * simultaneously affects all connections and pooled statements.
   * 
   * @param value Connection transaction isolation level value.
   */
  public synchronized void setTransactionIsolationValue(int value) throws SQLException {
    config.setTransactionIsolation(value);
  }

  /**
   * Get the connection auto commit mode.
   * 
   * @return Connection auto commit mode.
   */
  public synchronized boolean getAutoCommit() {
    return config.getAutoCommit();
  }

  /**
   * Set the connection auto commit mode.
   * 
   * @param value Connection auto commit mode.
   */
  public synchronized void setAutoCommit(boolean value) throws SQLException {
    config.setAutoCommit(value);
  }

  /**
   * Test if the connection pool is currently caching and reusing physical
   * connections.
   * 
   * @return True if the connection pool is currently caching and reusing physical
   * connections.
   */
  public synchronized boolean getConnectionPooling() {
    return config.getConnectionPooling();
  }

  /**
   * Set if the connection pool is currently caching and reusing physical
   * connections.
   * 
   * @param value True if the connection pool is currently caching and reusing
   * physical connections.
   */
  public synchronized void setConnectionPooling(boolean value) throws SQLException {
    config.setConnectionPooling(value);
  }

  /**
   * Get the minimum number of connections.
   * 
   * @return Minimum number of connections.
   */
  public synchronized int getMinimumConnections() {
    return config.getMinimumConnections();
  }

  /**
   * Set the minimum number of connections.
   * 
   * @param value Minimum number of connections.
   */
  public synchronized void setMinimumConnections(int value) throws SQLException {
    config.setMinimumConnections(value);
  }

  /**
   * Get the maximum number of connections.
   * 
   * @return Maximum number of connections.
   */
  public synchronized int getMaximumConnections() {
    return config.getMaximumConnections();
  }

  /**
   * Set the maximum number of connections.
   * 
   * @param value Maximum number of connections.
   */
  public synchronized void setMaximumConnections(int value) throws SQLException {
    config.setMaximumConnections(value);
  }

  /**
   * Get the maximum number of pooled statements. Statement pooling simultaneously
   * affects all connections.
   * 
   * @return Maximum number of pooled statements.
   */
  public synchronized int getMaximumPooledStatements() {
    return config.getMaximumPooledStatements();
  }

  /**
   * Set the maximum number of pooled statements. Statement pooling simultaneously
   * affects all connections.
   * 
   * @param value Maximum number of pooled statements.
   */
  public synchronized void setMaximumPooledStatements(int value) throws SQLException {
    config.setMaximumPooledStatements(value);
  }

  /**
   * Get the call-able statement pooling flag.
   * 
   * @return Call-able statement pooling flag.
   */
  public synchronized boolean getCallableStatementPooling() {
    return config.getCallableStatementPooling();
  }

  /**
   * Set the call-able statement pooling flag.
   * 
   * @param value Call-able statement pooling flag.
   */
  public synchronized void setCallableStatementPooling(boolean value) throws SQLException {
    config.setCallableStatementPooling(value);
  }

  /**
   * Get the time, in seconds, a physical connection is considered fresh.
   * 
   * @return Time, in seconds, a physical connection is considered fresh.
   */
  public synchronized int getConnectionFreshnessExpiration() {
    return config.getFreshnessExpiration();
  }

  /**
   * Set the time, in seconds, a physical connection is considered fresh.
   * 
   * @param value Time, in seconds, a physical connection is considered fresh.
   */
  public synchronized void setConnectionFreshnessExpiration(int value) throws SQLException {
    config.setFreshnessExpiration(value);
  }

  /**
   * Get the time, in seconds, after which a physical connection without any
   * successful use is considered to be stale.
   * 
   * @return Time, in seconds, which a physical connection without any successful use
   * is considered to be stale.
   */
  public synchronized int getConnectionLivenessExpiration() {
    return config.getLivenessExpiration();
  }

  /**
   * Set the time, in seconds, which a physical connection without any successful use
   * is considered to be stale.
   * 
   * @param value Time, in seconds, which a physical connection without any successful
   * use is considered to be stale.
   */
  public synchronized void setConnectionLivenessExpiration(int value) throws SQLException {
    config.setLivenessExpiration(value);
  }

  /**
   * Get the SQL query used to validate that a connection is still active.
   * 
   * @return SQL query used to validate connections.
   */
  public synchronized String getValidationQuery() {
    return config.getValidationQuery();
  }

  /**
   * Set the SQL query used to validate that a connection is still active.
   * 
   * @param value SQL query used to validate connections.
   */
  public synchronized void setValidationQuery(String value) throws SQLException {
    config.setValidationQuery(value);
  }

  /**
   * Test if connections are single-threaded; that is, if all access to all
   * connections created by the associated connection pool manager happens at most
   * from a single thread.
   * 
   * @return True if connections are single-threaded, false otherwise.
   */
  public synchronized boolean getSingleThreadedConnections() {
    return config.getSingleThreadedConnections();
  }

  /**
   * Set if connections are single-threaded; that is, if all access to all
   * connections created by the associated connection pool manager happens at most
   * from a single thread.
   * 
   * @param value True if connections are single-threaded, false otherwise.
   */
  public synchronized void setSingleThreadedConnections(boolean value) throws SQLException {
    config.setSingleThreadedConnections(value);
  }

  /**
   * Get the require rollback flag: rollback when a connection is closed, even if the
   * transaction is over and no work is in progress.
   * 
   * @return Require rollback flag.
   */
  public synchronized boolean getRequireRollback() {
    return config.getRequireRollback();
  }

  /**
   * Set the require rollback flag: rollback when a connection is closed, even if the
   * transaction is over and no work is in progress.
   * 
   * @param value Require rollback flag.
   */
  public synchronized void setRequireRollback(boolean value) throws SQLException {
    config.setRequireRollback(value);
  }

  /**
   * Get the discard failed connections flag.
   * 
   * @return Discard failed connections flag.
   */
  public synchronized boolean getDiscardFailedConnections() {
    return config.getDiscardFailedConnections();
  }

  /**
   * Set the discard failed connections flag.
   * 
   * @param value Discard failed connections flag.
   */
  public synchronized void setDiscardFailedConnections(boolean value) throws SQLException {
    config.setDiscardFailedConnections(value);
  }

  /**
   * Get the trace connection leaks flag.
   * 
   * @return Trace connection leaks flag.
   */
  public synchronized boolean getTraceConnectionLeaks() {
    return config.getTraceConnectionLeaks();
  }

  /**
   * Set the trace connection leaks flag.
   * 
   * @param value Trace connection leaks flag.
   */
  public synchronized void setTraceConnectionLeaks(boolean value) throws SQLException {
    config.setTraceConnectionLeaks(value);
  }

  /**
   * Get the trace connections in use flag.
   * 
   * @return Trace connections in use flag.
   */
  public synchronized boolean getTraceConnectionsInUse() {
    return config.getTraceConnectionsInUse();
  }

  /**
   * Set the trace connections in use flag.
   * 
   * @param value Trace connections in use flag.
   */
  public synchronized void setTraceConnectionsInUse(boolean value) throws SQLException {
    config.setTraceConnectionsInUse(value);
  }

  /**
   * Trace the current set of active connection instances using the pool's
   * default output.
   *
   * @exception SQLException If an error occurs while tracing.
   */
  public void traceConnectionsInUse() throws SQLException {
    getPool().traceConnectionsInUse();
  }

  /**
   * Trace the current set of active connection instances to the specified
   * writer.
   *
   * @exception SQLException If an error occurs while tracing.
   */
  public void traceConnectionsInUse(PrintWriter out) throws SQLException {
    getPool().traceConnectionsInUse(out);
  }

  /**
   * Restore the initial pool configuration as the current pool configuration.
   */
  public synchronized void restoreInitialConfiguration() {
    // This replaces the current configuration and does not rebuild the pool. Changes affect the
    // running pool only through a restart.
    config = initialConfig.copy();
  }

  /**
   * Test if the connection pool management instance is started.
   * 
   * @return True if the connection pool management instance is started.
   */
  public synchronized boolean isStarted() {
    return started;
  }

  /**
   * Start the connection pool.
   * 
   * @exception SQLException If an error occurs while trying to start the connection
   * pool.
   */
  public synchronized void start() throws SQLException {
    if (started)
      throw new SQLException("Connection pool manager is already started");
    if (destroyed)
      throw new SQLException("Connection pool manager was destroyed");
    // The previous pool is restored if normalize, the data source check or pool construction
    // throws. The started flag is set only after a new pool is in place. The previous pool is not
    // stopped here; restart does that.
    Pool saved = pool;
    try {
      // Make sure setup of dependent properties is complete.
      config.normalize();
      // Make sure we can start the connection pool.
      if (config.getDataSource() == null)
        throw new SQLException("Connection pool does not have a data source");
      // Prepare the pool manager.
      if (config.getConnectionPooling())
        pool = new StandardPool(this);
      else
        pool = new PassThroughPool(this);
      saved = null;
    }
    finally {
      if (saved != null)
        pool = saved;
    }
    started = true;
  }

  /**
   * Restart the connection pool: a new pool is started with the current
   * configuration and then the previous pool is stopped.
   * 
   * @exception SQLException If an error occurs while trying to restart the connection
   * pool.
   */
  public synchronized void restart() throws SQLException {
    if (destroyed)
      throw new SQLException("Connection pool manager was destroyed");
    // The started flag is cleared so that start() does not reject the call. The new pool is built
    // before the old one is stopped, so a pool is always present. If start throws, its finally
    // block restores the old pool and this finally block restores the flag.
    boolean saved = started;
    started = false;
    try {
      // This local variable shadows the field so that it keeps the old pool after start() replaces
      // the field.
      Pool pool = this.pool;
      start();
      // If stopping the old pool throws, the new pool stays started.
      pool.stop();
    }
    finally {
      if (!started)
        started = saved;
    }
  }

  /**
   * Stop the connection pool, if started.
   */
  public synchronized void stop() {
    if (started) {
      // The flag is cleared before the pool is stopped, so the manager counts as stopped even if
      // the pool's stop throws. The stopped pool stays in place for statistics.
      started = false;
      pool.stop();
    }
  }

  /**
   * Destroy the connection pool. Stops the connection pool and marks this
   * connection pool manager as destroyed.
   */
  public synchronized void destroy() {
    stop();
    // Once destroyed, start and restart always throw, and the factory's getInstance drops this
    // manager so that its id can be reused.
    destroyed = true;
  }

  /**
   * Test if the connection pool was destroyed.
   * 
   * @return True if the connection pool was destroyed.
   */
  public synchronized boolean isDestroyed() {
    return destroyed;
  }

  /**
   * Close the cached connections of all standard pools and reset the connections
   * of this pool. The pool must be started.
   * 
   * @exception SQLException If the pool is stopped or an error occurs while trying
   * to reset cached connections.
   */
  public void resetConnections() throws SQLException {
    // Close connections cached by all standard pools.
    StandardPool.closeConnections();
    // Reset the connections of this pool.
    getStartedPool().resetConnections();
  }

  /**
   * Prime the connections of this pool. The pool must be started.
   * 
   * @exception SQLException If the pool is stopped or an error occurs while trying
   * to prime cached connections.
   */
  public void primeConnections() throws SQLException {
    getStartedPool().primeConnections();
  }

  /**
   * Close every connection cached by all standard connection pools.
   */
  public void closeConnections() {
    // This acts on all standard pools, not just the pool of this manager.
    StandardPool.closeConnections();
  }

  /**
   * Flush the connections of the current pool.
   * 
   * @exception SQLException If an error occurs.
   */
  public void flush() throws SQLException {
    getPool().flush();
  }

  /**
   * Test connection pool connectivity: can connections be established using the
   * connection pool JDBC DataSource. Takes care of starting a stopped connection pool
   * just for the purpose of the test, if needed, and then stopping the just started
   * connection pool.
   * 
   * @exception SQLException If an error occurs when testing the connection.
   */
  public void testConnection() throws SQLException {
    testConnection(Constants.NOUSER, null);
  }

  /**
   * Test connection pool connectivity: can connections be established using the
   * connection pool JDBC DataSource. Takes care of starting a stopped connection pool
   * just for the purpose of the test, if needed, and then stopping the just started
   * connection pool.
   * 
   * @param user Test connection user name.
   * @param password Test connection password.
   * 
   * @exception SQLException If an error occurs when testing the connection.
   */
  public void testConnection(String user, String password) throws SQLException {
    Pool pool = null;
    // A stopped pool is started, tested and stopped while holding this lock. Other threads
    // therefore block on the synchronized accessors, and getConnection cannot hand out connections
    // from this temporary start. A destroyed manager makes start() throw here.
    synchronized (this) {
      if (started)
        pool = this.pool;
      else {
        start();
        try {
          testConnection(this.pool, user, password);
        }
        finally {
          stop();
        }
      }
    }
    // A pool that was already started is tested outside the lock, so a slow connect does not block
    // other callers.
    if (pool != null)
      // As long as the pool was started, it's okay to use it outside the lock.
      testConnection(pool, user, password);
  }

  /**
   * Helper to test a specific connection pool instance.
   * 
   * @exception SQLException If an error occurs when testing the connection.
   */
  private static void testConnection(Pool pool, String user, String password)
    throws SQLException {
    // This is an identity test against the sentinel passed by the no-argument overload. Any other
    // user string, even one with equal content, takes the user/password path.
    if (user == Constants.NOUSER) {
      pool.testConnection();
    }
    else
      pool.testConnection(user, password);
  }

  /**
   * Get the maximum time in seconds that a DataSource should wait while attempting
   * to connect to a database.
   * 
   * @exception SQLException If an error occurs.
   */
  public synchronized int getLoginTimeout() throws SQLException {
    // While started, the pool's value is reported. Otherwise the configured connect timeout is
    // reported, so login timeout and connect timeout share one setting.
    if (started)
      return pool.getLoginTimeout();
    return config.getConnectTimeout();
  }

  /**
   * Set the maximum time in seconds that a DataSource should wait while attempting to
   * connect to a database.
   * 
   * @exception SQLException If an error occurs.
   */
  public synchronized void setLoginTimeout(int value) throws SQLException {
    // The configuration is written first, so the value survives a later restart. The running pool
    // is updated only while started.
    config.setConnectTimeout(value);
    if (started)
      pool.setLoginTimeout(value);
  }

  /**
   * Get the log object for this connection pool.
   * 
   * @see Logger
   * 
   * @return Log object for this connection pool.
   */
  public synchronized Logger getLogger() {
    return config.getLogger();
  }

  /**
   * Set the log object for this connection pool.
   * 
   * @see Logger
   * 
   * @param value Log object for this connection pool.
   */
  public synchronized void setLogger(Logger value) throws SQLException {
    config.setLogger(value);
  }

  /**
   * Get the log writer of the started pool, or of the configuration otherwise.
   *
   * @exception SQLException If an error occurs.
   */  
  public synchronized PrintWriter getLogWriter() throws SQLException {
    if (started)
      return pool.getLogWriter();
    return config.getLogWriter();
  }

  /**
   * Set the log writer in the configuration and, if started, in the pool.
   *
   * @exception SQLException If an error occurs.
   */
  public synchronized void setLogWriter(PrintWriter value) throws SQLException {
      // The configuration is always written, so the writer survives a later restart. The running
      // pool is updated only while started.
      config.setLogWriter(value);
      if (started)
        pool.setLogWriter(value);
  }
  
  /**
   * Request a multiplexed pooled connection using the connection pool specific
   * user name and password.
   * 
   * @exception SQLException If an error occurs.
   */
  public Connection getConnection() throws SQLException {
    return getStartedPool().getConnection();
  }

  /**
   * Request a multiplexed pooled connection using the specified user name
   * and password, if specified.
   * 
   * @exception SQLException If an error occurs.
   */
  public Connection getConnection(String username, String password) throws SQLException {
    return getStartedPool().getConnection(username, password);
  }

  /**
   * Convenience method to close the specified connection. Leased connections are
   * closed with the requested rollback flag; any other connection is simply closed.
   * 
   * @param connection JDBC Connection object instance, which may be a multiplexed
   * Connection produced by this DataSource or any other JDBC Connection object.
   * @param rollback Set if the transaction of a leased connection is to be rolled
   * back.
   * 
   * @exception SQLException If an error occurs.
   */
  public static void close(Connection connection, boolean rollback)
    throws SQLException {
    // A null connection is not a LeasedConnection, so it reaches connection.close() and throws
    // NullPointerException. Any non-leased connection ignores the rollback flag.
    if (connection instanceof LeasedConnection) {
      ((LeasedConnection)connection).close(rollback);
    }
    else {
      connection.close();
    }
  }

  /**
   * Test if an object is managed by a connection pool manager.
   * 
   * @return True if the referenced object implements the Managed interface, false
   * otherwise.
   */
  public static boolean isManaged(Object value) {
    return value instanceof Managed;
  }

  /**
   * Returns the PoolManager associated with the specified
   * Managed implementor reference.
   * 
   * @return The associated connection pool manager instance.
   */
  public static PoolManager getPoolManager(Object value) {
    // The value must implement Managed, or this throws ClassCastException; check isManaged first.
    return ((Managed)value).getPoolManager();
  }

  /**
   * Returns the DataSource Managed value or Object.
   * 
   * If the referenced object implements the
   * Managed interface, returns the Managed value from the
   * getDataSourceObject method. Otherwise, returns the
   * input reference, directly.
   * 
   * @param value Input object reference.
   * @return DataSource Managed value or input reference, if not
   * implementing the Managed interface.
   */
  public static Object getDataSourceObject(Object value) throws SQLException {
    // Non-Managed values, null included, are returned unchanged.
    return (value instanceof Managed) ?
      ((Managed)value).getDataSourceObject() : value;
  }

  /**
   * Get the current connection pool.
   */
  private synchronized Pool getPool() {
    // This may return the NullPool placeholder or a stopped pool, so statistics read after stop()
    // still come from the last pool.
    return pool;
  }

  /**
   * Get the connection pool, also checking if it is started.
   */
  private synchronized Pool getStartedPool() throws SQLException {
    // Connection requests and prime/reset go through this accessor, so they fail with SQLException
    // while stopped.
    if (started)
      return pool;
    throw new SQLException("Connection pool manager is stopped");
  }

  /**
   * Test for equality: id equality.
   */
  public synchronized boolean equals(Object value) {
    // Equality and hashCode both depend only on the id, which matches how the factory keys its
    // registry.
    return (value instanceof PoolManager) &&
      (((PoolManager)value).config.getId().equals(config.getId()));
  }

  /**
   * Hash using the connection pool id.
   */
  public synchronized int hashCode() {
    return config.getId().hashCode();
  }

  /**
   * Get a human readable string identifying the connection pool.
   */
  public String toString() {
    // The string comes from the current pool, so it describes the NullPool placeholder until the
    // first start.
    return getPool().toString();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public long getRunningTime() {
    return getPool().getRunningTime();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public int getCurrentConnectionCount() {
    return getPool().getCurrentConnectionCount();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public double getAverageConnectionCount() {
    return getPool().getAverageConnectionCount();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public int getHighestConnectionCount() {
    return getPool().getHighestConnectionCount();
  }

  /**
   * Convenience method to get the current connection-in-use count statistic.
   * 
   * @see PoolStatistics
   */
  public int getCurrentConnectionInUseCount() {
    return getPool().getCurrentConnectionInUseCount();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public double getAverageConnectionInUseCount() {
    return getPool().getAverageConnectionInUseCount();
  }

  /**
   * Convenience method to get the all time high connection in use count statistic.
   * 
   * @see PoolStatistics
   */
  public int getHighestConnectionInUseCount() {
    return getPool().getHighestConnectionInUseCount();
  }

  /**
   * Convenience method to get the average connection in use time statistic.
   * 
   * @see PoolStatistics
   */
  public double getAverageConnectionInUseTime() {
    return getPool().getAverageConnectionInUseTime();
  }

  /**
   * Convenience method to get the longest connection in use time statistic.
   * 
   * @see PoolStatistics
   */
  public long getHighestConnectionInUseTime() {
    return getPool().getHighestConnectionInUseTime();
  }

  /**
   * Convenience method to get the all time high pooled statement count statistic.
   * 
   * @see PoolStatistics
   */
  public int getHighestPooledStatementCount() {
    return getPool().getHighestPooledStatementCount();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public long getConnectRequestCount() {
    return getPool().getConnectRequestCount();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public long getConnectFailureCount() {
    return getPool().getConnectFailureCount();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public long getConnectTimeoutCount() {
    return getPool().getConnectTimeoutCount();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public long getDataSourceConnectRequestCount() {
    return getPool().getDataSourceConnectRequestCount();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public long getDataSourceConnectFailureCount() {
    return getPool().getDataSourceConnectFailureCount();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public long getDataSourceConnectionClosedCount() {
    return getPool().getDataSourceConnectionClosedCount();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public long getDataSourceConnectionFailedCount() {
    return getPool().getDataSourceConnectionFailedCount();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public long getDataSourceConnectionSelfClosedCount() {
    return getPool().getDataSourceConnectionSelfClosedCount();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public long getDataSourceConnectionValidateFailedCount() {
    return getPool().getDataSourceConnectionValidateFailedCount();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public long getDataSourceConnectionResetFailedCount() {
    return getPool().getDataSourceConnectionResetFailedCount();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public long getDataSourceConnectionExpiredCount() {
    return getPool().getDataSourceConnectionExpiredCount();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public long getDataSourceConnectionExcessStaleCount() {
    return getPool().getDataSourceConnectionExcessStaleCount();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public long getDataSourceConnectionMaxExceededCount() {
    return getPool().getDataSourceConnectionMaxExceededCount();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public long getDataSourceConnectionUserContentionCount() {
    return getPool().getDataSourceConnectionUserContentionCount();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public long getDataSourceConnectionPoolResetCount() {
    return getPool().getDataSourceConnectionPoolResetCount();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public double getAverageConnectTime() {
    return getPool().getAverageConnectTime();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public int getHighestConnectTime() {
    return getPool().getHighestConnectTime();
  }

  /**
   * Return the average connect time of the physical DataSource connect operations.
   */
  public double getAverageDataSourceConnectTime() {
    return getPool().getAverageDataSourceConnectTime();
  }

  /**
   * Return the highest connect time of the physical DataSource connect operations.
   */
  public int getHighestDataSourceConnectTime() {
    return getPool().getHighestDataSourceConnectTime();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public int getCurrentWaitCount() {
    return getPool().getCurrentWaitCount();
  }

  /**
   * Convenience method.
   * 
   * @see PoolStatistics
   */
  public int getHighestWaitCount() {
    return getPool().getHighestWaitCount();
  }

  /**
   * Convenience method to get the validation count statistic.
   * 
   * @see PoolStatistics
   */
  public long getValidationCount() {
    return getPool().getValidationCount();
  }

  /**
   * Convenience method to get the average validation time statistic.
   * 
   * @see PoolStatistics
   */
  public double getAverageValidationTime() {
    return getPool().getAverageValidationTime();
  }

  /**
   * Convenience method to get the longest validation time statistic.
   * 
   * @see PoolStatistics
   */
  public int getHighestValidationTime() {
    return getPool().getHighestValidationTime();
  }

  /**
   * Convenience method to get the connection refresh count statistic.
   * 
   * @see PoolStatistics
   */
  public long getConnectionRefreshedCount() {
    return getPool().getConnectionRefreshedCount();
  }

  /**
   * Convenience method to get the connection leak count statistic.
   * 
   * @see PoolStatistics
   */
  public long getConnectionLeakCount() {
    return getPool().getConnectionLeakCount();
  }

  /**
   * Convenience method to write all the statistics out using the
   * pool's default output.
   *
   * @exception SQLException If an error occurs.
   *  
   * @see PoolStatistics
   */
  public void traceStatistics() throws SQLException {
    getPool().traceStatistics();
  }

  /**
   * Convenience method to write all the statistics out to the
   * specified writer.
   *
   * @exception SQLException If an error occurs.
   *  
   * @see PoolStatistics
   */
  public void traceStatistics(PrintWriter out) throws SQLException {
    getPool().traceStatistics(out);
  }

  /**
   * Convenience method to reset all statistics.
   * 
   * @exception SQLException If an error occurs.
   *  
   * @see PoolStatistics
   */
  public void resetStatistics() throws SQLException {
    getPool().resetStatistics();
  }

  // JDBC 4.1: handed on to the started pool

  public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
    try {
      return getStartedPool().getParentLogger();
    }
    catch (SQLFeatureNotSupportedException x) {
      throw x;
    }
    catch (SQLException x) {
      throw new SQLFeatureNotSupportedException(x.getMessage(), x);
    }
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    if (iface.isInstance(this))
      return iface.cast(this);
    return getStartedPool().unwrap(iface);
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return iface.isInstance(this) || getStartedPool().isWrapperFor(iface);
  }
}
